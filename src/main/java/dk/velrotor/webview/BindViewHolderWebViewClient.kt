package dk.velrotor.webview

import android.view.View
import android.webkit.WebResourceRequest
import android.webkit.WebView
import androidx.webkit.WebViewClientCompat

/**
 * The client of a web view module's page: hides the module's progress bar once the page is loaded and hands
 * every link to the module, which opens it as its configuration says.
 */
class BindViewHolderWebViewClient(
    private val holder: WebviewViewHolder,
    private val module: WebviewModule
) : WebViewClientCompat() {

    override fun onPageFinished(view: WebView, url: String) {
        super.onPageFinished(view, url)
        holder.progressBar?.visibility = View.GONE
    }

    override fun shouldOverrideUrlLoading(view: WebView, request: WebResourceRequest): Boolean =
        module.getShouldOverrideUrlLoadingHandler(request.url.toString(), module.moduleConfiguration.openInternally)
}
