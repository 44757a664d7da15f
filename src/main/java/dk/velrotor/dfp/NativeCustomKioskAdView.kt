package dk.velrotor.dfp

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import com.google.android.gms.ads.nativead.NativeCustomFormatAd

/**
 * The frame an ad of the kiosk is shown in. With a native custom format ad it records the ad's impression and
 * reports a click on the frame as a click on the asset shown.
 */
class NativeCustomKioskAdView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : FrameLayout(context, attrs) {

    private var nativeAd: NativeCustomFormatAd? = null
    private var assetName: String? = null

    init {
        setOnClickListener { assetName?.let { nativeAd?.performClick(it) } }
    }

    fun setNativeAd(ad: NativeCustomFormatAd?) {
        nativeAd = ad
    }

    fun setAssetName(name: String) {
        assetName = name
    }

    fun recordImpression() {
        nativeAd?.recordImpression()
    }
}
