package com.cyrivex.sdk.api;

/**
 * Handle for a single article read, returned by CyriVexSdk.startArticleReadTracker. Call
 * setPageLoaded before sendArticleLoadRequest so the sent state matches the WebView.
 */
public interface ArticleReadTracker {

    /**
     * Returns with the params which have been given at the start of the article load tracking
     *
     * @return The params object given during start
     */
    public ArticleReadParams getParams();

    /**
     * Informs the CyriVex API that the page load has been finished, and this event can
     * be logged. This function should be called only in case of a successful page load.
     */
    public void sendArticleLoadRequest();

    /**
     * Informs the SDK whether the page has been loaded for the moment the log request was sent.
     *
     * In case of a single WebView, it is during page transitions false,
     * 	otherwise when loading is finished it is true
     * In case of a double WebView approach, the one WebView is always true,
     *  and the other is always false
     *
     * @param pageLoaded If the affected WebView(s) is/are completely loaded.
     */
    public void setPageLoaded(boolean pageLoaded);

}
