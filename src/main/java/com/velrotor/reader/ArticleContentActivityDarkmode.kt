/*
 * Turns forced dark rendering of the article WebView on or off. On Android Q and later it sets
 * WebSettings force-dark directly; on older versions it uses WebSettingsCompat only when the
 * WebView reports FORCE_DARK support, and otherwise does nothing. Any Exception is caught and
 * logged through L.d instead of being rethrown. applyDarkmode only calls the extension function on
 * the given activity.
 */
package com.velrotor.reader

import android.os.Build
import android.webkit.WebSettings
import androidx.webkit.WebSettingsCompat
import androidx.webkit.WebViewFeature
import com.velrotor.reader.base.utils.L

internal suspend fun ArticleContentActivity.setDarkmodeWebView(darkmodeActivated: Boolean) {
    try {
        // On Android Q/10 or greater, use WebSettings.setForceDark directly
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            if(darkmodeActivated == false) {
                articleContentWebview?.settings?.setForceDark(WebSettings.FORCE_DARK_OFF)
            }
            else {
                articleContentWebview?.settings?.setForceDark(WebSettings.FORCE_DARK_ON)
            }
        } else {
            // Older versions go through WebSettingsCompat when the WebView supports it
            if (WebViewFeature.isFeatureSupported("FORCE_DARK")) {
                if(darkmodeActivated == false) {
                    // If articleContentWebview is null, the !! throws here and the catch below
                    // logs it.
                    WebSettingsCompat.setForceDark(articleContentWebview?.settings!!, WebSettingsCompat.FORCE_DARK_OFF)
                }
                else {
                    WebSettingsCompat.setForceDark(articleContentWebview?.settings!!, WebSettingsCompat.FORCE_DARK_ON)
                }
            }
        }
    } catch (e: Exception) {
        L.d("Article view", "Article view - setDarkmode - Exception: ${e.message}")
    }
}

internal suspend fun applyDarkmode(darkmodeActivated: Boolean, activity: ArticleContentActivity) {
    activity.setDarkmodeWebView(darkmodeActivated)
}
