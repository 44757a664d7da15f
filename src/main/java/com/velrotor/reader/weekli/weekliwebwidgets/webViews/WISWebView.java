/*
 * Sets up a WebView that loads a configured page and exposes a JavaScript bridge object to it
 * under the name "WeekliWebInterface". Callers chain the setters on a new instance and then call
 * start. start checks the inputs, builds the bridge object for the product type, and then
 * configures and loads the WebView. Calls made by page script on the bridge go through an inner
 * listener to the caller's OnPublicationListeners or OnBrochureListeners. Error and page-finished
 * events go to the optional OnWebViewClient, and links to a different scheme, host or port leave
 * the WebView through an ACTION_VIEW intent.
 */
package com.velrotor.reader.weekli.weekliwebwidgets.webViews;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;
import android.webkit.ConsoleMessage;
import android.webkit.CookieManager;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.velrotor.reader.weekli.weekliwebwidgets.services.WISDefinitions;

/**
 * Needed for loading HTML pages
 */
public class WISWebView {
    /**
     * Returns a new object on every call, so no state is shared between callers.
     */
    public static WISWebView getInstance() {
        return new WISWebView();
    }

    /**
     * Log tag for console messages from the page and for the missing product type error.
     */
    private final String LOG = "WISWebView";

    /**
     * Picks which bridge object is built and registered. start logs an error and does nothing
     * while this is null.
     */
    private WISDefinitions.ProductType productType;
    private OnPublicationListeners onPublicationListeners;
    private OnBrochureListeners onBrochureListeners;
    private OnWebViewClient onWebViewClient;

    /**
     * start fills in at most one of these two, depending on productType.
     */
    private PublicationInterfaces publicationInterfaces;
    private BrochureInterfaces brochureInterfaces;

    private WebView webView;
    /**
     * Besides being the page to load, this is the base that isSameOrigin compares link targets
     * against.
     */
    private String url;

    /**
     * Each setter stores its value and returns this for chaining. Call order does not matter as
     * long as every setter runs before start.
     */
    public WISWebView productType(WISDefinitions.ProductType productType) {
        this.productType = productType;
        return this;
    }

    public WISWebView webView(WebView webView) {
        this.webView = webView;
        return this;
    }

    public WISWebView url(String url) {
        this.url = url;
        return this;
    }

    public WISWebView setBrochureListeners(OnBrochureListeners onBrochureListeners) {
        this.onBrochureListeners = onBrochureListeners;
        return this;
    }

    public WISWebView setPublicationListeners(OnPublicationListeners onPublicationListeners) {
        this.onPublicationListeners = onPublicationListeners;
        return this;
    }

    public WISWebView setWebViewClient(OnWebViewClient onWebViewClient) {
        this.onWebViewClient = onWebViewClient;
        return this;
    }

    /**
     * Call start when all parameters are set
     */
    @SuppressLint("SetJavaScriptEnabled")
    public void start() {
        // Checked first because the log tag below comes from the product type.
        if (productType == null) {
            Log.e(LOG, "Product type is null");
            return;
        }

        String tag;

        // The tag is used only to label the null checks that follow.
        switch (productType) {
            case WISProductTypePublication:
                tag = "WISPublicationProduct";
                break;

            case WISProductTypeBrochure:
                tag = "WISBrochureProduct";
                break;

            default:
                tag = null;
                break;
        }

        // Each early return leaves the WebView unconfigured and loads nothing.
        if (webView == null) {
            Log.e(tag, "WebView is null");
            return;
        }

        if (url == null) {
            Log.e(tag, "URL is null");
            return;
        }

        // The bridge object is built here so that initWebView can register whatever
        // initPublication or initBrochure assigned.
        switch (productType) {
            case WISProductTypePublication:
                initPublication();
                break;

            case WISProductTypeBrochure:
                initBrochure();
                break;

            default:
                break;
        }

        initWebView();
    }

    /**
     * With no listener this only logs an error, and brochureInterfaces is not built.
     */
    private void initBrochure() {
        if (onBrochureListeners == null) {
            Log.e("WISBrochureProduct", "Listener is null");
            return;
        }

        brochureInterfaces = new BrochureInterfaces();

        // The adapter reads onBrochureListeners each time it is called. If setBrochureListeners is
        // called later, callbacks go to the new listener, and setting null makes them do nothing.
        brochureInterfaces.setBrochureListener(new BrochureInterfaces.OnBrochureListener() {
            @Override
            public void closeBrochureViewer() {
                if (onBrochureListeners != null) {
                    onBrochureListeners.closeBrochureViewer();
                }
            }

            @Override
            public void openBrochureViewer(String path, int pageNumber, int topPercentage) {
                if (onBrochureListeners != null) {
                    onBrochureListeners.openBrochureViewer(path, pageNumber, topPercentage);
                }
            }

            @Override
            public void openExternalWebBrowser(String url) {
                if (onBrochureListeners != null) {
                    onBrochureListeners.openExternalWebBrowser(url);
                }
            }

            @Override
            public void openInternalWebBrowser(String url) {
                if (onBrochureListeners != null) {
                    onBrochureListeners.openInternalWebBrowser(url);
                }
            }
        });
    }

    /**
     * Works like initBrochure, but wires the publication callbacks to onPublicationListeners.
     */
    private void initPublication() {
        if (onPublicationListeners == null) {
            Log.e("WISPublicationProduct", "Listener is null");
            return;
        }

        publicationInterfaces = new PublicationInterfaces();

        publicationInterfaces.setPublicationListener(new PublicationInterfaces.OnPublicationListener() {
            @Override
            public void closePublicationViewer() {
                if (onPublicationListeners != null) {
                    onPublicationListeners.closePublicationViewer();
                }
            }

            @Override
            public void openPublicationViewer(String path, int pageNumber, int topPercentage) {
                if (onPublicationListeners != null) {
                    onPublicationListeners.openPublicationViewer(path, pageNumber, topPercentage);
                }
            }

            @Override
            public void openExternalWebBrowser(String url) {
                if (onPublicationListeners != null) {
                    onPublicationListeners.openExternalWebBrowser(url);
                }
            }

            @Override
            public void openInternalWebBrowser(String url) {
                if (onPublicationListeners != null) {
                    onPublicationListeners.openInternalWebBrowser(url);
                }
            }
        });
    }

    @SuppressLint({"SetJavaScriptEnabled", "JavascriptInterface", "AddJavascriptInterface"})
    private void initWebView() {

        switch (productType) {
            case WISProductTypePublication:
                // Both product types register under the same JavaScript name, so page script calls
                // the same name either way.
                webView.addJavascriptInterface(publicationInterfaces, "WeekliWebInterface");
                break;

            case WISProductTypeBrochure:
                webView.addJavascriptInterface(brochureInterfaces, "WeekliWebInterface");
                break;

            default:
                break;
        }

        // Each callback except link handling only forwards to onWebViewClient when one is set.
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                if (onWebViewClient != null) {
                    onWebViewClient.onReceivedError(view, errorCode, description, failingUrl);
                }
            }

            // onReceivedHttpError is an API 23 callback, so older platforms never call it.
            @TargetApi(android.os.Build.VERSION_CODES.M)
            @Override
            public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
                super.onReceivedHttpError(view, request, errorResponse);

                if (onWebViewClient != null) {
                    onWebViewClient.onReceivedHttpError(view, request, errorResponse);
                }
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                if (isSameOrigin(url)) return false;
                // Returning true below stops the WebView from loading the link, because the intent
                // has already handed it to another app.
                view.getContext().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                return true;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                if (onWebViewClient != null) {
                    onWebViewClient.onPageFinished(view, url);
                }
            }
        });

        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
                // Every console message is logged at info level. Returning true marks it handled.
                Log.i(LOG, consoleMessage.message());
                return true;
            }
        });

        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setUserAgentString(webSettings.getUserAgentString());
        webSettings.setDomStorageEnabled(true);

        // Lets page media start playing without a user tap.
        webSettings.setMediaPlaybackRequiresUserGesture(false);

        CookieManager cookieManager = CookieManager.getInstance();
        // Third-party cookies are allowed for this WebView only.
        cookieManager.setAcceptThirdPartyCookies(webView, true);

        // Loading comes last so the bridge, clients and settings are in place before the page
        // runs.
        webView.loadUrl(url);
    }

    private boolean isSameOrigin(String target) {
        Uri base = Uri.parse(url);
        Uri uri = Uri.parse(target);
        return base.getScheme() != null && base.getScheme().equalsIgnoreCase(uri.getScheme())
                && base.getHost() != null && base.getHost().equalsIgnoreCase(uri.getHost())
                && base.getPort() == uri.getPort();
    }

    /**
     * The caller implements this to receive publication actions that page script requests.
     */
    public interface OnPublicationListeners {
        void closePublicationViewer();

        void openPublicationViewer(String path, int pageNumber, int topPercentage);

        void openExternalWebBrowser(String url);

        void openInternalWebBrowser(String url);
    }

    /**
     * The brochure counterpart of OnPublicationListeners, with the same argument shapes.
     */
    public interface OnBrochureListeners {
        void closeBrochureViewer();

        void openBrochureViewer(String path, int pageNumber, int topPercentage);

        void openExternalWebBrowser(String url);

        void openInternalWebBrowser(String url);
    }

    /**
     * Optional hooks for load errors and page completion. Unlike the product listeners, start does
     * not require one.
     */
    public interface OnWebViewClient {
        void onReceivedError(WebView view, int errorCode, String description, String failingUrl);

        void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse);

        void onPageFinished(WebView view, String url);
    }

    public static class PublicationInterfaces {
        public OnPublicationListener onPublicationListener;

        public interface OnPublicationListener {
            void closePublicationViewer();
            void openPublicationViewer(String path, int pageNumber, int topPercentage);
            void openExternalWebBrowser(String url);
            void openInternalWebBrowser(String url);
        }

        /**
         * Package-private, so only code in this package can attach the listener.
         */
        void setPublicationListener(OnPublicationListener onPublicationListener) {
            this.onPublicationListener = onPublicationListener;
        }

        @JavascriptInterface
        public void closeDocumentViewer() {
            if (onPublicationListener != null) {
                onPublicationListener.closePublicationViewer();
            }
        }

        @JavascriptInterface
        public void openDocumentViewer(String path, int pageNumber, int topPercentage) {
            if (onPublicationListener != null) {
                onPublicationListener.openPublicationViewer(path, pageNumber, topPercentage);
            }
        }

        @JavascriptInterface
        public void openExternalWebBrowser(String url) {
            if (onPublicationListener != null) {
                onPublicationListener.openExternalWebBrowser(url);
            }
        }

        @JavascriptInterface
        public void openInternalWebBrowser(String url) {
            if (onPublicationListener != null) {
                onPublicationListener.openInternalWebBrowser(url);
            }
        }
    }

    /**
     * Mirrors PublicationInterfaces, routing the same four script calls to brochure callbacks.
     */
    public static class BrochureInterfaces {
        public OnBrochureListener onBrochureListener;

        public interface OnBrochureListener {
            void closeBrochureViewer();
            void openBrochureViewer(String path, int pageNumber, int topPercentage);
            void openExternalWebBrowser(String url);
            void openInternalWebBrowser(String url);
        }

        /**
         * Package-private, like the publication setter.
         */
        void setBrochureListener(OnBrochureListener onBrochureListener) {
            this.onBrochureListener = onBrochureListener;
        }

        @JavascriptInterface
        public void closeDocumentViewer() {
            if (onBrochureListener != null) {
                onBrochureListener.closeBrochureViewer();
            }
        }

        @JavascriptInterface
        public void openDocumentViewer(String path, int pageNumber, int topPercentage) {
            if (onBrochureListener != null) {
                onBrochureListener.openBrochureViewer(path, pageNumber, topPercentage);
            }
        }

        @JavascriptInterface
        public void openExternalWebBrowser(String url) {
            if (onBrochureListener != null) {
                onBrochureListener.openExternalWebBrowser(url);
            }
        }

        @JavascriptInterface
        public void openInternalWebBrowser(String url) {
            if (onBrochureListener != null) {
                onBrochureListener.openInternalWebBrowser(url);
            }
        }
    }
}
