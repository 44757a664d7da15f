/*
 * Gives an entry point for publication features: builders for the widget and kiosk web views, plus
 * access to documents stored offline. getInstance records the publication product type in a static
 * field that offlineDocuments and documentWebView later read. The nested PublicationWebView is
 * configured through chained setters and then run by execute. execute loads the publication
 * settings from the bundled JSON, copies the builder's attributes onto them, builds and checks a
 * product URL, and then starts a WISWebView. That web view's callbacks close the activity, open
 * the document viewer, or open an external or internal browser.
 */
package com.velrotor.reader.weekli.weekliwebwidgets.services;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.webkit.WebView;

import androidx.fragment.app.FragmentActivity;

import com.velrotor.reader.weekli.weekliwebwidgets.download.WISDocumentBrowserConf;
import com.velrotor.reader.weekli.weekliwebwidgets.webViews.WISWebDocumentBrowser;
import com.velrotor.reader.weekli.weekliwebwidgets.webViews.WISWebView;

import java.util.ArrayList;

public class WISPublicationService {

    /**
     * Static, so it is shared by every instance and is set again on each getInstance call.
     */
    private static WISDefinitions.ProductType productType;

    public static WISPublicationService getInstance(){
        productType = WISDefinitions.ProductType.WISProductTypePublication;
        return new WISPublicationService();
    }

    /**
     * The code 1 selects the widget and 2 the kiosk; both are passed unchanged to getProductURL in
     * execute.
     */
    public PublicationWebView widget() {
        return new PublicationWebView(1);
    }

    public PublicationWebView kiosk() {
        return new PublicationWebView(2);
    }

    /**
     * Fetches the stored documents for the static product type and casts each entry to
     * WISPublicationDocument.
     */
    public ArrayList<WISPublicationDocument> offlineDocuments(Context context) {
        ArrayList<WISPublicationDocument> offlineDocuments = new ArrayList<>();
        ArrayList<WISProductDocument> products = (ArrayList) WISProductServices.offlineDocument(context, productType);
        for (WISProductDocument product : products) {
            WISPublicationDocument document = (WISPublicationDocument) product;
            offlineDocuments.add(document);
        }
        return offlineDocuments;
    }

    /**
     * Uses the publication type directly rather than the static field, so it does not rely on
     * getInstance having run.
     */
    public void removeOfflineDocument(Context context, int indexInOfflineDocumentArray) {
        WISProductServices.deleteProduct(context, WISDefinitions.ProductType.WISProductTypePublication, indexInOfflineDocumentArray);
    }

    /**
     * Looks up the stored document by its map key and opens its HTML location in the document
     * browser on the given WebView.
     */
    public void documentWebView(FragmentActivity activity, WebView webView, int index) {
        java.util.HashMap<Integer, WISProductDocument> docs = WISProductServices.getProductDocument(activity, productType);
        WISPublicationDocument publication = (WISPublicationDocument) docs.get(index);
        // An unknown index leaves the WebView untouched.
        if (publication == null) return;
        WISWebDocumentBrowser.getInstance().activity(activity).webView(webView).url(publication.getHtmlLocation()).start();
    }

    /**
     * Builder whose configuration fields are inherited from WISProductServices; every setter
     * returns this so calls can be chained.
     */
    public static class PublicationWebView extends WISProductServices {

        public static final String LOG = "WISPublicationProduct";
        private int product;
        /**
         * Passed to startWebDocumentActivity when a publication is opened, and is null unless
         * documentBrowserConf was called.
         */
        private WISDocumentBrowserConf documentConf;

        PublicationWebView(int product) {
            this.product = product;
        }

        /**
         * Also sets the product type to publication, so calling this before execute fixes which
         * settings are loaded.
         */
        public WISPublicationService.PublicationWebView activity(final Activity activity) {
            this.activity = activity;
            productType = WISDefinitions.ProductType.WISProductTypePublication;
            return this;
        }

        public WISPublicationService.PublicationWebView webView(final WebView webView) {
            this.webView = webView;
            return this;
        }

        public WISPublicationService.PublicationWebView attrFromQueryString(String id){
            this.queryStringAttr = id;
            return this;
        }

        public WISPublicationService.PublicationWebView region(String region){
            this.region = region;
            return this;
        }

        public WISPublicationService.PublicationWebView slot(String slot) {
            this.slot = slot;
            return this;
        }

        public WISPublicationService.PublicationWebView config(String config){
            this.config = config;
            return this;
        }

        public WISPublicationService.PublicationWebView documentBrowserConf(WISDocumentBrowserConf documentBrowserConf) {
            this.documentConf = documentBrowserConf;
            return this;
        }

        /**
         * Activity is the only required input; every exit returns this, and failures are only
         * logged.
         */
        public WISPublicationService.PublicationWebView execute(){
            if(activity == null){
                Log.e(LOG, "Activity is null");
                return this;
            }

            // These four attributes are optional: a missing one is logged at info level and passed
            // on as null.
            if(queryStringAttr == null) {
                Log.i(LOG, "Query string attribute is null");
            }
            if(region == null) {
                Log.i(LOG, "Region attribute is null");
            }
            if(slot == null) {
                Log.i(LOG, "Slot attribute is null");
            }
            if(config == null) {
                Log.i(LOG, "Config attribute is null");
            }

            // Anything other than a Publication means the asset or its "publication" entry could
            // not be read, so nothing is started.
            Object weekliDocument = new WISProductTypeDocument(activity,productType).getDocument();
            if(!(weekliDocument instanceof WISProductTypeDocument.Publication)){
                Log.e(LOG, "Document is null");
                return this;
            }
            WISProductTypeDocument.Publication publication = (WISProductTypeDocument.Publication) weekliDocument;

            // Setting these fields on the holder before calling getProductURL lets the URL be
            // built from both the asset values and the builder values.
            publication.setQueryStringAttr(queryStringAttr);
            publication.setRegion(region);
            publication.setSlot(slot);
            publication.setConfig(config);

            String productURL = getProductURL(productType, publication, product);

            // An invalid URL stops execute before the web view is touched.
            if(!isValidUrl(productURL)){
                Log.e(LOG, productURL + " is not a valid URL");
                return this;
            }
            
            // Wires the web view's publication callbacks to this builder's activity and document
            // configuration, then starts loading the URL.
            WISWebView.getInstance().productType(productType).webView(webView).url(productURL).setPublicationListeners(new WISWebView.OnPublicationListeners() {
                @Override
                public void closePublicationViewer() {
                    // Closing the viewer finishes the hosting activity.
                    activity.finish();
                }

                @Override
                public void openPublicationViewer(String pubId, int pubType, int linkCount) {
                    // Opens the document viewer for the given publication ID, type and link count,
                    // using documentConf.
                    startWebDocumentActivity(activity, pubId, pubType,linkCount, documentConf);
                }

                @Override
                public void openExternalWebBrowser(String url) {
                    WISProductServices.openExternalWebBrowser(activity, url);
                }

                @Override
                public void openInternalWebBrowser(String url) {
                    WISProductServices.openInternalWebBrowser(activity, url);
                }
            }).start();

            return this;
        }
    }

}
