/*
 * Runs the onboarding web page and turns the page's link clicks into app actions instead of plain
 * page loads. Links with the vlinternal scheme go to handleWebViewFunction with their url, title
 * and gototab query values. Links with the app's own scheme either pick a start environment or go
 * on to deep linking. Picking an environment stores the choice, marks onboarding as shown, starts
 * that environment and closes this screen. Back presses are swallowed, so these links are the only
 * way to leave. The companion builds the launch intent with the link, fallback, title and
 * link-handling extras.
 */
package com.velrotor.reader.zgo_custom

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.Toast
import com.velrotor.reader.Application
import com.velrotor.reader.R
import com.velrotor.reader.base.network.URLHelper
import com.velrotor.reader.base.preferences.ReaderPreferenceUtilities
import com.velrotor.reader.base.utils.L
import com.velrotor.reader.ui.WebActivity

class OnboardingWebActivity : WebActivity() {
    private val TAG = "WebActivity"
    private val VLINTERNAL_SCHEME = "vlinternal"
    /**
     * Preference key that is set to true once an environment has been chosen here.
     */
    val ONBOARDING_SHOWN = "onboarding_shown"
    /**
     * Key in the APP_ENVIRONMENT_PREFERENCES file that holds either "epaper" or "online".
     */
    private val APP_START_ENVIRONMENT = "zgo_app_start_environment"
    private val APP_START_EPAPER = "epaper"
    private val APP_START_ONLINE = "online"
    private val APP_ENVIRONMENT_PREFERENCES = "app_environment_preferences"
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Clearing the icon removes the toolbar's navigation button, so the toolbar offers no way
        // out of onboarding either.
        actionBarToolbar.navigationIcon = null
    }

   /**
    * The getter builds a new client object on every access.
    */
   override val webViewClient: WebViewClient
        get() = object : WebViewClient() {
            override fun shouldOverrideUrlLoading(
                view: WebView,
                url: String
            ): Boolean {
                try {
                    if (url.startsWith("$VLINTERNAL_SCHEME://")) {
                        val parsedUri = Uri.parse(url)
                        val targetUrl = parsedUri.getQueryParameter("url")
                        val title = parsedUri.getQueryParameter("title")
                        val gotoTab = parsedUri.getQueryParameter("gototab")

                        handleWebViewFunction(targetUrl, title, gotoTab)
                        // Returning true stops the WebView from loading the URL itself.
                        return true
                    } else if (url.startsWith("${appResources.getString(R.string.scheme)}://")) {
                        val prefs = getSharedPreferences(APP_ENVIRONMENT_PREFERENCES, MODE_PRIVATE)

                        // This is a substring match anywhere in the URL, and kiosk is checked
                        // first, so a URL that contains both names is treated as kiosk.
                        if (url.contains("name=kiosk")) {
                            //Gehe in die Umgebung
                            prefs.edit().putString(APP_START_ENVIRONMENT,APP_START_EPAPER).apply()
                            navigator.startUniverseActivity()
                            ReaderPreferenceUtilities.setPreferenceValue(ONBOARDING_SHOWN,true)
                            // Finishing removes onboarding from the back stack once the user has
                            // moved into an environment.
                            finish()
                        } else if (url.contains("name=feed")) {
                            //Gehe in die Umgebung
                            prefs.edit().putString(APP_START_ENVIRONMENT,APP_START_ONLINE).apply()
                            navigator.startOnlineEnvironmentActivity()
                            ReaderPreferenceUtilities.setPreferenceValue(ONBOARDING_SHOWN,true)
                            finish()
                        } else {
                            // handle out
                            val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
                            // App-scheme links that name neither environment are wrapped as
                            // ACTION_VIEW intents and passed to the inherited deep-link handling.
                            handleDeepLinking(intent)
                        }

                        return true
                    } else if (url.startsWith("mailto:")) {
                        // If no mail app is installed, startActivity throws, and the catch below
                        // handles it.
                        val intent = Intent(Intent.ACTION_SENDTO, Uri.parse(url))
                        startActivity(intent)
                        return true
                    }
                } catch (e: ActivityNotFoundException) {
                    Toast.makeText(Application.getAppContext(), Application.getAppContext().getString(R.string.error), Toast.LENGTH_SHORT).show()
                    L.e(TAG, e.message, e)
                }
                // Other URLs, such as http(s), and failed launches reach the default WebViewClient
                // behaviour.
                return super.shouldOverrideUrlLoading(view, url)
            }
        }

    /**
     * Not calling super means a back press does nothing at all.
     */
    override fun onBackPressed() {
        //make sure that onboarding can not be left to edition by back navigation
    }
    companion object {
        fun openWebActivity(
            activity: Activity,
            originalUrl: String?,
            fallbackUrl: String?,
            title: String?,
            webViewHandlesLinks: Boolean,
            forceUseWebView: Boolean
        ) {
            // The URL is enriched before being put into the intent, while the fallback URL is
            // passed on unchanged.
            val enrichedUrl = URLHelper.enrichUrl(originalUrl)
            val intent = createIntent(activity, enrichedUrl, fallbackUrl)?.apply {
                putExtra("com.velrotor.reader.title", title)
                putExtra("com.velrotor.reader.web_view_handles_links", webViewHandlesLinks)
            }
            activity.startActivity(intent)
            // Passing 0 for both animations disables the transition animation.
            activity.overridePendingTransition(0, 0)
        }


        /**
         * The extra keys set here are the ones that openWebActivity adds its title and
         * link-handling flag to.
         */
        fun createIntent(
            context: Context?,
            url: String?,
            fallbackUrl: String?
        ): Intent? {
            val intent = Intent(context, OnboardingWebActivity::class.java)
            return intent.apply {
                putExtra("com.velrotor.reader.link", url)
                putExtra("com.velrotor.reader.link_fallback", fallbackUrl)
            }
        }
    }
}
