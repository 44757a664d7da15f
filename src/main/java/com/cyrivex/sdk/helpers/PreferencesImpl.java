/*
 * Stores string values in the app's private SharedPreferences file named "PREFS", using the
 * Context given at construction.
 */
package com.cyrivex.sdk.helpers;

import android.content.Context;
import android.content.SharedPreferences;

public class PreferencesImpl implements Preferences {

	private static String PREFS = "PREFS";

	private Context context;

	public PreferencesImpl(Context context) {
		this.context = context;
	}

	@Override
	public void save(String key, String value) {
		SharedPreferences prefs = context.getSharedPreferences(PREFS,
				Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = prefs.edit();
		editor.putString(key, value);
		// commit writes synchronously, so a later get sees the value.
		editor.commit();
	}

	@Override
	public String get(String key) {
		SharedPreferences prefs = context.getSharedPreferences(PREFS,
				Context.MODE_PRIVATE);
		// A missing key reads as "", never null. TokenProvider uses this to detect an unset token.
		return prefs.getString(key, "");
	}

}
