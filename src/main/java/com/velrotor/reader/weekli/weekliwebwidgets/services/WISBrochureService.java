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

public class WISBrochureService {

  /**
   * This field is static and shared by every instance. It stays null until getInstance runs, and
   * offlineDocuments and documentWebView read it.
   */
  private static WISDefinitions.ProductType productType;

  /**
   * Method to get WISBrochureService instance
   *
   * @return WISBrochureService instance
   */
  public static WISBrochureService getInstance() {
    productType = WISDefinitions.ProductType.WISProductTypeBrochure;
    return new WISBrochureService();
  }

  /**
   * method to show a brochure as widget.
   */
  public BrochureWebView widget() {
    return new BrochureWebView(1);
  }

  /**
   * method to show a brochure as kiosk.
   */
  public BrochureWebView kiosk() {
    return new BrochureWebView(2);
  }

  /**
   * Method to get a Brochure offline documents
   *
   * @param context Context
   * @return Brochure offline document
   */
  public ArrayList<WISBrochureDocument> offlineDocuments(Context context) {
    ArrayList<WISBrochureDocument> brochureDocument = new ArrayList<>();
    // The double raw cast is unchecked. An element that is not a WISBrochureDocument throws
    // ClassCastException inside the loop. The result is a new list owned by the caller.
    for (WISBrochureDocument value : (ArrayList<WISBrochureDocument>) (ArrayList) (WISProductServices.offlineDocument(context, productType))) {
      brochureDocument.add(value);
    }
    return brochureDocument;
  }

  /**
   * Method to remove a Brochure offline document
   *
   * @param context context
   * @param position position of the product to delete
   */
  public void removeOfflineDocument(Context context, int position) {
    // position indexes the same offline brochure list that offlineDocuments returns.
    WISProductServices.deleteProduct(context, WISDefinitions.ProductType.WISProductTypeBrochure, position);
  }

  /**
   * Method to show the document on the Web View
   *
   * @param activity         activity
   * @param webView          Web View
   * @param valueAtDownloads value at position in downloads
   */
  public void documentWebView(FragmentActivity activity, WebView webView, int valueAtDownloads) {
    // An out-of-range index throws from get. The null check below only covers null entries.
    WISBrochureDocument brochureDocument = (WISBrochureDocument) WISProductServices.getProductDocument(activity, productType).get(valueAtDownloads);
    if (brochureDocument == null) {
      return;
    }
    WISWebDocumentBrowser.getInstance().activity(activity).webView(webView).url(brochureDocument.getHtmlLocation()).start();
  }

  public static class BrochureWebView extends WISProductServices {
    public static final String LOG = "WISBrochureProduct";

    private int product;
    private WISDocumentBrowserConf documentConf;

    /**
     * Package-private, so outside code gets instances only through widget(), with product 1, and
     * kiosk(), with product 2.
     */
    BrochureWebView(int product) {
      this.product = product;
    }

    /**
     * Method to add an Activity
     *
     * @param activity Activity
     */
    public BrochureWebView activity(Activity activity) {
      this.activity = activity;
      productType = WISDefinitions.ProductType.WISProductTypeBrochure;
      return this;
    }

    /**
     * Method to add a Web View
     *
     * @param webView Web View
     */
    public BrochureWebView webView(WebView webView) {
      this.webView = webView;
      return this;
    }

    /**
     * Method to add a query string attribute
     *
     * @param queryStringAttr query string attribute
     */
    public BrochureWebView attrFromQueryString(String queryStringAttr) {
      this.queryStringAttr = queryStringAttr;
      return this;
    }

    /**
     * Method to set the region
     *
     * @param region region
     */
    public BrochureWebView region(String region) {
      this.region = region;
      return this;
    }

    /**
     * Method to set the slot
     *
     * @param slot slot
     */
    public BrochureWebView slot(String slot) {
      this.slot = slot;
      return this;
    }

    /**
     * Method to pass custom parameters.
     *
     * @param config customizable parameters to pass
     */
    public BrochureWebView config(String config) {
      this.config = config;
      return this;
    }

    public BrochureWebView documentBrowserConf(WISDocumentBrowserConf documentConf) {
      this.documentConf = documentConf;
      return this;
    }

    /**
     * Method to start the Web View
     */
    public BrochureWebView execute() {
      // Only the activity is required. The other missing attributes are logged, and the request
      // goes on with null values.
      if (activity == null) {
        Log.e(LOG, "Activity is null");
        return this;
      }

      // The query string attribute is logged as missing only for widgets (product 1).
      if (queryStringAttr == null && product == 1) {
        Log.i(LOG, "Query string attribute is null");
      }

      if (region == null) {
        Log.i(LOG, "Region attribute is null");
      }

      if (slot == null) {
        Log.i(LOG, "Slot attribute is null");
      }

      if (config == null) {
        Log.i(LOG, "Config attribute is null");
      }

      WISProductTypeDocument.Brochure brochureDocument = null;
      // A document of another type is caught here, and the method then ends through the "Document
      // is null" path.
      try {
        brochureDocument = (WISProductTypeDocument.Brochure) new WISProductTypeDocument(activity, productType).getDocument();
      } catch (ClassCastException e) {
        e.printStackTrace();
      }

      if (brochureDocument == null) {
        Log.e(LOG, "Document is null");
        return this;
      }

      // These setters must run before getProductURL, because the URL is built from this document.
      brochureDocument.setQueryStringAttr(queryStringAttr);
      brochureDocument.setRegion(region);
      brochureDocument.setSlot(slot);
      brochureDocument.setConfig(config);

      String finalUrl = getProductURL(productType, brochureDocument, product);
      // An invalid URL returns before the web view is configured, so nothing loads.
      if (!isValidUrl(finalUrl)) {
        Log.e(LOG, (finalUrl + " is not a valid URL"));
        return this;
      }
      WISWebView.getInstance().productType(productType)
              .webView(webView)
              .url(finalUrl)
              .setBrochureListeners(new WISWebView.OnBrochureListeners() {
                @Override
                public void closeBrochureViewer() {
                  // The listener keeps the activity. Closing the viewer finishes the host
                  // activity.
                  activity.finish();
                }

                @Override
                public void openBrochureViewer(String url, int page, int pageCount) {
                  startWebDocumentActivity(activity, url, page, pageCount,documentConf);
                }

                @Override
                public void openExternalWebBrowser(String url) {
                  // A null URL is ignored rather than passed on to the browser helpers.
                  if (url == null) {
                    return;
                  }
                  WISProductServices.openExternalWebBrowser(activity, url);
                }

                @Override
                public void openInternalWebBrowser(String url) {
                  if (url == null) {
                    return;
                  }
                  WISProductServices.openInternalWebBrowser(activity, url);
                }
              })
              .start();
      // Every path returns this, so the caller cannot tell whether loading started.
      return this;
    }

  }
}
