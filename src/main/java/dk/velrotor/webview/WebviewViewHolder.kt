/*
 * Finds the title, web view and progress bar once, when the holder is built. The title and
 * progress bar may be absent, but a missing web view throws.
 */
package dk.velrotor.webview

import android.view.View
import android.webkit.WebView
import android.widget.ProgressBar
import android.widget.TextView
import com.velrotor.reader.base.modules.ModuleViewHolder

class WebviewViewHolder(view: View) : ModuleViewHolder(view) {
    var optionalTitle: TextView? = getView().findViewById(R.id.optional_title)
    var webview: WebView = getView().findViewById(R.id.wv_webview_module)
    var progressBar: ProgressBar? = getView().findViewById(R.id.progressBar_Webview)
}
