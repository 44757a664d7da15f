// Stand-in for the Google Mobile Ads SDK (not served by any registry): a banner view that "loads" an ad of the
// first requested size (one plain grey rectangle, no real ad) on the main thread and tells its listener; nothing
// goes out to the network. It keeps the ad units of the requests in memory.
package com.google.android.gms.ads.admanager

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.view.View
import android.widget.FrameLayout
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.LoadAdError

class AdManagerAdView(context: Context) : FrameLayout(context) {

    var adUnitId: String? = null
    var adListener: AdListener? = null
    private var sizes: List<AdSize> = emptyList()

    fun setAdSizes(vararg adSizes: AdSize) {
        sizes = adSizes.toList()
    }

    fun getAdSizes(): Array<AdSize> = sizes.toTypedArray()

    fun loadAd(adRequest: AdManagerAdRequest) {
        requests += adUnitId.orEmpty()
        Handler(Looper.getMainLooper()).post {
            val size = sizes.firstOrNull()
            // An unset ad unit or size reaches onAdFailedToLoad here, whereas the Google SDK's
            // loadAd throws IllegalStateException.
            if (adUnitId.isNullOrEmpty() || size == null) {
                adListener?.onAdFailedToLoad(
                    LoadAdError(AdRequest.ERROR_CODE_INVALID_REQUEST, "Ad size and ad unit id must be set")
                )
                return@post
            }
            val density = resources.displayMetrics.density
            removeAllViews()
            addView(View(context).apply { setBackgroundColor(AD_COLOUR) }, LayoutParams((size.width * density).toInt(), (size.height * density).toInt()))
            adListener?.onAdLoaded()
        }
    }

    companion object {
        private const val AD_COLOUR = 0xFF90A4AE.toInt()

        /** The ad units of the banner requests made so far, in order. */
        val requests: MutableList<String> = mutableListOf()
    }
}
