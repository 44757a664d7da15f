/*
 * Looks up, once at creation, the title text and the WebView of the navigation guide layout, which
 * ZGOCustomNavigationGuideModule fills and loads when it binds.
 */
package dk.velrotor.zgo_custom_navigation_guide

import android.view.View
import android.webkit.WebView
import android.widget.TextView

import com.velrotor.reader.base.R
import com.velrotor.reader.base.modules.ModuleViewHolder

class ZGOCustomNavigationGuideViewHolder(view: View) : ModuleViewHolder(view) {
    val tvModuleTitle: TextView = view.findViewById(R.id.tv_navigation_guide_module_title)
    val webView: WebView = view.findViewById(R.id.wv_navigation_guide_module)
}
