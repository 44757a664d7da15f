/*
 * Static helpers that build widget and kiosk URLs for brochure and publication products and keep a
 * store of saved products on the device. The store sits under files/weekli/<type>/ and holds an
 * index.json map from document id to document, plus one folder per id with index.html, Pages and
 * Resources. saveGetNewProduct parses incoming JSON, creates the folders, writes the HTML and
 * rewrites the index. getUrls lists downloads aimed at those folders, and deleteProduct removes a
 * folder and its entry. All store methods read the index through getProductDocument; other helpers
 * cover connectivity, browser and activity launch, Base64, JWT signing and dates.
 */
package com.velrotor.reader.weekli.weekliwebwidgets.services;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.util.Log;
import android.webkit.URLUtil;
import android.webkit.WebView;

import androidx.browser.customtabs.CustomTabsIntent;

import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.Moshi;
import com.squareup.moshi.Types;
import com.velrotor.reader.weekli.weekliwebwidgets.activities.WISWebDocumentActivity;
import com.velrotor.reader.weekli.weekliwebwidgets.download.WISDocumentBrowserConf;
import com.velrotor.reader.weekli.weekliwebwidgets.download.WISDownloaderConf;
import com.velrotor.reader.weekli.weekliwebwidgets.download.WISFilesDownloader;

import com.velrotor.reader.weekli.weekliwebwidgets.moshi.PagesArrayListMoshiAdapter;
import com.velrotor.reader.weekli.weekliwebwidgets.moshi.ResourcesArrayListMoshiAdapter;

import io.jsonwebtoken.Jwts;
import io.jsonwebtoken.security.Keys;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.ParameterizedType;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

import javax.crypto.SecretKey;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Brochure service provides
 * -getProductURL returns brochure widget or kiosk URL generated from parameters
 * <p>
 * Publication service provides
 * -getProductURL returns publication widget or kiosk URL generated from parameters
 * <p>
 * General service provides
 * -isValidUrl returns if it is valid URL
 * -isInternetOn returns network availability status
 */

public class WISProductServices {

    private static final String LOG = "WISProductServices";

    /**
     * Keys that getCreateJWT looks up in its input map. Lookups are case-sensitive, so callers
     * must use these constants; SUBJECT_TAG is capitalised ("Subject") while the other keys are
     * not.
     */
    public static final String ISSUER_TAG = "issuer";
    public static final String EXPIRE_TAG = "expire";
    public static final String SUBJECT_TAG = "Subject";
    public static final String SECRET_KEY_TAG = "secretKey";
    public static final String ISSUED_AT_TAG = "issuedAt";

    /**
     * Values for the urlType argument of getProductURL; any other number makes it return an empty
     * string.
     */
    protected static final int WIDGET = 1;
    protected static final int KIOSK = 2;

    protected WebView webView;
    protected Activity activity;

    protected String region;
    protected String slot;
    protected String config;
    protected String queryStringAttr;

    protected WISDefinitions.ProductType productType;

    /**
     * Fixed names inside each document folder. getUrls writes the matching "Pages/" and
     * "Resources/" literals, so renaming one of these means changing those too.
     */
    private static final String HTML_FILE = "index.html";
    private static final String IMAGES_DIR = "Pages";
    private static final String RESOURCES_DIR = "Resources";


    /**
     * Builds a query URL by concatenating the product's getter values as they are, with no
     * encoding. For example, widget URL W, region de, slot s1, config c, key k and extra
     * attributes a=1 give "W?region=de&slot=s1&config=c&key=k&a=1". product must be the Brochure
     * or Publication matching productType, or the cast throws ClassCastException. Unknown urlType
     * values fall out of the inner switch and return "".
     */
    public static String getProductURL(WISDefinitions.ProductType productType, Object product, int urlType) {

        String result = "";
        switch (productType) {

            case WISProductTypeBrochure:

                WISProductTypeDocument.Brochure brochure = (WISProductTypeDocument.Brochure) product;

                switch (urlType){

                    case WIDGET:

                        // The optional extra attributes are appended last, with their own leading
                        // "&"; when absent nothing is added.
                        result = (brochure.getQueryStringAttr() != null ? "&" + brochure.getQueryStringAttr() : "");

                        return brochure.getWidgetUrl() + "?region=" + brochure.getRegion() + "&slot=" + brochure.getSlot() + "&config=" + brochure.getConfig() + "&key=" + brochure.getApiKey() + result;

                    case KIOSK:

                        result = (brochure.getQueryStringAttr() != null ? "&" + brochure.getQueryStringAttr() : "");

                        // The kiosk URL carries only the region plus any extra attributes, not
                        // slot, config or key.
                        return brochure.getKioskUrl() + "?region=" + brochure.getRegion() + result;
                }
                break;

            case WISProductTypePublication:

                WISProductTypeDocument.Publication publication = (WISProductTypeDocument.Publication) product;

                switch (urlType){

                    case WIDGET:

                        result = (publication.getQueryStringAttr() != null ? "&" + publication.getQueryStringAttr() : "");

                        // Publications may lack a region: then the parameter is dropped and the
                        // query starts at "slot=", e.g. "W?slot=s1&config=c&key=k".
                        String region = (publication.getRegion()!= null ? "region=" + publication.getRegion() + "&" : "");

                        return publication.getWidgetUrl() + "?" + region + "slot=" + publication.getSlot() + "&config=" + publication.getConfig() + "&key=" + publication.getApiKey() + result;

                    case KIOSK:

                        result = (publication.getQueryStringAttr() != null ? "&" + publication.getQueryStringAttr() : "");

                        // Unlike the widget case, the kiosk case appends the region without a null
                        // check.
                        return publication.getKioskUrl() + "?region=" + publication.getRegion() + result;
                }
        }
        return "";
    }

    // Validates the URL
    public static boolean isValidUrl(String url) {
        return URLUtil.isValidUrl(url);
    }

    // Validate Internet Availability on the device
    public static boolean isInternetOn(Context context) {
        // Starts as true, so a null context is reported as connected without any check.
        boolean connected = true;

        if (context != null) {

            ConnectivityManager conMgr = (ConnectivityManager) context
                    .getSystemService(Context.CONNECTIVITY_SERVICE);

            // ARE WE CONNECTED TO THE NET

            NetworkInfo[] anInfo = conMgr.getAllNetworkInfo();
            boolean wifiAvailable = false;
            boolean mobileAvailable = false;

            // Only networks whose type name is WIFI or MOBILE (any case) count; if, say, only an
            // Ethernet network is connected, the result is false.
            for (NetworkInfo infos : anInfo) {

                if (infos.getTypeName().equalsIgnoreCase("WIFI") && infos.isConnected()) {

                    wifiAvailable = true;
                }

                if (infos.getTypeName().equalsIgnoreCase("MOBILE") && infos.isConnected()) {

                    mobileAvailable = true;
                }
            }

            if (wifiAvailable || mobileAvailable) {
                connected = true;
            } else {
                connected = false;
            }
        }
        return connected;
    }

    // Start activity and intent with brochure widgetPageURL
    public static void startWebDocumentActivity(Activity activity, String brochureURL, int documentId, int productType, WISDocumentBrowserConf documentBrowserConf) {

        // The extra keys below are the contract with WISWebDocumentActivity, which must read the
        // same four names.
        Intent webDocumentActivityIntent = new Intent(activity, WISWebDocumentActivity.class);
        webDocumentActivityIntent.putExtra("brochureUrlTag", brochureURL);
        webDocumentActivityIntent.putExtra("identifierTag", documentId);
        webDocumentActivityIntent.putExtra("productTypeTag", productType);
        webDocumentActivityIntent.putExtra("documentBrowserConf", documentBrowserConf);

        activity.startActivity(webDocumentActivityIntent);
    }

    /**
     * Returns <app files dir>/weekli/brochure or /weekli/publication. Any other product type
     * leaves productTypeDir null, and string concatenation then yields a path ending in
     * "/weekli/null".
     */
    public static String getProductDir(Context context, WISDefinitions.ProductType productType) {

        String productTypeDir = null;

        switch (productType){

            case WISProductTypeBrochure:

                productTypeDir = "brochure";
                break;

            case WISProductTypePublication:

                productTypeDir = "publication";
                break;
        }

        return context.getFilesDir().getPath() + "/weekli/" + productTypeDir;
    }

    /**
     * Parses the product JSON, stores its files, adds it to the index and returns the parsed
     * document. If parsing or the HTML write fails, the plain Object created first is returned and
     * the index is rewritten unchanged. An existing entry with the same id is replaced because put
     * overwrites the map key.
     */
    public static Object saveGetNewProduct(Context context, WISDefinitions.ProductType productType, String product) {

        Object productObject = new Object();
        // The current index is loaded first so the new entry is added to it rather than replacing
        // the whole file.
        HashMap<Integer,Object> productList = getProductDocument(context, productType);

        Moshi moshi = new Moshi.Builder()
                .add(new PagesArrayListMoshiAdapter())
                .add(new ResourcesArrayListMoshiAdapter())
                .build();

        JsonAdapter<HashMap<Integer,Object>> adapter = moshi.adapter(Types.newParameterizedType(Map.class, Integer.class, Object.class));

        switch (productType){

            case WISProductTypeBrochure:

                WISBrochureDocument newBrochureDocument = setBrochureDocument(context, productType, product);

                if(newBrochureDocument != null){

                    String brochureProduct = getProductDir(context, productType) + "/" + newBrochureDocument.getId();

                    // The folders are created before the HTML is written: mkdirs also creates the
                    // <id> parent folder, and the FileOutputStream in saveStringToHtmlFile needs
                    // that folder to exist.
                    createDir(brochureProduct + "/" + IMAGES_DIR, productType);
                    createDir(brochureProduct + "/" + RESOURCES_DIR, productType);

                    if(saveStringToHtmlFile(brochureProduct, HTML_FILE, newBrochureDocument.getHtml())){

                        Log.i("WISBrochureProduct",HTML_FILE +" was successfully created.");
                        // The HTML is cleared once it is on disk so index.json keeps only
                        // metadata; the page is then loaded through the htmlLocation file path.
                        newBrochureDocument.setHtml("");
                        productList.put(newBrochureDocument.getId(), newBrochureDocument);
                        productObject = newBrochureDocument;
                    }
                    else{

                        Log.e("WISBrochureProduct",HTML_FILE +" was not created.");
                    }
                }
                break;

            case WISProductTypePublication:

                WISPublicationDocument newPublicationDocument = setPublicationDocument(context, productType, product);

                if(newPublicationDocument!=null){

                    String publicationProduct = getProductDir(context, productType)  + "/" + newPublicationDocument.getId();

                    createDir(publicationProduct + "/" + IMAGES_DIR, productType);
                    createDir(publicationProduct + "/" + RESOURCES_DIR, productType);

                    if(saveStringToHtmlFile(publicationProduct, HTML_FILE, newPublicationDocument.getHtml())){

                        Log.i("WISBrochureProduct",HTML_FILE +" was successfully created.");
                        newPublicationDocument.setHtml("");
                        productList.put(newPublicationDocument.getId(), newPublicationDocument);
                        productObject = newPublicationDocument;
                    }
                    else{
                        Log.e("WISBrochureProduct",HTML_FILE +" was not created.");
                    }
                }
                break;
        }

        // Runs for every product type and outcome, so the index file is always rewritten, even
        // when nothing was added.
        String indexProductFileContent = adapter.toJson(productList);
        WISJsonServices.saveData(indexProductFileContent, getProductDir(context,productType)  + "/index.json");

        return productObject;
    }

    /**
     * Removes the document's folder and then its index entry. An id that is not in the index
     * leaves the disk untouched, and the index is rewritten with the same contents.
     */
    public static void deleteProduct(Context context, WISDefinitions.ProductType productType, int documentId) {

        HashMap<Integer,Object> productList = (HashMap<Integer, Object>) getProductDocument(context, productType);

        Moshi moshi = new Moshi.Builder()
                .add(new PagesArrayListMoshiAdapter())
                .add(new ResourcesArrayListMoshiAdapter())
                .build();

        JsonAdapter<HashMap<Integer,Object>> adapter = moshi.adapter(Types.newParameterizedType(Map.class, Integer.class, Object.class));

        switch (productType){

            case WISProductTypeBrochure:

                // The cast is only as safe as the index: getProductDocument deserializes brochure
                // indexes into WISBrochureDocument values, which is what this cast relies on.
                WISBrochureDocument brochureDocument = (WISBrochureDocument) productList.get(documentId);

                if(brochureDocument != null){

                    WISFilesDownloader.deleteDirectory(getProductDir(context, productType)  + "/" + brochureDocument.getId());
                }
                break;

            case WISProductTypePublication:

                WISPublicationDocument publicationDocument = (WISPublicationDocument) productList.get(documentId);

                if(publicationDocument != null){

                    WISFilesDownloader.deleteDirectory(getProductDir(context, productType)  + "/" + publicationDocument.getId());
                }
                break;
        }

        // The entry is removed even when the folder deletion had nothing to delete.
        productList.remove(documentId);

        String indexProductFileContent = adapter.toJson(productList);
        WISJsonServices.saveData(indexProductFileContent, getProductDir(context, productType)  + "/index.json");

    }

    // get all user products list
    public static <T> HashMap<Integer,T> getProductDocument(Context context, WISDefinitions.ProductType productType) {

        Moshi moshi = new Moshi.Builder()
                .add(new PagesArrayListMoshiAdapter())
                .add(new ResourcesArrayListMoshiAdapter())
                .build();

        ParameterizedType hashMapType = null;
        JsonAdapter<Map<Integer,T>> adapter = null;

        switch (productType){

            case WISProductTypeBrochure:

                // The element class picked here decides which document type Moshi builds for the
                // map values; the two custom adapters handle the pages and resources lists.
                hashMapType = Types.newParameterizedType(Map.class, Integer.class, WISBrochureDocument.class);
                break;

            case WISProductTypePublication:

                hashMapType = Types.newParameterizedType(Map.class, Integer.class, WISPublicationDocument.class);
                break;
        }

        // For a product type outside the switch the adapter stays null; the fromJson call below
        // then throws inside the try and the method returns an empty map.
        if(hashMapType != null) {

            adapter = moshi.adapter(hashMapType);
        }
        try {

            String fileURL = getProductDir(context, productType)  + "/index.json";
            String fileContent = WISJsonServices.getData(fileURL);
            Map<Integer,T> productMap = adapter.fromJson(fileContent);
            if (productMap != null) {

                // Moshi returns its own Map implementation, so copy it into a HashMap
                return new HashMap<>(productMap);
            }
        }
        catch (Exception e) {

            Log.w(LOG, "Deserialization failed", e);
        }
        return new HashMap<>();
    }


    // Returns the stored product as JSONObject
    public static JSONObject getJsonDocument(Context context, WISDefinitions.ProductType productType, int documentId) {

        HashMap<Integer, Object> productList = getProductDocument(context, productType);

        Object productObject =  productList.get(documentId);

        try {

            return convertToJson(productObject, productType);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    // Returns download URLs and Storage Location in WISDownloaderConf model
    public static ArrayList<WISDownloaderConf> getUrls(Object product, WISDefinitions.ProductType productType, Context context) {

        ArrayList<WISDownloaderConf> downloadURLs =  new ArrayList<>();

        if(product != null) {


            String productTypeDir = getProductDir(context, productType);

            switch (productType){

                case WISProductTypeBrochure:

                    WISBrochureDocument brochureDocument = (WISBrochureDocument)  product;
                    String brochureStorageLocation =  productTypeDir + "/" + brochureDocument.getId() + "/";

                    // extract pages url
                    for (WISBrochureDocument.Pages page : brochureDocument.getPages()) {

                        WISDownloaderConf conf = new WISDownloaderConf();
                        String link = page.getUrl();
                        conf.setUrl(link);
                        conf.setStorageLocation(brochureStorageLocation + "Pages/");
                        downloadURLs.add(conf);
                    }

                    // extract resources url
                    for (WISBrochureDocument.Resources resource : brochureDocument.getResources()) {

                        WISDownloaderConf conf = new WISDownloaderConf();
                        String link = resource.getUrl();
                        conf.setUrl(link);
                        conf.setStorageLocation(brochureStorageLocation + "Resources/");
                        downloadURLs.add(conf);
                    }
                    break;

                case WISProductTypePublication:

                    WISPublicationDocument publicationDocument = (WISPublicationDocument) product;
                    String publicationStorageLocation = productTypeDir + "/" + publicationDocument.getId() + "/";

                    // extract pages url
                    for (WISPublicationDocument.Pages page : publicationDocument.getPages()) {

                        WISDownloaderConf conf = new WISDownloaderConf();
                        String link = page.getUrl();
                        conf.setUrl(link);
                        conf.setStorageLocation(publicationStorageLocation + "Pages/");
                        downloadURLs.add(conf);
                    }

                    // extract resources url
                    for (WISPublicationDocument.Resources resource : publicationDocument.getResources()) {

                        WISDownloaderConf conf = new WISDownloaderConf();
                        String link = resource.getUrl();
                        conf.setUrl(link);
                        conf.setStorageLocation(publicationStorageLocation + "Resources/");
                        downloadURLs.add(conf);
                    }
                    break;
            }

        }
        return downloadURLs;
    }

    // Returns Base64 encoded string of a file at filePath
    public static String base64(String filePath) throws  FileNotFoundException {

        if (filePath == null) {

            return null;
        }

        // check if the path exists
        File file = new File(filePath);
        if (!file.exists()) {

            return null;
        }

        // convert file to Base64 string
        InputStream inputStream  = new FileInputStream(filePath);
        byte[] buffer = new byte[8192];
        int bytesRead;
        ByteArrayOutputStream output = new ByteArrayOutputStream();

        try {

            while ((bytesRead = inputStream.read(buffer)) != -1) {

                output.write(buffer, 0, bytesRead);
            }

        } catch (IOException e) {

            e.printStackTrace();
        } finally {

            try {

                inputStream.close();
            } catch (IOException e) {

                e.printStackTrace();
            }
        }

        // Base64.DEFAULT wraps output lines with newline characters, so long files yield
        // multi-line text.
        return (android.util.Base64.encodeToString(output.toByteArray(), android.util.Base64.DEFAULT));
    }

    // Creates JsonWebToken from constant template
    public static String getCreateJWT(HashMap<String, String> InputDataSet) {

        String issuer = InputDataSet.get(ISSUER_TAG);
        String issuedAt = InputDataSet.get(ISSUED_AT_TAG);
        String expire = InputDataSet.get(EXPIRE_TAG);
        String subject = InputDataSet.get(SUBJECT_TAG);
        String secretKey = InputDataSet.get(SECRET_KEY_TAG);

        if (issuer != null && issuedAt != null && expire != null && subject != null && secretKey != null) {

            SecretKey key = Keys.hmacShaKeyFor(secretKey.getBytes(StandardCharsets.UTF_8));

            return Jwts.builder()
                    .claim("iss", issuer)
                    .claim("iat", issuedAt)
                    .claim("exp", expire)
                    .claim("sub", subject)
                    .header().add("typ", "JWT")
                    .and().signWith(key, Jwts.SIG.HS256).compact();
        }
        return null;
    }

    // open external web browser
    public static void openExternalWebBrowser(Activity activity, String url){

        // ACTION_VIEW hands the URL to whatever app the system picks; startActivity throws
        // ActivityNotFoundException if none can handle it.
        Intent launchWeb = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        activity.startActivity(launchWeb);
    }

    // open internal web browser
    public static void openInternalWebBrowser(Activity activity, String url){

        // Opens the URL in a Custom Tab with default styling, on top of the given activity.
        CustomTabsIntent intent= new CustomTabsIntent.Builder().build();
        intent.launchUrl(activity, Uri.parse(url));
    }

    // generates date object from an already existing date object and number of days
    public static java.util.Date getDate(java.util.Date date, int days) {

        Calendar cal = Calendar.getInstance();
        cal.setTime(date);

        // if days is not positive, do nothing.
        if (days > 0) {

            cal.add(Calendar.DATE, days);
        }
        return cal.getTime();
    }

    // Provides UTC time in milisecond from epoch
    public static long getUtcTime(){

        // currentTimeMillis counts from the epoch independent of time zone, which is why it can
        // stand for UTC.
        return System.currentTimeMillis();
    }

    // Provides Document list for offline use
    protected static ArrayList<Object> offlineDocument(Context context, WISDefinitions.ProductType productType) {

        return getDocumentsList(getProductDocument(context, productType));
    }

    /**
     * Writes the HTML to pathLocation/fileName, replacing any existing file, and reports success.
     * The directory must already exist or FileNotFoundException leads to false. getBytes uses the
     * platform default charset.
     */
    private static boolean saveStringToHtmlFile(String pathLocation, String fileName, String htmlContent) {

        File htmlFile = new File(pathLocation, fileName);

        FileOutputStream fos;
        try {
            fos = new FileOutputStream(htmlFile);
            fos.write(htmlContent.getBytes());
            fos.close();
            return true;

        } catch (FileNotFoundException e) {

            e.printStackTrace();

        } catch (IOException e) {

            e.printStackTrace();
        }
        return false;
    }

    /**
     * Copies the listed metadata fields into a new JSONObject; the HTML and local paths are not
     * included. Publications have no validFrom or validTo here. A null document or an unknown type
     * gives an empty object.
     */
    private static JSONObject convertToJson(Object productObject, WISDefinitions.ProductType productType)throws JSONException {

        JSONObject jsonObject = new JSONObject();

        switch (productType){

            case WISProductTypeBrochure:

                WISBrochureDocument brochureDocument = (WISBrochureDocument) productObject;

                if(brochureDocument != null){

                    jsonObject.put("id", brochureDocument.getId());
                    jsonObject.put("documentType", brochureDocument.getDocumentType());
                    jsonObject.put("title", brochureDocument.getTitle());
                    jsonObject.put("validFrom", brochureDocument.getValidFrom());
                    jsonObject.put("validTo", brochureDocument.getValidTo());
                    jsonObject.put("onlineFrom", brochureDocument.getOnlineFrom());
                    jsonObject.put("onlineTo", brochureDocument.getOnlineTo());
                    jsonObject.put("numberOfPages", brochureDocument.getNumberOfPages());
                    jsonObject.put("distributorName", brochureDocument.getDistributorName());
                    jsonObject.put("coverImageURL", brochureDocument.getCoverImageURL());
                    jsonObject.put("pages", brochureDocument.getPages());
                }
                break;

            case WISProductTypePublication:

                WISPublicationDocument publicationDocument = (WISPublicationDocument) productObject;

                if(publicationDocument != null){

                    jsonObject.put("id", publicationDocument.getId());
                    jsonObject.put("documentType", publicationDocument.getDocumentType());
                    jsonObject.put("title", publicationDocument.getTitle());
                    jsonObject.put("onlineFrom", publicationDocument.getOnlineFrom());
                    jsonObject.put("onlineTo", publicationDocument.getOnlineTo());
                    jsonObject.put("numberOfPages", publicationDocument.getNumberOfPages());
                    jsonObject.put("distributorName", publicationDocument.getDistributorName());
                    jsonObject.put("coverImageURL", publicationDocument.getCoverImageURL());
                    jsonObject.put("pages", publicationDocument.getPages());
                }
                return jsonObject;

        }

        return jsonObject;
    }

    /**
     * Creates the directory and any missing parents. Failure is only logged, under a tag that
     * depends on the product type, so callers carry on and any later write into it fails.
     */
    private static void createDir(String dirLocation, WISDefinitions.ProductType productType) {

        File dir = new File(dirLocation);
        if (!dir.exists()) {

            if (!dir.mkdirs()) {

                switch(productType){

                    case WISProductTypeBrochure:

                        Log.e("WISBrochureProduct", "Directory: " + dirLocation + " was not created.");
                        break;

                    case WISProductTypePublication:

                        Log.e("WISPublicationProduct", "Directory: " + dirLocation + " was not created.");
                        break;
                }
            }
        }
    }

    /**
     * Strips a query string and then keeps the text after the last separator, e.g.
     * ".../p/img.jpg?v=2" becomes "img.jpg". A '?' at index 0 is not stripped. Null or empty input
     * returns "".
     */
    private static String getFileNameUrl(String url) {

        if(url != null && url.length()!= 0){

            int urlQuery = url.lastIndexOf('?');

            if (urlQuery > 0) {

                url = url.substring(0, urlQuery);
            }

            int indexStart = url.lastIndexOf(File.separatorChar);

            if (indexStart >= 0) {

                url = url.substring(indexStart + 1);
            }
            return url;
        }
        return "";
    }

    /**
     * Parses the brochure JSON into a document, or returns null if any required key is missing,
     * has the wrong type or names an unusable file. Only documentType may be absent or null. All
     * page and resource paths point under <type dir>/<id>/.
     */
    private static WISBrochureDocument setBrochureDocument(Context context, WISDefinitions.ProductType productType, String product) {

        try {

            JSONObject Pages;
            JSONObject Resources;
            JSONObject BrochureDocument = new JSONObject(product);
            WISBrochureDocument mNewBrochureDocument = new WISBrochureDocument();
            mNewBrochureDocument.setId(BrochureDocument.getInt("id"));

            if(BrochureDocument.has("documentType") && !BrochureDocument.isNull("documentType")){

                mNewBrochureDocument.setDocumentType(BrochureDocument.getInt("documentType"));
            }

            mNewBrochureDocument.setTitle(BrochureDocument.getString("title"));
            mNewBrochureDocument.setValidFrom(BrochureDocument.getString("validFrom"));
            mNewBrochureDocument.setValidTo(BrochureDocument.getString("validTo"));
            mNewBrochureDocument.setOnlineFrom(BrochureDocument.getString("onlineFrom"));
            mNewBrochureDocument.setOnlineTo(BrochureDocument.getString("onlineTo"));
            mNewBrochureDocument.setNumberOfPages(BrochureDocument.getInt("numberOfPages"));
            mNewBrochureDocument.setDistributorName(BrochureDocument.getString("distributorName"));
            mNewBrochureDocument.setCoverImageURL(BrochureDocument.getString("coverImageURL"));
            mNewBrochureDocument.setHtml(BrochureDocument.getString("html"));

            String brochureStorageLocation = getProductDir(context, productType) + "/" +  mNewBrochureDocument.getId() + "/";
            mNewBrochureDocument.setHtmlLocation("file:///" + brochureStorageLocation + HTML_FILE);

            JSONArray jsonPages = BrochureDocument.getJSONArray("pages");
            ArrayList<WISBrochureDocument.Pages> mPages = new ArrayList<>();

            for (int i = 0; i < jsonPages.length(); i++) {

                WISBrochureDocument.Pages mPage = new WISBrochureDocument.Pages();
                Pages = jsonPages.getJSONObject(i);
                mPage.setPageNum(Pages.getInt("page"));
                mPage.setUrl(Pages.getString("url"));
                mPage.setFileName(Pages.getString("fileName"));
                // getLocalFilePath throws JSONException for a file name that leaves the Pages
                // folder, which makes the whole brochure parse return null.
                mPage.setImageLocal(getLocalFilePath(brochureStorageLocation + IMAGES_DIR, mPage.getFileName()));
                mPages.add(mPage);
            }
            mNewBrochureDocument.setPages(mPages);

            JSONArray jsonResources = BrochureDocument.getJSONArray("resources");
            ArrayList<WISBrochureDocument.Resources> mResources = new ArrayList<>();

            for (int i = 0; i < jsonResources.length(); i++) {

                WISBrochureDocument.Resources mResource = new WISBrochureDocument.Resources();
                Resources = jsonResources.getJSONObject(i);
                mResource.setUrl(Resources.getString("url"));
                mResource.setFileName(Resources.getString("fileName"));
                mResource.setUrlLocal(getLocalFilePath(brochureStorageLocation + RESOURCES_DIR, mResource.getFileName()));
                mResources.add(mResource);
            }
            mNewBrochureDocument.setResources(mResources);

            return mNewBrochureDocument;

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Same as setBrochureDocument except that publications have no validFrom or validTo, and both
     * documentType and distributorName are optional.
     */
    private static WISPublicationDocument setPublicationDocument(Context context, WISDefinitions.ProductType productType, String product) {

        try {

            JSONObject Pages;
            JSONObject Resources;

            JSONObject PublicationDocument = new JSONObject(product);
            WISPublicationDocument mNewPublicationDocument = new WISPublicationDocument();
            mNewPublicationDocument.setId(PublicationDocument.getInt("id"));


            if(PublicationDocument.has("documentType") && !PublicationDocument.isNull("documentType")){
                mNewPublicationDocument.setDocumentType(PublicationDocument.getInt("documentType"));
            }
            mNewPublicationDocument.setTitle(PublicationDocument.getString("title"));
            mNewPublicationDocument.setOnlineFrom(PublicationDocument.getString("onlineFrom"));
            mNewPublicationDocument.setOnlineTo(PublicationDocument.getString("onlineTo"));
            mNewPublicationDocument.setNumberOfPages(PublicationDocument.getInt("numberOfPages"));

            // A missing or null distributorName leaves the field unset instead of failing the
            // parse.
            if(PublicationDocument.has("distributorName") && !PublicationDocument.isNull("distributorName")){

                mNewPublicationDocument.setDistributorName(PublicationDocument.getString("distributorName"));
            }

            mNewPublicationDocument.setCoverImageURL(PublicationDocument.getString("coverImageURL"));
            mNewPublicationDocument.setHtml(PublicationDocument.getString("html"));

            String publicationStorageLocation = getProductDir(context, productType) + "/" +  mNewPublicationDocument.getId() + "/";
            mNewPublicationDocument.setHtmlLocation("file:///" + publicationStorageLocation + HTML_FILE);

            JSONArray jsonPages = PublicationDocument.getJSONArray("pages");
            ArrayList<WISPublicationDocument.Pages> mPages = new ArrayList<>();

            for (int i = 0; i < jsonPages.length(); i++) {

                WISPublicationDocument.Pages mPage = new WISPublicationDocument.Pages();
                Pages = jsonPages.getJSONObject(i);
                mPage.setPageNum(Pages.getInt("page"));
                mPage.setUrl(Pages.getString("url"));
                mPage.setFileName(Pages.getString("fileName"));
                // As for brochures, a page file name that resolves outside the Pages folder aborts
                // the whole parse with null.
                mPage.setImageLocal(getLocalFilePath(publicationStorageLocation + IMAGES_DIR, mPage.getFileName()));
                mPages.add(mPage);
            }
            mNewPublicationDocument.setPages(mPages);

            JSONArray jsonResources = PublicationDocument.getJSONArray("resources");
            ArrayList<WISPublicationDocument.Resources> mResources = new ArrayList<>();

            for (int i = 0; i < jsonResources.length(); i++) {

                WISPublicationDocument.Resources mResource = new WISPublicationDocument.Resources();
                Resources = jsonResources.getJSONObject(i);
                mResource.setUrl(Resources.getString("url"));
                mResource.setFileName(Resources.getString("fileName"));
                mResource.setUrlLocal(getLocalFilePath(publicationStorageLocation + RESOURCES_DIR, mResource.getFileName()));
                mResources.add(mResource);
            }
            mNewPublicationDocument.setResources(mResources);

            return mNewPublicationDocument;

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Checks that fileName stays inside dirLocation after resolving "..", "." and symlinks, and
     * then returns the plain joined path. "a.png" passes, while "../index.html" or "." fails
     * because the result is not under basePath plus a separator. Failures are reported as
     * JSONException so the JSON parsers' catch handles them.
     */
    private static String getLocalFilePath(String dirLocation, String fileName) throws JSONException {

        try {
            String basePath = new File(dirLocation).getCanonicalPath();
            String targetPath = new File(dirLocation, fileName).getCanonicalPath();
            if (!targetPath.startsWith(basePath + File.separator)) {
                throw new JSONException("Invalid fileName: " + fileName);
            }
        } catch (IOException e) {
            throw new JSONException("Invalid fileName: " + fileName);
        }
        return dirLocation + "/" + fileName;
    }

    /**
     * Collects the map's values in HashMap iteration order, which is not sorted by id.
     */
    private static ArrayList<Object> getDocumentsList(HashMap<Integer,Object> productList) {

        ArrayList<Object> Documents = new ArrayList<>();

        for (Map.Entry<Integer,Object> product: productList.entrySet()) {

            Object brochureDocument = product.getValue();
            Documents.add(brochureDocument);
        }
        return Documents;
    }
}
