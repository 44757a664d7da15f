/*
 * Shows a configurable web page inside a module card. bindViewHolder sets the title, stops the
 * WebView from loading local file and content URLs, installs a client that hands every link tap to
 * the web screen, and then loads the page. The address is the configured source or, when that is
 * empty, a URL from the app's string resources, and it passes through URLHelper.enrichUrl before
 * loading.
 */
package dk.velrotor.zgo_custom_navigation_guide

import android.view.LayoutInflater
import android.view.ViewGroup
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient

import com.velrotor.reader.base.ContextHolder
import com.velrotor.reader.base.R
import com.velrotor.reader.base.model.json.modules.ZGOCustomNavigationGuideModuleConfiguration
import com.velrotor.reader.base.modules.VLModule
import com.velrotor.reader.base.network.URLHelper
import com.velrotor.reader.base.utils.android.findActivity
import com.velrotor.reader.base.view.CheckModuleTitle
import com.velrotor.reader.ui.WebActivity

import javax.inject.Inject

/**
 * The navigation guide of the online environment's category pages: the web page of its `source` (the app's
 * guide page when none is configured); a link tapped in it opens in the web screen.
 */
class ZGOCustomNavigationGuideModule @Inject constructor() :
    VLModule<ZGOCustomNavigationGuideViewHolder, ZGOCustomNavigationGuideModuleConfiguration>() {

    override var viewType: Int = 102

    private val checkTitle = CheckModuleTitle()

    override fun createViewHolder(layoutInflater: LayoutInflater, parent: ViewGroup): ZGOCustomNavigationGuideViewHolder {
        return ZGOCustomNavigationGuideViewHolder(
            layoutInflater.inflate(R.layout.zgo_navigation_guide_module, parent, false)
        )
    }

    override fun bindViewHolder(holder: ZGOCustomNavigationGuideViewHolder, position: Int) {
        checkTitle.check(moduleConfiguration.moduleTitle, holder.tvModuleTitle)

        holder.webView.settings.allowFileAccess = false
        holder.webView.settings.allowContentAccess = false
        holder.webView.webViewClient = object : WebViewClient() {
            // Each navigation the page starts is tracked with the module title and opened in
            // WebActivity; returning true keeps the WebView itself on the guide page.
            override fun shouldOverrideUrlLoading(view: WebView, request: WebResourceRequest): Boolean {
                trackingModuleAction(moduleConfiguration.moduleTitle)
                WebActivity.openWebActivity(
                    view.context.findActivity(),
                    request.url.toString(),
                    null,
                    moduleConfiguration.moduleTitle,
                    false,
                    false
                )
                return true
            }
        }
        // Every bind loads the page again, including when the holder is rebound to the same
        // position.
        holder.webView.loadUrl(URLHelper.enrichUrl(guideUrl()))
    }

    override fun onAttach(holder: ZGOCustomNavigationGuideViewHolder) = Unit
    override fun onDeAttach(holder: ZGOCustomNavigationGuideViewHolder) = Unit

    /**
     * ifEmpty falls back only on an empty string; a source of only spaces is used as it stands.
     */
    private fun guideUrl(): String = moduleConfiguration.source.ifEmpty {
        ContextHolder.instance.appResources.getString(R.string.zgo_navigation_guide_url)
    }

}
