package dk.velrotor.dfp

import android.view.View
import android.view.ViewGroup

/**
 * Shows the banner that [dfpModule] has loaded (its ad unit in its configured sizes) in the ad frame of
 * [viewHolder], in place of the image; a banner bound before to another frame moves here.
 */
fun loadAdViewWithoutTemplateId(viewHolder: DFPViewHolder, dfpModule: DFPModule) {
    val adView = dfpModule.adManagerAdView
    viewHolder.imageView.visibility = View.GONE
    if (adView.parent == viewHolder.adViewContainer) return
    (adView.parent as? ViewGroup)?.removeView(adView)
    viewHolder.adViewContainer.addView(adView)
    viewHolder.nativeAdView.recordImpression()
}
