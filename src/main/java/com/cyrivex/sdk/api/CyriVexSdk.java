package com.cyrivex.sdk.api;

import android.webkit.WebView;
import android.widget.ScrollView;

/**
 * Entry point of the SDK. startAttention, pauseAttention, trackScrolling and setNewScrollPosition
 * act on every existing attention tracker at once, not on one. Use the tracker's own methods to
 * control a single article. setNewScrollPosition takes a percentage from 0 to 100 and is meant for
 * after a size or orientation change.
 */
public interface CyriVexSdk {

    /**
     * Creates a client for logging article reads. The request will be executed immediately with the
     * provided ArticleReadParams (since it contains all necessary informations to send a read).
     */
    public ArticleReadTracker startArticleReadTracker(String domainId, String articleUrl);

    /**
     * Creates a client for logging article reads. The request will be executed immediately with the
     * provided ArticleReadParams (since it contains all necessary informations to send a read).
     */
    public ArticleReadTracker startArticleReadTracker(String domainId, String articleUrl,
                                                      String referrer);

    /**
     * Creates a client for tracking attention times. Call the startAttention() function, to start
     * the tracking.
     */
    public AttentionTimeTracker startAttentionTracker(String domainId, String articleUrl);

    /**
     * Creates a client for tracking attention times. Call the startAttention() function, to start
     * the tracking.
     */
    public AttentionTimeTracker startAttentionTracker(String domainId, String articleUrl,
                                                      String referrer);

    /**
     * Calls startAttention() for all currently existing tracking clients.
     */
    public void startAttention();

    /**
     * Calls pauseAttention() for all currently existing tracking clients.
     */
    public void pauseAttention();

    /**
     * Should be called on scroll changed on ScrollView, if we use any.
     */
    public void trackScrolling(ScrollView scrollView);

    /**
     * Should be called on scroll changed on WebView, if we use any.
     */
    public void trackScrolling(WebView webView);

    /**
     * After Screen Size or Orientation change the new scroll position is a percentage value between 0-100.
     *
     * @param scrollPosition The new scroll position
     */
    public void setNewScrollPosition(int scrollPosition);

    /**
     * Empties the article reads log queue.
     */
    public void flushArticle();
}
