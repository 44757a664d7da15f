/*
 * Sends tracking parameters to a server as an HTTP GET: send adds the device's SDK level and
 * manufacturer to the caller's map, turns the entries with a usable value into a query string, and
 * hands "apiUrl?query" to a new HttpGetRequest.
 */
package com.cyrivex.sdk.requests;

import android.os.Build;

import com.cyrivex.sdk.helpers.StringJoiner;

import java.net.URLEncoder;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public class ApiTrackingRequest implements TrackingRequest {

    private String apiUrl;
    private String url;

    public ApiTrackingRequest(String apiUrl) {
        this.apiUrl = apiUrl;
    }

    @Override
    public void send(Map<String, String> params) {
        // Writes into the caller's map, so that map must be mutable, and any existing "os_ver" or
        // "manuf" entry is replaced.
        params.put("os_ver", String.valueOf(Build.VERSION.SDK_INT));
        params.put("manuf", String.valueOf(Build.MANUFACTURER));

        url = String.format("%s%s%s", apiUrl, "?", createParamsUrlPart(params));
        new HttpGetRequest().execute(url);
    }

    private String createParamsUrlPart(Map<String, String> params) {
        List<String> paramsList = new LinkedList<>();

        for(Map.Entry<String, String> entry : params.entrySet()) {
            // Null, blank and literal "null" values are dropped, and only the values are
            // URL-encoded, e.g. {a:"x y", b:" "} gives "a=x+y".
            if (paramExists(entry.getValue())) {
                paramsList.add(entry.getKey() + "=" + URLEncoder.encode(entry.getValue()));
            }
        }

        return new StringJoiner("&", paramsList).joined();
    }

    private boolean paramExists(String param) {
        if (param == null) {
            return false;
        }

        String trimedParam = param.trim();

        if (trimedParam.equals("null")) {
            return false;
        }

        if (trimedParam.isEmpty()) {
            return false;
        }

        return true;
    }
}
