package com.cyrivex.sdk.api;

/**
 *
 * What kind of reader type has loaded the article.
 * registered means the user is logged in, but not a subscriber.
 *
 */

public class ReaderType {

    /**
     * Plain string values for ArticleReadParams.setReaderType, which accepts any string.
     */
    public static String ANONYMOUS = "anonymous";
    public static String REGISTERED = "registered";
    public static String SUBSCRIBED = "subscribed";

}
