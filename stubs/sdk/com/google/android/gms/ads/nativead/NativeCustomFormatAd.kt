// Stand-in for the Google Mobile Ads SDK (not served by any registry): a blank native custom format ad (no text or
// image assets); impressions are counted and clicks go to the click listener given to the AdLoader.
package com.google.android.gms.ads.nativead

class NativeCustomFormatAd internal constructor(private val clickListener: OnCustomClickListener?) {

    var impressions = 0
        private set

    fun getText(assetName: String): CharSequence? = null

    fun getImage(assetName: String): NativeAd.Image? = null

    fun recordImpression() {
        impressions++
    }

    fun performClick(assetName: String) {
        clickListener?.onCustomClick(this, assetName)
    }

    fun interface OnCustomFormatAdLoadedListener {
        fun onCustomFormatAdLoaded(ad: NativeCustomFormatAd)
    }

    fun interface OnCustomClickListener {
        fun onCustomClick(ad: NativeCustomFormatAd, assetName: String)
    }
}
