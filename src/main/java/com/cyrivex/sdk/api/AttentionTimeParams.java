/*
 * Holds the target of attention tracking: a domain id and an article URL that the constructor
 * requires to be non-empty, plus an optional article id and referrer. The optional fields are set
 * through chainable setters.
 */
package com.cyrivex.sdk.api;

import com.cyrivex.sdk.CyriVexException;

public class AttentionTimeParams {

    private String articleUrl, domainId;
    private String articleId, referrer;

    /**
     * A null or empty argument throws CyriVexException before any field is assigned.
     */
    public AttentionTimeParams(String domainId, String articleUrl) {
        if (domainId == null || domainId.isEmpty()) {
            throw new CyriVexException(
                    "Some of parameters are not allowed to be null, empty or negative. Please check the docs.");
        }
        if (articleUrl == null || articleUrl.isEmpty()) {
            throw new CyriVexException(
                    "Some of parameters are not allowed to be null, empty or negative. Please check the docs.");
        }
        this.domainId = domainId;
        this.articleUrl = articleUrl;
    }

    /**
     * Both fields are checked and only assigned in the constructor, so this is true for any
     * constructed instance.
     */
    public boolean hasRequiredData() {
        return articleUrl != null && !articleUrl.isEmpty() && domainId != null
                && !domainId.isEmpty();
    }

    public String getDomainId() {
        return domainId;
    }

    public String getArticleId() {
        return articleId;
    }

    public AttentionTimeParams setArticleId(String articleId) {
        this.articleId = articleId;
        return this;
    }

    /**
     * Referrer and article id stay null unless set.
     */
    public AttentionTimeParams setReferrer(String referrer) {
        this.referrer = referrer;
        return this;
    }

    public String getArticleUrl() {
        return articleUrl;
    }

    public String getReferrer() {
        return referrer;
    }
}
