/*
 * Contract for sinks that receive one map of tracking parameters per send call.
 */
package com.cyrivex.sdk.requests;

import java.util.Map;

public interface TrackingRequest {

    void send(Map<String, String> params);
}
