/*
 * Builds one static tracking instance from a configuration and hands it out afterwards. init runs
 * once: it reads the feature set the configuration derives from its logging and no-backend flags,
 * then picks a do-nothing instance or a working one. A working instance gets a time source, a
 * preferences-backed token provider, and two request sinks, one for the URL suffix "/p" and one
 * for "/a". Those sinks log, call the API, or do both through a composite. tracking throws until
 * init has assigned the instance, so init must come first.
 */
package com.cyrivex.sdk;

import com.cyrivex.sdk.api.CyriVexSdk;
import com.cyrivex.sdk.api.SdkFeatures;
import com.cyrivex.sdk.helpers.PreferencesImpl;
import com.cyrivex.sdk.helpers.RandomGenerator;
import com.cyrivex.sdk.helpers.TimeProvider;
import com.cyrivex.sdk.helpers.TokenProvider;
import com.cyrivex.sdk.impl.NullSdk;
import com.cyrivex.sdk.impl.WorkingSdk;
import com.cyrivex.sdk.requests.ApiTrackingRequest;
import com.cyrivex.sdk.requests.CompositeTrackingRequest;
import com.cyrivex.sdk.requests.LoggingTrackingRequest;

/**
 * Entry point to use CyriVexSdk
 *
 */
public class CyriVex {

    /**
     * Stays null until init assigns it in one of its branches; tracking checks for that.
     */
    private static CyriVexSdk SDK;
    /**
     * Once true, later init calls return at once, so a second configuration is ignored and the
     * first instance is kept.
     */
    private static boolean IS_ALREADY_INITIALIZED;

    private CyriVex() {
    }

    /**
     * Initialize the SDK.
     *
     * @param config Configuration which will be used to initialize the SDK.
     */
    public static void init(CyriVexConfig config) {

        if (IS_ALREADY_INITIALIZED) {
            return;
        }

        IS_ALREADY_INITIALIZED = true;

        int configuredFeatures = config.getConfiguredSdkFeatures();
        // The configuration yields NOTHING only when noBackendRequests was called and logging was
        // not enabled; the do-nothing instance needs none of the helpers built below.
        if (configuredFeatures == SdkFeatures.NOTHING) {
            SDK = new NullSdk();
            return;
        }

        TimeProvider time = new TimeProvider();
        PreferencesImpl prefs = new PreferencesImpl(config.getContext().getApplicationContext());
        RandomGenerator rnd = new RandomGenerator();

        // The token provider shares the preferences and random source and gets the session timeout
        // in seconds, which is 1800 unless the builder changed it.
        TokenProvider tokenProvider = new TokenProvider(prefs, rnd, config.getSessionTimeoutInSeconds());

        // Example: doLog() without noBackendRequests gives API_AND_LOGGING, doLog() with
        // noBackendRequests gives LOGGING, and neither gives API_CALLING.
        if (configuredFeatures == SdkFeatures.API_AND_LOGGING) {
            initAllFeaturesSdk(time, tokenProvider, config);
            return;
        }

        if (configuredFeatures == SdkFeatures.LOGGING) {
            initLoggingSdk(time, tokenProvider, config);
            return;
        }

        if (configuredFeatures == SdkFeatures.API_CALLING) {
            initApiCallingSdk(time, tokenProvider, config);
            return;
        }

        throw new CyriVexException("This configuration should be impossible");
    }

    /**
     * SDK instance.
     *
     * @return Actual instance of {@link CyriVexSdk}
     */
    public static CyriVexSdk tracking() {

        if (SDK == null) {
            throw new CyriVexException("You should initialize the CyriVex SDK first.");
        }

        return SDK;
    }

    /**
     * Each endpoint gets a composite that pairs a logging request with an API request built from
     * the same URL, so one event goes to both.
     */
    private static void initAllFeaturesSdk(TimeProvider timeProvider,
                                           TokenProvider tokenProvider,
                                           CyriVexConfig config) {
        String logTag = config.getLogTag();
        String apiUrl = config.getApiUrl();

        LoggingTrackingRequest loggingP = new LoggingTrackingRequest(logTag, apiUrl + "/p");
        LoggingTrackingRequest loggingA = new LoggingTrackingRequest(logTag, apiUrl + "/a");

        ApiTrackingRequest apiP = new ApiTrackingRequest(apiUrl + "/p");
        ApiTrackingRequest apiA = new ApiTrackingRequest(apiUrl + "/a");

        CompositeTrackingRequest compPage = new CompositeTrackingRequest(loggingP, apiP);
        CompositeTrackingRequest compAction = new CompositeTrackingRequest(loggingA, apiA);

        // The "/p" sink is passed before the "/a" sink, in the same order as the other two
        // builders.
        SDK = new WorkingSdk(config.getDomainId(), timeProvider, tokenProvider, compPage, compAction);
    }

    /**
     * Only logging requests are built here; no ApiTrackingRequest is created in this mode.
     */
    private static void initLoggingSdk(TimeProvider timeProvider,
                                       TokenProvider tokenProvider,
                                       CyriVexConfig config) {
        String logTag = config.getLogTag();
        String apiUrl = config.getApiUrl();

        LoggingTrackingRequest loggingP = new LoggingTrackingRequest(logTag, apiUrl + "/p");
        LoggingTrackingRequest loggingA = new LoggingTrackingRequest(logTag, apiUrl + "/a");

        SDK = new WorkingSdk(config.getDomainId(), timeProvider, tokenProvider, loggingP, loggingA);
    }

    /**
     * The log tag is not read here, because no logging request is created.
     */
    private static void initApiCallingSdk(TimeProvider timeProvider,
                                          TokenProvider tokenProvider,
                                          CyriVexConfig config) {
        String apiUrl = config.getApiUrl();

        ApiTrackingRequest apiP = new ApiTrackingRequest(apiUrl + "/p");
        ApiTrackingRequest apiA = new ApiTrackingRequest(apiUrl + "/a");

        SDK = new WorkingSdk(config.getDomainId(), timeProvider, tokenProvider, apiP, apiA);
    }
}
