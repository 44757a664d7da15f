/*
 * Creates and holds the current attention tracker and article read tracker for one domain and
 * passes them the shared time, token and request helpers. Starting a read tracker first flushes
 * both previous trackers, which stops the pending read request and pauses attention. The attention
 * tracker is started by its own call. The scroll, focus and tracking calls delegate to the current
 * attention tracker, so they need a started tracker, except pauseAttention, which checks for null.
 */
package com.cyrivex.sdk.impl;

import android.webkit.WebView;
import android.widget.ScrollView;

import com.cyrivex.sdk.CyriVexException;
import com.cyrivex.sdk.api.ArticleReadTracker;
import com.cyrivex.sdk.api.AttentionTimeTracker;
import com.cyrivex.sdk.api.CyriVexSdk;
import com.cyrivex.sdk.helpers.TimeProvider;
import com.cyrivex.sdk.helpers.TokenProvider;
import com.cyrivex.sdk.requests.TrackingRequest;

public class WorkingSdk implements CyriVexSdk {
    private TimeProvider timeProvider;
    private TrackingRequest readTrackingRequest;
    private TrackingRequest attentionTrackingRequest;
    private AttentionTimeTracker attentionTimeTracker;
    private ArticleReadTracker articleReadTracker;
    private String domainId;
    private TokenProvider tokenProvider;

    /**
     * Arguments are stored without checks; a null or empty domainId is rejected later by the
     * tracker constructors.
     */
    public WorkingSdk(String domainId, TimeProvider timeProvider, TokenProvider tokenProvider, TrackingRequest readTrackingRequest, TrackingRequest attentionTrackingRequest) {
        this.domainId = domainId;
        this.timeProvider = timeProvider;
        this.readTrackingRequest = readTrackingRequest;
        this.attentionTrackingRequest = attentionTrackingRequest;
        this.tokenProvider = tokenProvider;
    }

    public AttentionTimeTracker startAttentionTracker(String articleUrl, String postId, String sectionName) {
        // Only the URL is checked here; postId and the helpers are checked by the tracker
        // constructor, which throws the same exception.
        if (articleUrl == null || articleUrl.isEmpty()) {
            throw new CyriVexException("Some of parameters are not allowed to be null, empty or negative. Please check the docs.");
        }
        // The new tracker becomes the one that the delegating methods below act on.
        attentionTimeTracker = new WorkingAttentionTimeTracker(articleUrl, postId, domainId, attentionTrackingRequest, tokenProvider, timeProvider);

        if (sectionName != null) {
            // The section name is stored as the referrer.
            attentionTimeTracker.getParams().setReferrer(sectionName);
        }
        // initializeTracker starts the five-second timer, so reports begin as soon as this
        // returns.
        attentionTimeTracker.initializeTracker();
        return attentionTimeTracker;
    }

    public AttentionTimeTracker startAttentionTracker(String articleUrl, String articleId) {
        if (articleUrl == null || articleUrl.isEmpty()) {
            throw new CyriVexException("Some of parameters are not allowed to be null, empty or negative. Please check the docs.");
        }

        attentionTimeTracker = new WorkingAttentionTimeTracker(articleUrl, articleId, domainId, attentionTrackingRequest, tokenProvider, timeProvider);

        attentionTimeTracker.initializeTracker();
        return attentionTimeTracker;
    }

    public ArticleReadTracker startArticleReadTracker(String articleUrl, String postId, String sectionName) {
        if (articleUrl == null || articleUrl.isEmpty()) {
            throw new CyriVexException("Some of parameters are not allowed to be null, empty or negative. Please check the docs.");
        }

        // Flushing first stops the previous article's pending read request and its attention timer
        // before the new tracker replaces them.
        flushArticle();
        articleReadTracker = new WorkingArticleReadTracker(articleUrl, postId, domainId, readTrackingRequest, tokenProvider);

        if (sectionName != null) {
            articleReadTracker.getParams().setReferrer(sectionName);
        }

        // Sends the load request at once and schedules the read request, so this must run on a
        // thread with a Looper.
        articleReadTracker.sendArticleLoadRequest();
        return articleReadTracker;
    }

    public ArticleReadTracker startArticleReadTracker(String articleUrl, String postId) {
        if (articleUrl == null || articleUrl.isEmpty()) {
            throw new CyriVexException("Some of parameters are not allowed to be null, empty or negative. Please check the docs.");
        }

        flushArticle();
        articleReadTracker = new WorkingArticleReadTracker(articleUrl, postId, domainId, readTrackingRequest, tokenProvider);

        articleReadTracker.sendArticleLoadRequest();
        return articleReadTracker;
    }

    public void flushArticle() {
        if (articleReadTracker != null) {
            // setPageLoaded(false) makes the old tracker's delayed read request return without
            // sending.
            articleReadTracker.setPageLoaded(false);
            articleReadTracker = null;
        }

        if (attentionTimeTracker != null) {
            attentionTimeTracker.pauseAttention();
            attentionTimeTracker = null;
        }
    }

    @Override
    public void setNewScrollPosition(int newPosition) {
        // Throws NullPointerException if no attention tracker has been started or it has been
        // flushed; startAttention and both trackScrolling methods behave the same way.
        attentionTimeTracker.setNewScrollPosition(newPosition);
    }

    @Override
    public void startAttention() {
        attentionTimeTracker.startAttention();
    }

    @Override
    public void pauseAttention() {
        if (attentionTimeTracker != null) {
            attentionTimeTracker.pauseAttention();
        }
    }

    @Override
    public void trackScrolling(ScrollView scrollView) {
        attentionTimeTracker.trackScrolling(scrollView);
    }

    @Override
    public void trackScrolling(WebView webView) {
        attentionTimeTracker.trackScrolling(webView);
    }
}
