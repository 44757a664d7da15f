/*
 * Stores and reads string values by key.
 */
package com.cyrivex.sdk.helpers;

public interface Preferences {
	
	public void save(String key, String value);
	public String get(String key);

}
