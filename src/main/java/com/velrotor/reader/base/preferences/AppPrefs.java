/*
 * Typed getters and setters over the private "reader_preferences" file, the same file
 * ReaderPreferenceUtilities reads and writes by key name. Each setter commits synchronously, so
 * the value is on disk when the call returns.
 */
package com.velrotor.reader.base.preferences;

import android.content.Context;
import android.content.SharedPreferences;

import com.velrotor.reader.base.ContextHolder;

/**
 * The app settings the user changes on the settings screen, and the app's own flags.
 */
public class AppPrefs {

    /**
     * ReaderPreferenceUtilities opens the same file name, so a key written through one class can
     * be read through the other.
     */
    private static final String PREFERENCES_NAME = "reader_preferences";
    private static final String TRACKING_ENABLED = "com.velrotor.reader.google_analytics_enabled";
    private static final String DOWNLOAD_ON_MOBILE_NETWORK = "download_on_mobile_network";
    private static final String ASK_TO_DOWNLOAD_ON_MOBILE_NETWORK = "see_mobile_network_dialog";
    private static final String HAVE_SEEN_GDPR_DIALOG = "have_seen_gdpr_dialog";
    private static final String PUSH_REGISTRATION_ID = "push_registration_id";

    private final SharedPreferences prefs;

    private AppPrefs(Context context) {
        prefs = context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
    }

    /**
     * Each call builds a new wrapper from ContextHolder's context. Android returns the same
     * SharedPreferences object for a file name within a process, so every wrapper sees the same
     * values.
     */
    public static AppPrefs instance() {
        return new AppPrefs(ContextHolder.getInstance().context);
    }

    /**
     * With no stored value, tracking stays off.
     */
    public boolean getTrackingEnabled() {
        return prefs.getBoolean(TRACKING_ENABLED, false);
    }

    public void setTrackingEnabled(boolean enabled) {
        prefs.edit().putBoolean(TRACKING_ENABLED, enabled).commit();
    }

    public boolean getDownloadOnMobileNetwork() {
        return prefs.getBoolean(DOWNLOAD_ON_MOBILE_NETWORK, false);
    }

    public void setDownloadOnMobileNetwork(boolean download) {
        prefs.edit().putBoolean(DOWNLOAD_ON_MOBILE_NETWORK, download).commit();
    }

    public boolean getAskToDownloadOnMobileNetwork() {
        // This is the only flag here that defaults to true, so a fresh install reads "ask".
        return prefs.getBoolean(ASK_TO_DOWNLOAD_ON_MOBILE_NETWORK, true);
    }

    public void setAskToDownloadOnMobileNetwork(boolean ask) {
        prefs.edit().putBoolean(ASK_TO_DOWNLOAD_ON_MOBILE_NETWORK, ask).commit();
    }

    public void setHaveSeenGDPRDialog(boolean seen) {
        prefs.edit().putBoolean(HAVE_SEEN_GDPR_DIALOG, seen).commit();
    }

    /**
     * Returns null until an id has been stored.
     */
    public String getPushRegistrationId() {
        return prefs.getString(PUSH_REGISTRATION_ID, null);
    }

    public void setPushRegistrationId(String registrationId) {
        prefs.edit().putString(PUSH_REGISTRATION_ID, registrationId).commit();
    }
}
