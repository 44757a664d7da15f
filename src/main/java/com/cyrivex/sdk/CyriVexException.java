/*
 * Unchecked exception thrown for invalid configuration input and for using the SDK before init.
 */
package com.cyrivex.sdk;

public class CyriVexException extends RuntimeException {
    public static final String BAD_DATA = "Some of parameters are not allowed to be null, empty or negative. Please check the docs.";

    public CyriVexException(String message) {
        super(message);
    }
}
