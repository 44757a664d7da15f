/*
 * Holds the DFP module's views: the ad area, its title, the native ad frame, the container a
 * banner view is added to, and image, web and headline views for ad content.
 */
package dk.velrotor.dfp

import android.view.View
import android.webkit.WebView
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

import com.velrotor.reader.base.modules.ModuleViewHolder

class DFPViewHolder(view: View) : ModuleViewHolder(view) {
    val dfpView: View = view.findViewById(R.id.dfp_module_view)
    val moduleTitle: TextView = view.findViewById(R.id.tv_dfp_module_title)
    val nativeAdView: NativeCustomKioskAdView = view.findViewById(R.id.dfp_native_ad_view)
    val adViewContainer: FrameLayout = view.findViewById(R.id.fl_dfp_ad_view_container)
    val imageView: ImageView = view.findViewById(R.id.iv_dfp_ad)
    val webView: WebView = view.findViewById(R.id.wv_dfp_ad)
    val textView: TextView = view.findViewById(R.id.tv_dfp_ad_headline)
}
