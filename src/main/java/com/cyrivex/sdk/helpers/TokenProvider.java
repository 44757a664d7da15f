/*
 * Supplies three identifier tokens. Each is a seconds count, a dot, and nine characters from
 * RandomGenerator. The lifetime token is persisted through Preferences, the session token lives in
 * memory and is replaced when it becomes too old, and the visit token exists only after
 * makeNewVisitToken has run.
 */
package com.cyrivex.sdk.helpers;

import java.sql.Timestamp;

public class TokenProvider {

	private Preferences preferences;
	private RandomGenerator randomGenerator;
	private String sessionToken = "";
	private String visitToken = "";
	private int sessionTimeout;

	public TokenProvider(Preferences preferences, RandomGenerator randomGenerator, int sessionTimeout) {
		this.preferences = preferences;
		this.randomGenerator = randomGenerator;
		this.sessionTimeout = sessionTimeout;
	}

	public String getLifetimeToken() {
		String lifetimeToken = preferences.get("lifetimeToken");
        
		// An unset key reads as "", so the token is created and saved on the first call and reused
		// afterwards, even across restarts.
		if (lifetimeToken.isEmpty()) {
			lifetimeToken = "" + getTimestamp().getTime() + "." + randomGenerator.generateToken();
            preferences.save("lifetimeToken", lifetimeToken);
		}

		return lifetimeToken;
	}

	public String getSessionToken() {
		if (sessionToken.isEmpty()) {
			sessionToken = makeNewSessionToken(getTimestamp());
        } else {
			// The first ten characters are read as the creation second, so age counts from
			// creation, not from last use. With a sessionTimeout of 1800, a token 1800 seconds old
			// is kept and one 1801 seconds old is replaced.
			String timePart = sessionToken.substring(0, 10);
			Timestamp currentTime = getTimestamp();
			if (currentTime.getTime() - Integer.valueOf(timePart) > sessionTimeout) {
				sessionToken = makeNewSessionToken(currentTime);
			}
		}

		return sessionToken;
	}

	/**
	 * Returns "" until makeNewVisitToken has been called.
	 */
	public String getVisitToken() {
		return visitToken;
	}

	private Timestamp getTimestamp() {
		return new Timestamp(System.currentTimeMillis() / 1000);
	}

	private String makeNewSessionToken(Timestamp timestamp) {
		String token = "" + timestamp.getTime();
		token += "." + randomGenerator.generateToken();
		return token;
	}

    public String makeNewVisitToken() {
        // The new token is both stored and returned, so getVisitToken returns it from then on.
        return visitToken = "" + (new Timestamp(System.currentTimeMillis() / 1000)).getTime() + "." + randomGenerator.generateToken();
    }


}
