/*
 * Writes tracking parameters to the Android debug log under the given tag instead of sending them,
 * in the form "apiUrl: key: value; key: value; " followed by a newline.
 */
package com.cyrivex.sdk.requests;

import android.util.Log;

import java.util.Map;

public class LoggingTrackingRequest implements TrackingRequest {

    private String apiUrl;
    private String tag;

    public LoggingTrackingRequest(String tag, String apiUrl) {
        // Both arguments are trimmed here, so a null tag or apiUrl throws NullPointerException at
        // construction.
        this.tag = tag.trim();
        this.apiUrl = apiUrl.trim();
    }

    @Override
    public void send(Map<String, String> params) {
        if ((params == null) || (params.isEmpty())) {
            Log.d(tag, "No Params");
            return;
        }

        String message = apiUrl + ": " + makeMessage(params, "; ");
        Log.d(tag, message);
    }

    private String makeMessage(Map<String, String> params, String separator) {
        StringBuffer buffer = new StringBuffer();

        for(Map.Entry<String, String> entry : params.entrySet()) {
            // Skips null and empty values but keeps whitespace-only ones, which ApiTrackingRequest
            // would drop.
            if (entry.getValue() == null || entry.getValue().isEmpty()) {
                continue;
            }

            buffer.append(entry.getKey()).append(": ").append(entry.getValue()).append(separator);
        }

        return buffer.append("\n").toString();
    }
}
