/*
 * Do-nothing AttentionTimeTracker in which every lifecycle, scroll and submit method is empty;
 * only getParams returns anything, a placeholder AttentionTimeParams created once per instance.
 */
package com.cyrivex.sdk.impl;

import android.webkit.WebView;
import android.widget.ScrollView;

import com.cyrivex.sdk.api.AttentionTimeParams;
import com.cyrivex.sdk.api.AttentionTimeTracker;

public class NullAttentionTimeTracker implements AttentionTimeTracker {
    private AttentionTimeParams params;

    /**
     * The same params object is returned on every getParams call, so changes made to it persist
     * but no method here sends them.
     */
    public NullAttentionTimeTracker() {
        params = new AttentionTimeParams("null.domain.id", "null.article.url");
    }

    @Override
    public void initializeTracker() {
    }

    @Override
    public void submitAttentionTime() {
    }

    @Override
    public AttentionTimeParams getParams() {
        return params;
    }

    @Override
    public void setNewScrollPosition(int newPosition) {

    }

    @Override
    public void startAttention() {

    }

    @Override
    public void pauseAttention() {

    }

    @Override
    public void trackScrolling(ScrollView scrollView) {

    }

    @Override
    public void trackScrolling(WebView webView) {

    }
}
