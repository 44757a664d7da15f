package com.cyrivex.sdk.api;

/**
 * Plain string values for ArticleReadParams.setAccessLevel, which accepts any string.
 */
public class AccessLevel {

    /**
     * User has paid to read this specific content.
     */
    public static String PAID = "paid";

    /**
     * User is reading a preview of what is behind the paywall
     */
    public static String PREVIEW = "preview";

    /**
     * User has free access to read the content.
     */
    public static String FREE = "free";

}
