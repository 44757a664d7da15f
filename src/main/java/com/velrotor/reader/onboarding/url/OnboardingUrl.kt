/*
 * Shows a remote onboarding page in a WebView, with an optional close button and a spinner until
 * the first page load ends. onCreate inflates the layout, fits it to the system bars and wires the
 * close button from a boolean resource. It then calls initWebView, which loads the configured URL.
 * initWebView also installs a client that ends the spinner on the first finished page and then
 * hands this activity to PageFinishedWebViewClient. The public getShouldOverrideUrlLoadingHandler
 * decides what a clicked URL does: end onboarding, open in WebActivity, or open in an external
 * viewer.
 */
package com.velrotor.reader.onboarding.url

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.Button
import android.widget.ProgressBar
import android.widget.TextView
import android.widget.Toast

import androidx.activity.enableEdgeToEdge
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.webkit.WebViewClientCompat

import com.velrotor.reader.R
import com.velrotor.reader.base.ContextHolder
import com.velrotor.reader.base.utils.L
import com.velrotor.reader.onboarding.util.OnBoardingUtil
import com.velrotor.reader.ui.WebActivity
import com.velrotor.reader.utilities.ActivityUtility

import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class OnboardingUrl : Hilt_OnboardingUrl() {

    private lateinit var onboardingWebView: WebView
    private lateinit var closeOnBoarding: Button
    private lateinit var progressBar: ProgressBar
    private lateinit var errorMessage: TextView

    override fun onCreate(savedInstanceState: Bundle?) {
        // Lets the layout draw behind the status and navigation bars; the insets listener below
        // pushes the content back out of them.
        enableEdgeToEdge()
        super.onCreate(savedInstanceState)
        setContentView(R.layout.onboarding_page_web_view)
        onboardingWebView = findViewById<WebView>(R.id.onboardingWebView)

        // Keep the web view clear of the system bars
        window.decorView.findViewById<View?>(android.R.id.content)?.let {
            // Top and bottom bar sizes become padding on the content root, so the close button and
            // the web view both clear the bars. Side bar sizes become margins on the web view
            // only, and its top and bottom margins are zeroed because the root padding already
            // covers them. Returning CONSUMED stops child views from applying the same insets a
            // second time.
            ViewCompat.setOnApplyWindowInsetsListener(it) { v, insets ->
                val systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
                (onboardingWebView.layoutParams as ViewGroup.MarginLayoutParams).run {
                    leftMargin = systemBars.left
                    topMargin = 0
                    rightMargin = systemBars.right
                    bottomMargin = 0
                    onboardingWebView.layoutParams = this
                }
                it.setPadding(it.paddingLeft, systemBars.top, it.paddingRight, systemBars.bottom)
                WindowInsetsCompat.CONSUMED
            }
        }

        closeOnBoarding = findViewById(R.id.closeOnBoarding)
        progressBar = findViewById(R.id.progressBar)
        errorMessage = findViewById(R.id.errorMessage)

        // The close button appears only when this resource flag is true. Tapping it marks
        // onboarding done, starts the main activity and finishes this one, the same path as a
        // "close" URL.
        if (appResources.getBoolean(R.bool.onboarding_show_close_button)) {
            closeOnBoarding.visibility = View.VISIBLE
            closeOnBoarding.setOnClickListener {
                OnBoardingUtil.onBoardingDone(appResources)
                ActivityUtility.startMainActivity(this@OnboardingUrl)
                finish()
            }
        } else {
            closeOnBoarding.visibility = View.GONE
        }
        initWebView()
    }


    private fun initWebView() {
        onboardingWebView.settings.apply {
            javaScriptEnabled = true
            allowFileAccess = true
            allowContentAccess = true
        }
        // The spinner stays up until the first onPageFinished or onReceivedError below hides it.
        progressBar.visibility = View.VISIBLE

        onboardingWebView.loadUrl(appResources.getString(R.string.onboarding_url))

        onboardingWebView.webViewClient = WebViewClientCompat()
        onboardingWebView.webViewClient = object : WebViewClient() {
            // The first finished page reveals the web view and replaces this client with
            // PageFinishedWebViewClient. The spinner and error handling in this client therefore
            // cover only the initial load.
            override fun onPageFinished(view: WebView, url: String) {
                progressBar.visibility = View.GONE
                onboardingWebView.visibility = View.VISIBLE
                onboardingWebView.webViewClient =
                    PageFinishedWebViewClient(this@OnboardingUrl)
            }

            // On a load error, the spinner is swapped for the no_network text. The web view's
            // visibility is left as it was.
            override fun onReceivedError(
                view: WebView?, errorCode: Int, description: String?, failingUrl: String?,
            ) {
                progressBar.visibility = View.GONE
                errorMessage.visibility = View.VISIBLE
                errorMessage.text = appResources.getString(R.string.no_network)
                super.onReceivedError(view, errorCode, description, failingUrl)
            }

        }

    }


    /**
     * Returns true on every path, so by WebViewClient convention the WebView never loads the
     * clicked URL itself. If the kiosk filter string is non-empty and missing from the URL, the
     * click is swallowed without any action. For example, with filter "onboarding", a link to
     * "/help" does nothing. An empty filter lets every URL through.
     */
    fun getShouldOverrideUrlLoadingHandler(
        url: String,
        openInternally: Boolean,
    ): Boolean {
        val context: Context = ContextHolder.getInstance().context
        val clickedUrlsContain = ContextHolder.getInstance().appResources
            .getString(R.string.kiosk_web_view_clicked_urls_contains)

        if (clickedUrlsContain.isNotEmpty() && !url.contains(clickedUrlsContain)) {
            return true
        }
        try {

            // This is a substring test, so any URL containing "close" anywhere, for example
            // "/closed", finishes onboarding.
            if (url.contains(ONBOARDING_DONE)) {
                OnBoardingUtil.onBoardingDone(appResources)
                ActivityUtility.startMainActivity(this@OnboardingUrl)
                finish()
            } else {
                if (openInternally) {
                    openInternally(url, context)
                } else {
                    openExternally(url, context)
                }
            }
        } catch (activityNotFoundException: ActivityNotFoundException) {
            val error_string: String = context.getString(R.string.error)
            Toast.makeText(context, error_string, Toast.LENGTH_SHORT).show()
            L.e("Error at Webview module", activityNotFoundException.message, activityNotFoundException)
        }
        return true
    }

    private fun openInternally(
        input: String,
        context: Context,
    ) {
        // The context comes from ContextHolder rather than this activity. FLAG_ACTIVITY_NEW_TASK
        // lets the start succeed even when that context is not an activity.
        val linkIntent = WebActivity.createIntent(context, input, "")
        linkIntent.putExtra("com.velrotor.reader.title", "")
        linkIntent.putExtra("com.velrotor.reader.web_view_handles_links", true)
        linkIntent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
        context.startActivity(linkIntent)
    }

    private fun openExternally(
        input: String,
        context: Context,
    ) {
        // ACTION_VIEW with the parsed URI lets the system choose the handling app. If none exists,
        // the caller's catch shows the error toast.
        val intent = Intent(Intent.ACTION_VIEW)
        intent.data = Uri.parse(input)
        context.startActivity(intent)
    }

    companion object {
        /**
         * Marker searched for as a substring of clicked URLs.
         */
        const val ONBOARDING_DONE = "close"
        val TAG = OnboardingUrl::class.java.simpleName
    }
}
