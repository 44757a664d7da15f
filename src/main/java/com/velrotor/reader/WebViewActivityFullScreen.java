/*
 * Full-screen activity that shows a single web page by loading the "url" string extra into its
 * WebView.
 */
package com.velrotor.reader;

import android.os.Bundle;
import android.webkit.WebView;

import androidx.appcompat.app.AppCompatActivity;

public class WebViewActivityFullScreen extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_webview_fullscreen);

        WebView webView = findViewById(R.id.webView_fullScreen);

        String url = getIntent().getStringExtra("url");
        // Without that extra, nothing is loaded, and the view stays empty with no error raised.
        if (url != null) {
            webView.loadUrl(url);
        }
    }
}
