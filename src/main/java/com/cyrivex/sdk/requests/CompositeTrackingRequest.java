/*
 * Fans one send out to each wrapped TrackingRequest in constructor order. Each request gets its
 * own HashMap copy, so entries one request adds, such as ApiTrackingRequest's device fields, never
 * reach the others.
 */
package com.cyrivex.sdk.requests;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CompositeTrackingRequest implements TrackingRequest {

    private List<TrackingRequest> allRequests;

    public CompositeTrackingRequest(TrackingRequest... requests) {
        allRequests = Arrays.asList(requests);
    }

    @Override
    public void send(Map<String, String> params) {
        for (TrackingRequest request: allRequests) {
            Map<String, String> paramsCopy = new HashMap<>(params);
            request.send(paramsCopy);
        }
    }
}
