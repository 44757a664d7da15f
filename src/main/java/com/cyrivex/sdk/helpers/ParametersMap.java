package com.cyrivex.sdk.helpers;

import java.util.HashMap;

/**
 * A String map that silently skips empty or null entries.
 */
@SuppressWarnings("serial")
public class ParametersMap extends HashMap<String, String> {

	public ParametersMap() {
	}

	/**
	 * This override allows parameter only if it has non null, non trivial key
	 * and value.
	 */
	@Override
	public String put(String key, String value) {
		// A skipped pair returns null, the same result as a new key, so callers cannot tell it was
		// dropped.
		if (key == null || value == null || key.isEmpty() || value.isEmpty())
			return null;
		return super.put(key, value);
	}

	/**
	 * Adds the parameter only if it is a positive int value.
	 */
	public String putPositive(String key, int value) {
		// Values below 1 are dropped, e.g. 0 and -3 are ignored and 7 is stored as "7".
		if (value < 1)
			return null;
		return super.put(key, "" + value);
	}

}
