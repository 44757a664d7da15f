/*
 * Requests a url by GET on an AsyncTask worker thread and returns the HTTP status code, or null
 * when an IOException occurs. The response body is opened and closed but never read, and any
 * connection that was opened is disconnected in finally.
 */
package com.cyrivex.sdk.requests;

import android.os.AsyncTask;
import android.util.Log;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Sends one tracking request as an HTTP GET of the given url, off the main thread.
 */
public class HttpGetRequest extends AsyncTask<String, Void, Integer> {

    private static final int TIMEOUT = 15000;

    @Override
    protected Integer doInBackground(String... urls) {
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(urls[0]).openConnection();
            connection.setRequestMethod("GET");
            connection.setConnectTimeout(TIMEOUT);
            connection.setReadTimeout(TIMEOUT);
            int responseCode = connection.getResponseCode();
            // Statuses of 400 and up come on the error stream, because getInputStream throws for
            // them. getErrorStream may return null.
            InputStream body = responseCode < 400 ? connection.getInputStream() : connection.getErrorStream();
            if (body != null) {
                body.close();
            }
            return responseCode;
        } catch (IOException e) {
            Log.w("CyriVex", "Tracking request failed: " + e.getMessage());
            return null;
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }
}
