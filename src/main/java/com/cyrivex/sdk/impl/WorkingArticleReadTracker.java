/*
 * Sends two tracking requests per article view: a load request right away and, after a delay, a
 * read request built from the same parameter map. sendArticleLoadRequest renews the visit token,
 * builds the map, sends it, marks the page loaded and schedules the read request on a Handler.
 * Calling setPageLoaded(false) before the delay ends stops the read request from being sent.
 */
package com.cyrivex.sdk.impl;

import android.os.Handler;

import com.cyrivex.sdk.CyriVexException;
import com.cyrivex.sdk.api.ArticleReadParams;
import com.cyrivex.sdk.api.ArticleReadTracker;
import com.cyrivex.sdk.helpers.ParametersMap;
import com.cyrivex.sdk.helpers.TokenProvider;
import com.cyrivex.sdk.requests.TrackingRequest;

import java.util.Map;

public class WorkingArticleReadTracker implements ArticleReadTracker {

    private TokenProvider tokenProvider;
    private ArticleReadParams articleReadParams;
    private TrackingRequest request;
    private boolean pageLoaded = false;
    /**
     * Delay in milliseconds between the load request and the read request; 10000 sends the read
     * request ten seconds after the load.
     */
    private int articleReadTriggerTime = 10000;

    /**
     * Values of the t parameter that distinguish the two request kinds: 0 marks the load request
     * and 1 the read request.
     */
    private static String READING_REQUEST_TYPE_IDENTIFIER = "1";
    private static String INITIAL_REQUEST_TYPE_IDENTIFIER = "0";

    public WorkingArticleReadTracker(String articleUrl, String articleId, String clientId, TrackingRequest request, TokenProvider tokenProvider) {
        // Validation runs before any field is set, so a bad argument throws CyriVexException and
        // leaves no partly built tracker.
        if (articleId == null || articleId.isEmpty() ||
            articleUrl == null || articleUrl.isEmpty() ||
            clientId == null || clientId.isEmpty() ||
            request == null ||
            tokenProvider == null) {
            throw new CyriVexException("Some of parameters are not allowed to be null, empty or negative. Please check the docs.");
        }

        this.request = request;
        this.tokenProvider = tokenProvider;
        this.articleReadParams = new ArticleReadParams(clientId, articleUrl);
        articleReadParams.setArticleId(articleId);
    }

    public ArticleReadParams getParams() {
        return articleReadParams;
    }

    @Override
    public void setPageLoaded(boolean isLoaded) {
        pageLoaded = isLoaded;
    }

    public void sendArticleLoadRequest() {
        if (!articleReadParams.hasRequiredData()) {
            throw new CyriVexException("Missing some required parameters. Please, check the docs");
        }
        // The token is renewed before the map is built, so both the load request and the later
        // read request carry the new visit token under x.
        tokenProvider.makeNewVisitToken();
        final ParametersMap requestParams = generateRequestParams();
        request.send(requestParams);

        setPageLoaded(true);

        // new Handler() binds to the calling thread's Looper, so this method must run on a thread
        // that has one, such as the main thread.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {

                sendArticleReadRequest(requestParams);
            }
        }, articleReadTriggerTime);
    }

    private void sendArticleReadRequest(ParametersMap parameters) {
        // pageLoaded is false when the tracker was flushed during the delay; in that case nothing
        // is sent.
        if (!pageLoaded) {
            return;
        }

        // The map from the load request is reused, so the read request repeats every load field
        // and changes t from 0 to 1.
        parameters.put("wc", String.valueOf(articleReadParams.getWordCount()));
        parameters.put("t", READING_REQUEST_TYPE_IDENTIFIER);

        Map<String, Integer> socialCounts = articleReadParams.getSocialNetworkCounts();

        for (String key : socialCounts.keySet()) {
            if (socialCounts.get(key) > 0) {
                parameters.putPositive(key, socialCounts.get(key));
            }
        }

        request.send(parameters);
    }

    private ParametersMap generateRequestParams() {
        ParametersMap parameters = new ParametersMap();

        parameters.put("a", articleReadParams.getAuthors());
        parameters.put("b", articleReadParams.getReferrer());
        parameters.put("c", articleReadParams.getTitle());
        parameters.put("d", articleReadParams.getArticleUrl());
        parameters.put("e", articleReadParams.getSections());
        parameters.put("f", articleReadParams.getDomainId());
        parameters.put("g", articleReadParams.getPublishedDate());
        parameters.put("h", articleReadParams.getTags());
        parameters.put("i", articleReadParams.getNumberOfComments());
        parameters.put("j", articleReadParams.getAccessLevel());
        parameters.put("k", articleReadParams.getArticleType());
        parameters.put("pid", articleReadParams.getArticleId());
        parameters.put("u", tokenProvider.getSessionToken());
        parameters.put("ul", tokenProvider.getLifetimeToken());
        parameters.put("t", INITIAL_REQUEST_TYPE_IDENTIFIER);
        parameters.put("x", tokenProvider.getVisitToken());
        parameters.put("ver", String.valueOf(5));
        parameters.put("ch", "Android");

        return parameters;
    }
}
