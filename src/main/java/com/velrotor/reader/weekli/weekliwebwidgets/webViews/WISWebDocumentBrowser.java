/*
 * Drives a WebView that shows a paged document or a web page. It is configured through chained
 * setters and then launched with start(). start() checks the activity, WebView and content, and
 * registers a JavaScript bridge whose calls are forwarded to a listener. It then loads the URL or
 * inline HTML, or shows the error layout when offline handling is enabled and no connection is
 * found. Each bridge callback is dropped unless trustedPage, which is recomputed at every page
 * start, is true. Results go back to the page as javascript: URLs that call functions under the
 * same bridge name: download outcome, offline document data and the access token.
 */
package com.velrotor.reader.weekli.weekliwebwidgets.webViews;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.ConsoleMessage;
import android.webkit.CookieManager;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;

import com.velrotor.reader.weekli.R;
import com.velrotor.reader.weekli.weekliwebwidgets.download.WISDocumentBrowserConf;
import com.velrotor.reader.weekli.weekliwebwidgets.download.WISDownloaderConf;
import com.velrotor.reader.weekli.weekliwebwidgets.download.WISFilesDownloader;
import com.velrotor.reader.weekli.weekliwebwidgets.services.WISBrochureDocument;
import com.velrotor.reader.weekli.weekliwebwidgets.services.WISDefinitions;
import com.velrotor.reader.weekli.weekliwebwidgets.services.WISProductServices;
import com.velrotor.reader.weekli.weekliwebwidgets.services.WISProductTypeDocument;
import com.velrotor.reader.weekli.weekliwebwidgets.services.WISPublicationDocument;
import com.velrotor.reader.weekli.weekliwebwidgets.services.WISWeekliService;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONObject;

public class WISWebDocumentBrowser {

  private static final String LOG = "WISDocumentBrowser";
  private WebView webView;
  private FragmentActivity activity;
  private boolean showToastMessage = false;
  private WISDocumentBrowserConf conf;
  private String url;
  private String html;
  /**
   * When true and no connection is found at start, the error layout is shown instead of loading
   * any content.
   */
  private boolean catchOffline = false;
  /**
   * Written by the WebViewClient on each page start and read by the bridge callbacks. WebView runs
   * JavascriptInterface methods on its own thread, so the field is volatile to keep both sides in
   * step.
   */
  private volatile boolean trustedPage = true;

  /**
   * Returns a fresh, unconfigured instance on each call. The setters below only store values, and
   * nothing takes effect until start() reads them.
   */
  public static WISWebDocumentBrowser getInstance() {
    return new WISWebDocumentBrowser();
  }

  public WISWebDocumentBrowser activity(FragmentActivity val) {
    activity = val;
    return this;
  }

  public WISWebDocumentBrowser webView(WebView webView) {
    this.webView = webView;
    return this;
  }

  public WISWebDocumentBrowser url(String url) {
    this.url = url;
    return this;
  }

  public WISWebDocumentBrowser html(String html) {
    this.html = html;
    return this;
  }
  public WISWebDocumentBrowser catchOffline(boolean catchOffline) {
    this.catchOffline = catchOffline;
    return this;
  }

  public WISWebDocumentBrowser documentBrowserConf(WISDocumentBrowserConf val) {
    conf = val;
    return this;
  }


  /**
   * User javascript interface to communicate with paged document or web javascript
   */
  public static class BrochureViewInterfaces {

    /**
     * Null until set. Every bridge method checks it, so script calls made before a listener is
     * registered do nothing.
     */
    public OnBrochureViewListener onBrochureViewListener;

    public interface OnBrochureViewListener {
      void onClose();

      void onInternalWebBrowser(String url);

      void onExternalWebBrowser(String url);

      void onDownloadDocument(String jsonProduct, int type);

      void onOfflineDocument(int docId, int type);

      void onSetAccessTokenFailedWithError(int reason, String message);

      void onShareLink(String url, String title, String message);

      void onRequestAccessToken();
    }

    public void setBrochureViewListener(OnBrochureViewListener listener) {
      onBrochureViewListener = listener;
    }

    /**
     * Only methods with this annotation can be called from page script. Each one just forwards its
     * arguments to the listener when one is set.
     */
    @JavascriptInterface
    public void closeBrochureViewer() {
      if (onBrochureViewListener != null)
        onBrochureViewListener.onClose();
    }

    @JavascriptInterface
    public void openInternalWebBrowser(String url) {
      if (onBrochureViewListener != null){
        onBrochureViewListener.onInternalWebBrowser(url);
      }
    }

    @JavascriptInterface
    public void openExternalWebBrowser(String url) {
      if (onBrochureViewListener != null){
        onBrochureViewListener.onExternalWebBrowser(url);
      }
    }

    @JavascriptInterface
    public void downloadDocument(String jsonProduct, int type) {
      if (onBrochureViewListener != null)
        onBrochureViewListener.onDownloadDocument(jsonProduct, type);
    }

    @JavascriptInterface
    public void offlineDocumentForIdentifier(int docId, int type) {

      if (onBrochureViewListener != null)
        onBrochureViewListener.onOfflineDocument(docId, type);
    }

    @JavascriptInterface
    public void setAccessTokenFailedWithError(int reason, String message) {

      if (onBrochureViewListener != null)
        onBrochureViewListener.onSetAccessTokenFailedWithError(reason, message);
    }

    @JavascriptInterface
    public void shareLink(String url, String title, String message, float x, float y) {

      if (onBrochureViewListener != null)
        onBrochureViewListener.onShareLink(url, title, message);
    }

    @JavascriptInterface
    public void requestAccessToken() {
      if (onBrochureViewListener != null)
        onBrochureViewListener.onRequestAccessToken();
    }
  }


  /**
   * Start document browser
   */
  public void start() {

    // Each missing prerequisite logs and returns before the bridge or settings are touched, which
    // leaves the WebView unconfigured.
    if (activity == null) {
      Log.e(LOG, "Activity is null");
      return;
    }
    if (webView == null) {
      Log.e(LOG, "WebView is null");
      return;
    }
    // Either source is enough. When both are set, url takes precedence at the load step at the end
    // of this method.
    if (url == null && html == null) {
      Log.e(LOG, "URL or HTML is null");
      return;
    }

    // A new bridge and listener are created on each start call. The anonymous listener reads
    // activity, webView and conf at callback time, not at registration.
    BrochureViewInterfaces brochureViewInterfaces = new BrochureViewInterfaces();
    brochureViewInterfaces.setBrochureViewListener(new BrochureViewInterfaces.OnBrochureViewListener() {
      @Override
      public void onClose() {
        // Every callback starts with this trustedPage check, so calls that arrive while the
        // current page failed isTrustedPage are ignored.
        if (!trustedPage) return;
        activity.finish();
      }

      @Override
      public void onInternalWebBrowser(String url) {
        if (url == null || !trustedPage) return;
        WISProductServices.openInternalWebBrowser(activity, url);
      }

      @Override
      public void onExternalWebBrowser(String url) {
        if (url == null || !trustedPage) return;
        WISProductServices.openExternalWebBrowser(activity, url);

      }

      @Override
      public void onDownloadDocument(String jsonProduct, int type) {
        if (!trustedPage) return;

        // The switch reads an id only for publications and brochures. Any other type, or a null
        // product, leaves the id at 0.
        final WISDefinitions.ProductType productType = WISDefinitions.ProductType.fromInt(type);
        // Builds the product from the script's JSON. A null result still goes through the download
        // path with id 0.
        Object product = WISProductServices.saveGetNewProduct(activity, productType, jsonProduct);

        int docType = 0;

        switch (productType) {
          case WISProductTypePublication:
            docType = (product != null) ? ((WISPublicationDocument) product).getId() : 0;
            break;
          case WISProductTypeBrochure:
            docType = (product != null) ? ((WISBrochureDocument) product).getId() : 0;
            break;
          default:
            break;
        }
        // Copied to a final local so the download listener's anonymous class can capture it.
        final int productId = docType;

        ArrayList<WISDownloaderConf> urlsArray = WISProductServices.getUrls(product, productType, activity);
        // Files go in a folder for each product. For id 42 the root is the product type's
        // directory followed by "/42".
        String rootDir = WISProductServices.getProductDir(activity, productType) + "/" + productId;
        WISFilesDownloader downloader = new WISFilesDownloader(activity.getSupportFragmentManager(), activity);

        downloader.setRootDirectory(rootDir);
        // Passes conf, which may be null, to the downloader's progress display.
        downloader.progressStyle(conf);

        downloader.setOnDownloadListener(new WISFilesDownloader.OnDownload() {
          @Override
          public void onFinish() {

            // Tells the page, by product id, that its document finished downloading.
            if (webView != null) webView.loadUrl("javascript:WeekliWebInterface.documentDidFinishDownload(" + productId + ")");
            String downloadFinishText = (String) activity.getResources().getText(R.string.download_success);
            // A configured completion text replaces the default string resource when it is
            // present. The same pattern is used for the cancel and failure texts.
            if (conf != null && conf.getDownloadFinishText() != null) {
              downloadFinishText = conf.getDownloadFinishText();
            }
            if (showToastMessage)
              Toast.makeText(activity, downloadFinishText, Toast.LENGTH_LONG).show();
          }

          @Override
          public void onError(int reason) {
            onDownloadError(productType, productId, reason);
          }

          @Override
          public void onCancel() {
            onDownloadCancel(productType, productId);
          }

          // A pause is handled like a cancel: the partly saved product is deleted and the page
          // gets the error callback.
          @Override
          public void onPause() {
            onDownloadCancel(productType, productId);
          }
        });
        downloader.download(urlsArray);
      }

      @Override
      public void onOfflineDocument(int docId, int type) {

        // Returns without replying when there is no WebView, or when no stored JSON is found for
        // this id and type.
        if (webView == null || !trustedPage) return;
        final JSONObject jsonObject = WISProductServices.getJsonDocument(activity, WISDefinitions.ProductType.fromInt(type), docId);
        if (jsonObject == null) return;
        // Posted to the WebView's thread, because this callback arrives on the bridge thread.
        webView.post(() -> {
          // An empty JSON object is sent as the script literal null, because string concatenation
          // turns a null reference into "null".
          String jObject = (jsonObject.length() > 0) ? jsonObject.toString() : null;
          webView.loadUrl("javascript:WeekliWebInterface.setOfflineDocumentForIdentifier(" + jObject + ", " + docId + ")");
        });
      }

      @Override
      public void onSetAccessTokenFailedWithError(int reason, String message) {
        if (!trustedPage) return;
        WISWeekliService weeklyService = WISWeekliService.getInstance();
        // The failure is passed on only when the service has an application context registered.
        if (weeklyService.applicationContext != null)
          weeklyService.applicationContext.setAccessTokenFailedWithError( reason, message);
      }

      @Override
      public void onShareLink(String url, String title, String message) {
        // With no title or message, the bare URL is shared. Otherwise the URL is prefixed, and the
        // message wins over the title when both are given. For example, title "Deal" with url "u"
        // gives "Deal u", and message "See" plus any title gives "See u".
        if (trustedPage && activity != null && url != null) {

          String shareMessage = "";
          if (title != null && message == null) {
            shareMessage = title + " " + url;
          }

          if (message != null && title == null) {
            shareMessage = message + " " + url;
          }

          if (title != null && message != null) {
            shareMessage = message + " " + url;
          }

          if (title != null || message != null) { // prefix the link with title or message
            url = shareMessage;
          }

          // Only a bare empty URL with neither title nor message skips the share sheet, since any
          // prefix makes the text non-empty.
          if (!url.equals("")) {
            Intent sendIntent = new Intent();
            sendIntent.setAction(Intent.ACTION_SEND);
            sendIntent.putExtra(Intent.EXTRA_TEXT, url);
            sendIntent.setType("text/plain");
            // The title becomes the chooser heading and may be null.
            Intent shareIntent = Intent.createChooser(sendIntent, title);
            activity.startActivity(shareIntent);
          }
        }
      }

      @Override
      public void onRequestAccessToken() {
        if (!trustedPage) return;
        setAccessToken();
      }
    });

    // Page script reaches the listener under this name, and the javascript: URLs built in this
    // class call back under the same name.
    webView.addJavascriptInterface(brochureViewInterfaces, "WeekliWebInterface");
    webView.setWebViewClient(new WebViewClient() {

      @Override
      public void onPageStarted(WebView view, String pageUrl, Bitmap favicon) {
        // A navigation to another host clears the flag, and bridge calls stay ignored until a page
        // that passes the check starts loading.
        trustedPage = isTrustedPage(pageUrl);
      }

      @Override
      public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        // Any load error hides the WebView and shows the error layout with the text it already
        // has.
        setOfflineViews(null);
      }
    });

    // Sends page console output to the log. Returning true marks each message as handled.
    webView.setWebChromeClient(new WebChromeClient() {

      @Override
      public boolean onConsoleMessage(ConsoleMessage cmsg) {
        Log.i(LOG, cmsg.message());
        return true;
      }
    });

    // A WebView holds only one chrome client, so enabling native fullscreen replaces the
    // console-logging client set just above.
    if (conf != null && conf.isEnableNativeFullscreen() == 1) {
      webView.setWebChromeClient(new MyChrome(webView));
    }

    WebSettings settings = webView.getSettings();
    settings.setJavaScriptEnabled(true);
    settings.setUserAgentString(settings.getUserAgentString());
    settings.setDomStorageEnabled(true);
    settings.setAllowFileAccess(true);
    settings.setMediaPlaybackRequiresUserGesture(false);
    CookieManager cookieManager = CookieManager.getInstance();
    cookieManager.setAcceptThirdPartyCookies(webView, true);

    boolean isInternet = WISProductServices.isInternetOn(webView.getContext());

    // Without a connection, offline handling takes over only when catchOffline is set. Otherwise
    // the load is attempted anyway.
    if (!isInternet && catchOffline){
      offlineActions();
      return;
    }

    if (url != null) {
      webView.loadUrl(url);
    } else if (html != null) {
      // Inline HTML is loaded without cache and with an empty base URL. Because url is null,
      // isTrustedPage then finds no start host and keeps trustedPage only for non-http(s) page
      // URLs.
      webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
      webView.loadDataWithBaseURL("", html, "text/html", "UTF-8", "");
    }
  }


  /**
   * Deletes the partly saved product and reports the failure to the page by id. It then shows the
   * cancel text as a toast when toasts are on.
   */
  private void onDownloadCancel(WISDefinitions.ProductType productType, int productId) {
    WISProductServices.deleteProduct(activity, productType, productId);
    // The download error string is inserted between single quotes, so it reaches the script as a
    // string argument.
    if (webView != null)
      webView.loadUrl("javascript:WeekliWebInterface.documentDidFinishDownloadWithError(" + productId +",'"+ activity.getResources().getText(R.string.download_error) + "')");

    String downloadCancelledText = (String) activity.getResources().getText(R.string.download_cancel);
    if (conf != null && conf.getDownloadCancelledText() != null) {
      downloadCancelledText = conf.getDownloadCancelledText();
    }
    if (showToastMessage)
      Toast.makeText(activity, downloadCancelledText, Toast.LENGTH_LONG).show();
  }


  /**
   * Handle downloader errors
   *
   * @param productType product type
   * @param productId   product id
   * @param reason      error reason
   */
  private void onDownloadError(WISDefinitions.ProductType productType, int productId, int reason) {
    // Cleanup and the page notification happen before the reason is examined, so they run for
    // every error code.
    WISProductServices.deleteProduct(activity, productType, productId);
    if (webView != null)
      webView.loadUrl("javascript:WeekliWebInterface.documentDidFinishDownloadWithError(" + productId +",'"+ activity.getResources().getText(R.string.download_error) + "')");

    // Reason 2 shows the storage error string. Reasons 1 and 3 show the configured or default
    // failure text. Any other value shows nothing.
    switch (reason) {
      case 2: {
        if (showToastMessage)
          Toast.makeText(activity, activity.getResources().getText(R.string.download_storage_error), Toast.LENGTH_LONG).show();
        break;
      }
      case 1:
      case 3:
        String downloadErrorText = (String) activity.getResources().getText(R.string.download_error);
        if (conf != null && conf.getDownloadFailedText() != null) {
          downloadErrorText = conf.getDownloadFailedText();
        }
        if (showToastMessage)
          Toast.makeText(activity, downloadErrorText, Toast.LENGTH_LONG).show();
        break;
      default:
        break;
    }
  }

  /**
   * Hides the WebView and shows the error container if the activity layout has one. Tapping the
   * container finishes the activity, and a null message keeps the text already in the layout.
   */
  private void setOfflineViews(String message){
    webView.setVisibility(View.GONE);
    LinearLayout lyCnt = activity.findViewById(R.id.lyErrorCnt);
    if (lyCnt != null){
      lyCnt.setVisibility(View.VISIBLE);
      lyCnt.setOnClickListener((v) -> activity.finish());

      TextView tvMessage = activity.findViewById(R.id.tvErrorText);
      if (message != null) tvMessage.setText(message);
    }
  }

  private boolean isTrustedPage(String pageUrl) {
    if (pageUrl == null) return false;
    Uri page = Uri.parse(pageUrl);
    boolean web = "http".equalsIgnoreCase(page.getScheme()) || "https".equalsIgnoreCase(page.getScheme());
    String startHost = (url != null) ? Uri.parse(url).getHost() : null;
    if (startHost == null) return !web;
    return startHost.equalsIgnoreCase(page.getHost());
  }

  /**
   * With no conf, the default offline string is used. With a conf, only its own text is used, so a
   * null there leaves the layout's message unchanged.
   */
  private void offlineActions() {

    String webContentFailedText = null;
    if (conf != null) {
      if (conf.getWebContentFailedText() != null)
        webContentFailedText = conf.getWebContentFailedText();
    } else {
      webContentFailedText = activity.getString(R.string.offline_message);
    }
    setOfflineViews(webContentFailedText);
  }


  /**
   * Put access token in html javascript
   */
  private void setAccessToken() {

    // Called when page script asks for a token. The claims are built and signed only when the user
    // is logged in and a token secret exists.
    if (webView != null) {

      WISWeekliService weeklyService = WISWeekliService.getInstance();
      if (weeklyService.applicationContext == null) return;

      String jwtToken = null;

      if (weeklyService.applicationContext.isLoggedIn() && weeklyService.applicationContext.accessTokenSecret() != null) {

          // The type is always brochure, reached by a round trip through its int value. So the
          // brochure branch supplies the issuer's API key.
          WISDefinitions.ProductType defaultProductType = WISDefinitions.ProductType.fromInt(WISDefinitions.ProductType.WISProductTypeBrochure.getValue());

          String apiKey = null;
          switch (defaultProductType) {
            case WISProductTypePublication:
              WISProductTypeDocument productPublication = new WISProductTypeDocument(activity, defaultProductType);
              WISProductTypeDocument.Publication publications = (WISProductTypeDocument.Publication) productPublication.getDocument();
              apiKey = publications.getApiKey();
              break;
            case WISProductTypeBrochure:
              WISProductTypeDocument productTypeBrochure = new WISProductTypeDocument(activity, defaultProductType);
              WISProductTypeDocument.Brochure brochure = (WISProductTypeDocument.Brochure) productTypeBrochure.getDocument();
              apiKey = brochure.getApiKey();
              break;
            default:
              break;
          }

        HashMap<String, String> jwtDif = new HashMap<>();
        // The issue time is the UTC value divided by 1000. The expiry adds the session runtime, or
        // 86400 when the runtime is below 1. For example, utcTime 1000 with runtime 0 gives expire
        // 87400.
        long utcTime = WISProductServices.getUtcTime() / 1000;

        long sessionRuntime;
        if (weeklyService.applicationContext.sessionRuntime() < 1) {
          sessionRuntime = 86400;
        } else {
          sessionRuntime = weeklyService.applicationContext.sessionRuntime();
        }

        jwtDif.put("issuer", apiKey);
        jwtDif.put("issuedAt", String.valueOf(utcTime));
        jwtDif.put("expire", String.valueOf(utcTime + sessionRuntime));
        jwtDif.put("Subject", "weekli");
        jwtDif.put("secretKey", weeklyService.applicationContext.accessTokenSecret());
        // The claims map, including the secret under "secretKey", is handed to getCreateJWT, which
        // returns the token string.
        jwtToken = WISProductServices.getCreateJWT(jwtDif);
      }

      // Wrapped in single quotes so the token becomes a string literal inside the script call.
      jwtToken = "'" + jwtToken + "'";
      String accessToken = jwtToken;

      // Posted to the WebView's thread. trustedPage is checked again when the post runs, so the
      // token is not sent if the page changed in the meantime.
      webView.post(() -> {
        if (trustedPage) webView.loadUrl("javascript:WeekliWebInterface.setAccessToken(" + accessToken + ")");
      });

    }
  }


  /**
   * Full screen functionality
   */
  private class MyChrome extends WebChromeClient {

    /**
     * The custom view currently attached to the window's decor view. It is kept so that the next
     * show can remove it and hide can hide it.
     */
    View fullscreen;
    /**
     * Shadows the outer webView field. The WebView given to the constructor is the one hidden and
     * restored here.
     */
    WebView webView;

    public MyChrome(WebView mWebView) {
      this.webView = mWebView;
    }

    @Override
    public void onShowCustomView(View view, CustomViewCallback callback) {
      // Hides the WebView and lays the supplied view over the whole decor view at full size. It
      // also requests that the status and navigation bars be hidden.
      if (webView == null || activity == null) return;
      webView.setVisibility(View.GONE);
      // replace any previously shown fullscreen view
      if (fullscreen != null) {
        ((FrameLayout) activity.getWindow().getDecorView()).removeView(fullscreen);
      }
      fullscreen = view;
      FrameLayout decor = (FrameLayout) activity.getWindow().getDecorView();
      decor.addView(fullscreen, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
      fullscreen.setVisibility(View.VISIBLE);
      decor.setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN |
          View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
    }

    @Override
    public void onHideCustomView() {
      if (webView == null) return;
      // Hides the custom view and shows the WebView again. The custom view stays attached to the
      // decor view until the next show removes it.
      fullscreen.setVisibility(View.GONE);
      webView.setVisibility(View.VISIBLE);
    }
  }

}
