/*
 * Bridges page JavaScript to Java: a script calling setNewScrollPosition on this object, once it
 * is registered in a WebView, passes the position on to the supplied callback.
 */
package com.cyrivex.sdk.impl;

import android.webkit.JavascriptInterface;

public class HtmlJsTrackingInterface {
    interface Callback {
        void trackScrollPosition(int newPosition);
    }

    private Callback callback;

    public HtmlJsTrackingInterface(Callback callback) {
        this.callback = callback;
    }

    @JavascriptInterface
    public void setNewScrollPosition(int position) {
        callback.trackScrollPosition(position);
    }

}
