package com.cyrivex.sdk.api;

import android.webkit.WebView;
import android.widget.ScrollView;

/**
 * Handle for one attention session, obtained from CyriVexSdk.startAttentionTracker. Pausing only
 * stops counting; submitting sends and resets the counter. To end tracking, do both.
 */
public interface AttentionTimeTracker {

    /**
     * Returns with the params which have been given at the start of the attention tracking
     *
     * @return The params object given during start
     */
    public AttentionTimeParams getParams();

    /**
     * CyriVex will take care of initializing the first request after the given
     * activity is resumed. Use this function, so that the first screen remains not counted
     * against the time to see the first content.
     */
    public void initializeTracker();

    /**
     * Start to track the attention to the page until pauseAttention() or submitAttentionTime() is called.
     */
    public void startAttention();

    /**
     * Pauses the tracking.
     */
    public void pauseAttention();

    /**
     * Submits the tracked time, and resets the internal counter.
     * It is NOT enough to stop tracking attention.
     */
    public void submitAttentionTime();


    /**
     * Should be called on scroll changed on ScrollView.
     */
    public void trackScrolling(ScrollView scrollView);

    /**
     * Should be called on scroll changed on WebView.
     */
    public void trackScrolling(WebView webView);

    /**
     * After Screen Size change the new scroll position is a percentage value between 0-100.
     *
     * @param scrollPosition The new scroll position
     */
    public void setNewScrollPosition(int scrollPosition);
}
