package com.cyrivex.sdk.helpers;

/**
 * Builds the random suffix of the tokens created by TokenProvider.
 */
public class RandomGenerator {

	/**
	 * Returns the first nine digits of the system nano time scaled by a random factor.
	 */
	public String generateToken() {
		Double temp = Math.random();	
		temp = (System.nanoTime() * (temp * 1000));
		// Keeps the first nine characters of the product's decimal digits.
		return ( "" + temp.longValue()).substring(0,9);
	}

}
