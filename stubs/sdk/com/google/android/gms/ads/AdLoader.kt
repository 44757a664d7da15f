// Stand-in for the Google Mobile Ads SDK (not served by any registry): loads a native custom format ad, which here
// is always a blank one handed to the app's listener on the main thread; nothing goes out to the network.
package com.google.android.gms.ads

import android.content.Context
import android.os.Handler
import android.os.Looper
import com.google.android.gms.ads.nativead.NativeAdOptions
import com.google.android.gms.ads.nativead.NativeCustomFormatAd

class AdLoader private constructor(private val builder: Builder) {

    fun loadAd(adRequest: AdRequest) {
        Handler(Looper.getMainLooper()).post {
            val loadedListener = builder.loadedListener
            if (builder.adUnitId.isEmpty() || loadedListener == null) {
                builder.adListener?.onAdFailedToLoad(
                    LoadAdError(AdRequest.ERROR_CODE_INVALID_REQUEST, "No ad unit id or custom format")
                )
            } else {
                loadedListener.onCustomFormatAdLoaded(NativeCustomFormatAd(builder.clickListener))
                builder.adListener?.onAdLoaded()
            }
        }
    }

    class Builder(context: Context, internal val adUnitId: String) {
        internal var loadedListener: NativeCustomFormatAd.OnCustomFormatAdLoadedListener? = null
        internal var clickListener: NativeCustomFormatAd.OnCustomClickListener? = null
        internal var adListener: AdListener? = null

        fun forCustomFormatAd(
            customFormatId: String,
            onCustomFormatAdLoadedListener: NativeCustomFormatAd.OnCustomFormatAdLoadedListener,
            onCustomClickListener: NativeCustomFormatAd.OnCustomClickListener?,
        ): Builder = apply {
            loadedListener = onCustomFormatAdLoadedListener
            clickListener = onCustomClickListener
        }

        fun withAdListener(adListener: AdListener): Builder = apply { this.adListener = adListener }

        fun withNativeAdOptions(nativeAdOptions: NativeAdOptions): Builder = this

        fun build() = AdLoader(this)
    }
}
