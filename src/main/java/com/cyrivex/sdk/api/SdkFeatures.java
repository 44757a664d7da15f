package com.cyrivex.sdk.api;

/**
 * Bit values: LOGGING is 1 and API_CALLING is 2, so their sum of 3 sets both bits.
 */
public class SdkFeatures {

    /**
     * Nothing of the options below will get activated
     */
    public static int NOTHING = 0;

    /**
     * Logging the related errors and warnings
     */
    public static int LOGGING = 1;

    /**
     * Messaging the CyriVex API
     */
    public static int API_CALLING = 2;

    /**
     * Logging plus API calling
     */
    public static int API_AND_LOGGING = API_CALLING + LOGGING;

}
