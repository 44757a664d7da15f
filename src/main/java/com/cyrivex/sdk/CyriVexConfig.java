package com.cyrivex.sdk;

import android.content.Context;

import com.cyrivex.sdk.api.SdkFeatures;

/**
 * Configuration for the CyriVexSdk.
 *
 */
public class CyriVexConfig {

    /**
     * Initial configuration for the SDK
     */
    public static class Builder {
        private String domainId;
        /**
         * DEFAULT_TIMEOUT is read when each Builder is created, so a later change to it only
         * affects builders made afterwards.
         */
        private int sessionTimeout = DEFAULT_TIMEOUT;
        private String apiUrl = "https://ingestion.cyrivex.com";
        private boolean shouldLog = false;
        private boolean isDebug = false;
        private String logTag = DEFAULT_LOG_TAG;
        private Context context;

        /**
         * Default constructor for initial configuration.
         * After all configuration parameters are set, {@link #build()} should be called
         *
         * @param context  Application context.
         * @param domainId Id of domain for which every request will be sent.
         */
        public Builder(Context context, int domainId) {
            // The number becomes its decimal string, e.g. 42 becomes "42", so the id is never
            // empty and only the context check can fail.
            this(context, domainId + "");
        }

        /**
         * Another constructor for initial configuration in case when your CyriVex Domain ID is a string.
         * After all configuration parameters are set, {@link #build()} should be called
         *
         * @param context  Application context.
         * @param domainId Id of domain for which every request will be sent. Must not be null or empty.
         */
        public Builder(Context context, String domainId) {
            // A null context, or a null or empty id, is rejected before anything is stored.
            if (context == null ||
                    domainId == null || domainId.isEmpty())
                throw new CyriVexException(CyriVexException.BAD_DATA);

            this.context = context;
            this.domainId = domainId;
        }

        /**
         * You can provide your own uri to handle api requests. By default https://ingestion.cyrivex.com is used
         *
         * @param customApiUrl Your own uri to handle api requests
         * @return This builder.
         */
        public Builder customApiUrl(String customApiUrl) {
            if (customApiUrl == null || customApiUrl.isEmpty())
                throw new CyriVexException(CyriVexException.BAD_DATA);

            // customApiUrl and noBackendRequests both set isDebug, so whichever of them is called
            // last decides whether backend requests are made.
            this.isDebug = false;
            this.apiUrl = customApiUrl;
            return this;
        }

        /**
         * SDK will not perform any backend requests.
         *
         * @return This builder.
         */
        public Builder noBackendRequests() {
            this.isDebug = true;
            return this;
        }

        /**
         * Set up custom value for session timeout.
         * After this amount of idle seconds, the current session will be closed.
         * 1800 seconds is by default
         *
         * @param timeout Number of idle seconds after which the session will be closed.
         * @return This builder.
         */
        public Builder sessionTimeoutInSeconds(int timeout) {
            // Zero is accepted; only negative values are rejected.
            if (timeout < 0)
                throw new CyriVexException(CyriVexException.BAD_DATA);

            this.sessionTimeout = timeout;
            return this;
        }

        /**
         * Tells SDK that it should log all the requests.
         * All requests will be logged with {@link CyriVexConfig#DEFAULT_LOG_TAG} tag.
         *
         * @return This builder.
         */
        public Builder doLog() {
            this.shouldLog = true;
            return this;
        }

        /**
         * Tells SDK that it should log all the requests.
         * All requests will be logged with provided tag.
         *
         * @param logTag Tag for logs.
         * @return This builder.
         */
        public Builder doLogWithTag(String logTag) {
            if (logTag == null || logTag.isEmpty())
                throw new CyriVexException(CyriVexException.BAD_DATA);

            this.shouldLog = true;
            // doLog leaves logTag unchanged, so calling doLog after this keeps the custom tag.
            this.logTag = logTag;
            return this;
        }

        /**
         * After all configuration parameters are set, this method should be called to build configuration
         *
         * @return CyriVexConfig, that later using in {@link CyriVex#init(CyriVexConfig)}
         */
        public CyriVexConfig build() {
            return new CyriVexConfig(
                    this.context,
                    this.domainId,
                    this.sessionTimeout,
                    this.shouldLog,
                    this.isDebug,
                    this.apiUrl,
                    this.logTag
            );
        }
    }

    private String domainId;
    private int sessionTimeout;
    private String apiUrl;
    private boolean shouldLog;
    private boolean isDebug;
    private String logTag;
    private Context context;

    /**
     * Both defaults are public and not final; Builder reads them as field initializers.
     */
    public static int DEFAULT_TIMEOUT = 1800;
    public static String DEFAULT_LOG_TAG = "CyriVex";

    private CyriVexConfig(Context context,
                                  String domainId,
                                  int sessionTimeout,
                                  boolean shouldLog,
                                  boolean isDebug,
                                  String apiUrl,
                                  String logTag) {
        this.domainId = domainId;
        this.sessionTimeout = sessionTimeout;
        this.shouldLog = shouldLog;
        this.isDebug = isDebug;
        this.apiUrl = apiUrl;
        this.logTag = logTag;
        this.context = context;
    }

    public String getDomainId() {
        return domainId;
    }

    public int getSessionTimeoutInSeconds() {
        return sessionTimeout;
    }

    public String getApiUrl() {
        return apiUrl;
    }

    public String getLogTag() {
        return logTag;
    }

    /**
     * shouldLog without isDebug gives API_AND_LOGGING, shouldLog with isDebug gives LOGGING,
     * isDebug alone gives NOTHING, and neither flag gives API_CALLING.
     */
    public int getConfiguredSdkFeatures() {
        if (!isDebug && shouldLog) {
            return SdkFeatures.API_AND_LOGGING;
        }

        if (shouldLog) {
            return SdkFeatures.LOGGING;
        }

        if (isDebug) {
            return SdkFeatures.NOTHING;
        }

        return SdkFeatures.API_CALLING;
    }

    public Context getContext() {
        return context;
    }
}
