package com.velrotor.reader.onboarding.url

import android.webkit.WebView
import android.webkit.WebViewClient

/**
 * The client of the onboarding page once it has loaded: every link the user follows goes to
 * [OnboardingUrl.getShouldOverrideUrlLoadingHandler], which finishes the onboarding or opens the link in the
 * app's web screen.
 */
class PageFinishedWebViewClient(private val onboardingUrl: OnboardingUrl) : WebViewClient() {

    override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean =
        onboardingUrl.getShouldOverrideUrlLoadingHandler(url, true)
}
