/*
 * Fixed values for the ingestion API: the base URL, the read and attention endpoint paths, the
 * channel and SDK version labels, and the attention submission step.
 */
package com.cyrivex.sdk.helpers;

public class Constants {

	public static final String API_ROOT = "https://ingestion.cyrivex.com";

	/* Endpoints */
	public static final String API_READ_ENDPOINT = "/p";
	public static final String API_ATTENTION_ENDPOINT = "/a";

	/* Misc */
	public static final String CHANNEL = "Android";
    public static final String SDK_VERSION = "4";

    /* Time step between each submission */
    public static final int ATTENTION_TIME_STEP = 5 * 1000;

}
