package dk.velrotor.dfp

import android.view.View

import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.admanager.AdManagerAdRequest
import com.google.android.gms.ads.admanager.AdManagerAdView

/**
 * Loads a banner of the module's ad unit, in its configured size (a medium rectangle if none), into the ad
 * frame of [viewHolder], in place of the banner shown there before.
 */
fun loadAdViewWithoutTemplateId(viewHolder: DFPViewHolder, dfpModule: DFPModule) {
    val configuration = dfpModule.moduleConfiguration
    val adWidth = configuration.adWidth
    val adHeight = configuration.adHeight
    val adView = AdManagerAdView(viewHolder.view.context)
    adView.adUnitId = configuration.adUnitId
    adView.adListener = dfpModule.callback
    adView.setAdSizes(if (adWidth != null && adHeight != null) AdSize(adWidth, adHeight) else AdSize.MEDIUM_RECTANGLE)

    viewHolder.imageView.visibility = View.GONE
    viewHolder.adViewContainer.removeAllViews()
    viewHolder.adViewContainer.addView(adView)
    adView.loadAd(AdManagerAdRequest.Builder().build())
}
