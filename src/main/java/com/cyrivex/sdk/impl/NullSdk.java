/*
 * Do-nothing CyriVexSdk that creates one null attention tracker and one null read tracker up front
 * and returns them from every start method regardless of the arguments; flush, scroll and focus
 * calls do nothing.
 */
package com.cyrivex.sdk.impl;

import android.webkit.WebView;
import android.widget.ScrollView;

import com.cyrivex.sdk.api.ArticleReadTracker;
import com.cyrivex.sdk.api.AttentionTimeTracker;
import com.cyrivex.sdk.api.CyriVexSdk;

public class NullSdk implements CyriVexSdk {
    private AttentionTimeTracker att;
    private ArticleReadTracker art;

    public NullSdk() {
        att = new NullAttentionTimeTracker();
        art = new NullArticleReadTracker();
    }

    /**
     * Arguments are ignored, including null or empty URLs, so this never throws and each call
     * returns the same shared instance.
     */
    @Override
    public AttentionTimeTracker startAttentionTracker(String articleUrl, String postId, String sectionName) {
        return att;
    }

    @Override
    public AttentionTimeTracker startAttentionTracker(String articleUrl, String postId) {
        return att;
    }

    @Override
    public ArticleReadTracker startArticleReadTracker(String articleUrl, String postId, String sectionName) {
        return art;
    }

    @Override
    public ArticleReadTracker startArticleReadTracker(String articleUrl, String postId) {
        return art;
    }

    /**
     * Nothing is reset here, so later start calls keep returning the same two trackers.
     */
    @Override
    public void flushArticle() {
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
