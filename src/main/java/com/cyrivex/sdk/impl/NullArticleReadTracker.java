/*
 * Do-nothing ArticleReadTracker: it returns placeholder params built once in the constructor and
 * ignores page-load state and load requests, so callers can use it without anything being sent.
 */
package com.cyrivex.sdk.impl;

import com.cyrivex.sdk.api.ArticleReadParams;
import com.cyrivex.sdk.api.ArticleReadTracker;

public class NullArticleReadTracker implements ArticleReadTracker {
    private ArticleReadParams params;

    public NullArticleReadTracker() {
        params = new ArticleReadParams("null.domain.id", "null.article.url");
    }

    @Override
    public ArticleReadParams getParams() {
        return params;
    }

    @Override
    public void setPageLoaded(boolean pageLoaded) {

    }

    @Override
    public void sendArticleLoadRequest() {

    }
}
