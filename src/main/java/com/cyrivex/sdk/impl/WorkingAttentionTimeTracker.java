/*
 * Measures how long an article stays in focus and reports it every five seconds. initializeTracker
 * starts a Timer whose task, while the article is in focus, sets attentionTime to the time since
 * the last start and sends a request. pauseAttention clears focus and cancels the timer;
 * startAttention resets the start time, adds the last reported span to the saved total and
 * restarts the timer. Scroll listeners on a ScrollView or WebView feed the latest position into
 * the reports.
 */
package com.cyrivex.sdk.impl;

import android.view.View;
import android.webkit.WebView;
import android.widget.ScrollView;

import com.cyrivex.sdk.CyriVexException;
import com.cyrivex.sdk.api.AttentionTimeParams;
import com.cyrivex.sdk.api.AttentionTimeTracker;
import com.cyrivex.sdk.helpers.ParametersMap;
import com.cyrivex.sdk.helpers.TimeProvider;
import com.cyrivex.sdk.helpers.TokenProvider;
import com.cyrivex.sdk.requests.TrackingRequest;

import java.util.Timer;
import java.util.TimerTask;

public class WorkingAttentionTimeTracker implements AttentionTimeTracker {
    private InternalAttentionTimeParams internalAttentionTimeParams;
    private AttentionTimeParams attentionTimeParams;
    private TrackingRequest request;
    private TokenProvider tokenProvider;
    private TimeProvider timeProvider;
    private int requestCounter;
    /**
     * Attention time reported by the last timer tick of the current focus span; it is also the
     * base for the ar increment.
     */
    private Long lastSentAttentionTime = 0L;
    private Timer timer;

    public WorkingAttentionTimeTracker(String articleUrl,
                                       String articleId,
                                       String clientDomainId,
                                       TrackingRequest attentionTrackingRequest,
                                       TokenProvider tokenProvider,
                                       TimeProvider timeProvider) {
        if (articleUrl == null || articleUrl.isEmpty() ||
            clientDomainId == null || clientDomainId.isEmpty() ||
            articleId == null || articleId.isEmpty() ||
            attentionTrackingRequest == null ||
            tokenProvider == null ||
            timeProvider == null) {
            throw new CyriVexException("Some of parameters are not allowed to be null, empty or negative. Please check the docs.");
        }

        requestCounter = 0;
        this.request = attentionTrackingRequest;
        this.tokenProvider = tokenProvider;
        this.timeProvider = timeProvider;
        this.internalAttentionTimeParams = new InternalAttentionTimeParams();
        // Start time and focus are set here, so the first tick after initializeTracker already
        // reports the time since construction.
        this.internalAttentionTimeParams.setStartTime(timeProvider.getCurrentTime());
        this.internalAttentionTimeParams.setInFocus(true);
        this.attentionTimeParams = new AttentionTimeParams(clientDomainId, articleUrl);
        attentionTimeParams.setArticleId(articleId);
    }

    public AttentionTimeParams getParams() {
        return attentionTimeParams;
    }

    public void initializeTracker() {
        // A running timer means the tracker is already active, so repeated calls do not stack
        // timers.
        if (timer != null) {
            return;
        }
        if (!attentionTimeParams.hasRequiredData()) {
            throw new CyriVexException("Some of parameters are not allowed to be null, empty or negative. Please check the docs.");
        }
        timer = new Timer();
        // With delay 0 and period 5000 ms, the first tick fires immediately and then every five
        // seconds.
        timer.scheduleAtFixedRate(new TimerTask() {
            @Override
            public void run() {
                if (internalAttentionTimeParams.shouldSendAttentionRequest()) {
                    // Example: a start at 1000 and a tick at 11000 give 10000, so at becomes 10000
                    // plus any saved time.
                    long currentAttentionTime = timeProvider.getCurrentTime() - internalAttentionTimeParams.getStartTime();
                    internalAttentionTimeParams.setAttentionTime(currentAttentionTime);

                    submitAttentionTime();

                    internalAttentionTimeParams.setActionMade(false);
                    // Updated only after submitAttentionTime, so the request's ar uses the
                    // previous tick's value: with ticks at 5000 and 10000, the second request has
                    // ar 5000.
                    lastSentAttentionTime = currentAttentionTime;
                    requestCounter++;
                }

            }
        }, 0, 5000);
    }

    public void submitAttentionTime() {
        ParametersMap params = generateRequestParams();
        request.send(params);
    }

    private ParametersMap generateRequestParams() {
        ParametersMap parameters = new ParametersMap();
        parameters.put("d", attentionTimeParams.getArticleUrl());
        parameters.put("f", attentionTimeParams.getDomainId());
        parameters.put("pid", attentionTimeParams.getArticleId());
        parameters.put("u", tokenProvider.getSessionToken());
        parameters.put("ul", tokenProvider.getLifetimeToken());
        // at is the total including earlier focus spans, while ar is only the growth since the
        // last request in this span.
        parameters.put("at", internalAttentionTimeParams.getAttentionTime());
        parameters.put("ar", internalAttentionTimeParams.getTimePassedFrom(lastSentAttentionTime));
        parameters.put("sp", internalAttentionTimeParams.getPosition());
        parameters.put("ts", timeProvider.getFormattedCurrentDate());
        // requestCounter is incremented after sending, so the first request carries seq 0.
        parameters.put("seq", "" + requestCounter);
        parameters.put("x", tokenProvider.getVisitToken());
        parameters.put("ver", String.valueOf(5));
        parameters.put("ch", "Android");

        return parameters;
    }

    @Override
    public void setNewScrollPosition(int newPosition) {
        internalAttentionTimeParams.setActionMade(true);
        internalAttentionTimeParams.setPosition(newPosition);

    }

    @Override
    public void startAttention() {
        internalAttentionTimeParams.setInFocus(true);
        // lastSentAttentionTime is added to the saved total before it is reset, which keeps the
        // time reported up to the pause; after a tick at 15000, resuming adds 15000 and the new
        // span counts from zero.
        internalAttentionTimeParams.setStartTime(timeProvider.getCurrentTime());
        internalAttentionTimeParams.setAttentionTimeSaved(lastSentAttentionTime);
        lastSentAttentionTime = 0L;
        initializeTracker();
    }

    @Override
    public void pauseAttention() {
        internalAttentionTimeParams.setInFocus(false);
        // Cancelling and nulling the timer lets the next startAttention or initializeTracker
        // create a new one, since a cancelled Timer cannot be rescheduled.
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    @Override
    public void trackScrolling(final ScrollView scrollView) {
        scrollView.setOnScrollChangeListener(new View.OnScrollChangeListener() {
            @Override
            public void onScrollChange(View view, int x, int y, int oldX, int oldY) {
                // The position is the percentage of content seen, taken as the bottom of the
                // visible area over the child's height: a view of 800 with y at 1200 and a child
                // of 4000 gives 2000/4000, so the position is 50.
                float visibleHeight = (float) view.getHeight() + y;
                float articleHeight = ((ScrollView) view).getChildAt(0).getHeight();
                float scrollRatio = 100 * visibleHeight / articleHeight;
                int newPosition = Math.round(scrollRatio);

                setNewScrollPosition(newPosition);
            }
        });
    }

    @Override
    public void trackScrolling(WebView webView) {
        // JavaScript is enabled and the bridge is registered as AndroidApi, so page script can
        // call AndroidApi.setNewScrollPosition with a position.
        webView.getSettings().setJavaScriptEnabled(true);
        webView.addJavascriptInterface(new HtmlJsTrackingInterface(new HtmlJsTrackingInterface.Callback() {
            @Override
            public void trackScrollPosition(int newPosition) {
                setNewScrollPosition(newPosition);
            }
        }), "AndroidApi");
    }
}
