/*
 * Loads a product's service settings (API key, host name, widget URL, kiosk URL) from the bundled
 * asset weekliServices.json and wraps them in a Brochure or Publication holder. getDocument reads
 * the asset through getJSONFromAsset, parses it, and picks the "brochure" or "publication"
 * sub-object according to the product type given to the constructor. Callers such as the
 * publication service then set the remaining query-string, region, slot and config values on the
 * returned holder and build a URL from it. On any failure, getDocument returns a bare Object
 * rather than null, so callers must test the result with instanceof.
 */
package com.velrotor.reader.weekli.weekliwebwidgets.services;

import android.app.Activity;

import java.io.IOException;
import java.io.InputStream;

import org.json.JSONException;
import org.json.JSONObject;

public class WISProductTypeDocument {

    /**
     * Supplies the AssetManager used to open the JSON asset, so it must be non-null before
     * getDocument is called.
     */
    Activity activity;
    /**
     * Chooses which top-level key of the asset is read in getDocument.
     */
    private WISDefinitions.ProductType productType;

    public WISProductTypeDocument(Activity activity, WISDefinitions.ProductType productType) {
        this.activity = activity;
        this.productType = productType;
    }

    /**
     * Returns a Brochure, a Publication, or a placeholder Object; any exception, including a
     * missing key, is caught and yields the placeholder.
     */
    public Object getDocument() {
        // The placeholder is returned unchanged when the asset is unreadable, parsing fails or the
        // product type has no case below, so callers never receive null.
        Object weekliDocument = new Object();
        try {
            JSONObject obj;
            String json = getJSONFromAsset();
            if (json == null)
                return weekliDocument;
            obj = new JSONObject(json);
            // Example: for the publication type and an asset like
            // {"publication":{"apiKey":"a","hostName":"h","widgetUrl":"w","kioskUrl":"k"}}, the
            // result is a Publication with those four values and the other four fields null.
            switch (productType) {
                case WISProductTypeBrochure:
                    weekliDocument = setBrochuresData(obj.getJSONObject("brochure"));
                    break;
                case WISProductTypePublication:
                    weekliDocument = setPublicationsData(obj.getJSONObject("publication"));
                    break;
            }

        } catch (JSONException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return weekliDocument;
    }

    /**
     * Each of the four keys must be present; getString throws JSONException otherwise, and
     * getDocument then returns the placeholder.
     */
    private Brochure setBrochuresData(JSONObject jsonObject) throws Exception {
        Brochure brochure = new Brochure();
        brochure.setApiKey(jsonObject.getString("apiKey"));
        brochure.setHostName(jsonObject.getString("hostName"));
        brochure.setWidgetUrl(jsonObject.getString("widgetUrl"));
        brochure.setKioskUrl(jsonObject.getString("kioskUrl"));
        return brochure;
    }

    private Publication setPublicationsData(JSONObject jsonObject) throws Exception {
        Publication publication = new Publication();
        publication.setApiKey(jsonObject.getString("apiKey"));
        publication.setHostName(jsonObject.getString("hostName"));
        publication.setWidgetUrl(jsonObject.getString("widgetUrl"));
        publication.setKioskUrl(jsonObject.getString("kioskUrl"));
        return publication;
    }

    /**
     * Returns the whole asset decoded as UTF-8, or null when opening or reading throws
     * IOException.
     */
    private String getJSONFromAsset() {
        String json = null;
        try {

            InputStream is = activity.getAssets().open("weekliServices.json");

            // The buffer length comes from available(), and the stream is read once into that
            // buffer.
            int size = is.available();

            byte[] buffer = new byte[size];

            is.read(buffer);

            is.close();

            json = new String(buffer, "UTF-8");


        } catch (IOException ex) {
            ex.printStackTrace();
            return null;
        }
        return json;

    }

    /**
     * Inner (non-static) holder, so each instance is tied to the enclosing document; the first
     * four fields come from JSON, the last four are left for the caller.
     */
    public class Brochure {

        private String apiKey;
        private String hostName;
        private String widgetUrl;
        private String kioskUrl;
        /**
         * Like region, slot and config, this stays null after setBrochuresData and is only set
         * through its setter.
         */
        private String queryStringAttr;
        private String region;
        private String slot;
        private String config;


        public String getApiKey() {
            return apiKey;
        }

        public void setApiKey(String apiKey) {
            this.apiKey = apiKey;
        }

        public String getHostName() {
            return hostName;
        }

        public void setHostName(String hostName) {
            this.hostName = hostName;
        }

        public String getWidgetUrl() {
            return widgetUrl;
        }

        public void setWidgetUrl(String widgetUrl) {
            this.widgetUrl = widgetUrl;
        }

        public String getKioskUrl() {
            return kioskUrl;
        }

        public void setKioskUrl(String kioskUrl) {
            this.kioskUrl = kioskUrl;
        }

        public String getQueryStringAttr() {
            return queryStringAttr;
        }

        public void setQueryStringAttr(String queryStringAttr) {
            this.queryStringAttr = queryStringAttr;
        }

        public String getRegion() {
            return region;
        }

        public void setRegion(String region) {
            this.region = region;
        }

        public String getSlot() {
            return slot;
        }

        public void setSlot(String slot) {
            this.slot = slot;
        }

        public String getConfig() {
            return config;
        }

        public void setConfig(String config) {
            this.config = config;
        }
    }

    /**
     * Same shape as Brochure; PublicationWebView.execute fills the last four fields before
     * building the product URL.
     */
    public class Publication {

        private String apiKey;
        private String hostName;
        private String widgetUrl;
        private String kioskUrl;
        private String queryStringAttr;
        private String region;
        private String slot;
        private String config;

        public String getApiKey() {
            return apiKey;
        }

        public void setApiKey(String apiKey) {
            this.apiKey = apiKey;
        }

        public String getHostName() {
            return hostName;
        }

        public void setHostName(String hostName) {
            this.hostName = hostName;
        }

        public String getWidgetUrl() {
            return widgetUrl;
        }

        public void setWidgetUrl(String widgetUrl) {
            this.widgetUrl = widgetUrl;
        }

        public String getKioskUrl() {
            return kioskUrl;
        }

        public void setKioskUrl(String kioskUrl) {
            this.kioskUrl = kioskUrl;
        }

        public String getQueryStringAttr() {
            return queryStringAttr;
        }

        public void setQueryStringAttr(String queryStringAttr) {
            this.queryStringAttr = queryStringAttr;
        }

        public String getRegion() {
            return region;
        }

        public void setRegion(String region) {
            this.region = region;
        }

        public String getSlot() {
            return slot;
        }

        public void setSlot(String slot) {
            this.slot = slot;
        }

        public String getConfig() {
            return config;
        }

        public void setConfig(String config) {
            this.config = config;
        }
    }

}
