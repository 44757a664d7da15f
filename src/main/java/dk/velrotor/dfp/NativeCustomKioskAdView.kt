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
    private var shownAssetName: String? = null

    /** The name of the ad's asset shown in the frame. */
    val assetName: String?
        get() = shownAssetName

    init {
        setOnClickListener { shownAssetName?.let { nativeAd?.performClick(it) } }
    }

    fun setNativeAd(ad: NativeCustomFormatAd?) {
        nativeAd = ad
    }

    fun setAssetName(name: String) {
        shownAssetName = name
    }

    /** Reports a click on the asset [assetName] to the ad. */
    fun performClick(assetName: String) {
        nativeAd?.performClick(assetName)
    }

    fun recordImpression() {
        nativeAd?.recordImpression()
    }
}
