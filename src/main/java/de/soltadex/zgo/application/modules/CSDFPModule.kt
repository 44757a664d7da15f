/*
 * Customizes an Ad Manager banner module. It sizes the ad request from the module configuration
 * and reports readiness through a listener. updateAdContentWithoutTemplate builds a listener, a
 * primary size and an optional second size from the configuration extras, then configures the
 * inherited ad view and loads it on the main thread. When a load succeeds, the shared
 * loadedNativeCustomAd flag is set and contentReady is called. bindViewHolder sets the view's
 * height in dp before delegating to the base binding.
 */
package de.soltadex.zgo.application.modules

import android.content.Context
import android.util.TypedValue
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.admanager.AdManagerAdRequest
import com.velrotor.reader.base.ContextHolder
import com.velrotor.reader.base.model.json.modules.DFPModuleConfiguration
import com.velrotor.reader.base.utils.L
import dagger.hilt.android.qualifiers.ApplicationContext
import dk.velrotor.dfp.DFPModule
import dk.velrotor.dfp.DFPViewHolder
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class CSDFPModule @Inject constructor(
    @ApplicationContext application: Context
) : DFPModule(application) {

    private val TAG = "CSDFPModule"

    /**
     * Replaced on every updateAdContentWithoutTemplate call, so only the most recent unit's
     * callbacks are attached to the view.
     */
    private lateinit var adListener: AdListener

    override fun updateAdContentWithoutTemplate(unitId: String) {
        //set listener
        adListener = object : AdListener() {

            // contentReady is signalled only on success. A failed load only clears the flag.
            override fun onAdLoaded() {
                L.d(TAG, "Ad fetched for " + unitId)
                loadedNativeCustomAd = true
                contentReady()
            }

            override fun onAdFailedToLoad(error: LoadAdError) {
                L.d(TAG, "Failed to fetch ad for " + unitId + "error is " + error)
                loadedNativeCustomAd = false
            }
        }


        // A size is used only when both dimensions are configured. Otherwise the standard 300x250
        // medium rectangle applies.
        val adSizeAd = if (this.moduleConfiguration.adHeight != null && this.moduleConfiguration.adWidth != null)
            AdSize(this.moduleConfiguration.adWidth!!, this.moduleConfiguration.adHeight!!)
        else AdSize.MEDIUM_RECTANGLE

        var adSizeAd2: AdSize? = null

        // The second size needs both extra keys, and their values must be Doubles. For example,
        // 320.0 and 50.0 become AdSize(320, 50).
        if ((moduleConfiguration as DFPModuleConfiguration).extra != null && (moduleConfiguration as DFPModuleConfiguration).extra!!.isNotEmpty()) {
            if ((moduleConfiguration as DFPModuleConfiguration).extra!!.containsKey("extraAdWidth") && (moduleConfiguration as DFPModuleConfiguration).extra!!.containsKey("extraAdHeight"))
                adSizeAd2 = AdSize(
                    ((moduleConfiguration as DFPModuleConfiguration).extra!!["extraAdWidth"] as Double).toInt(),
                    ((moduleConfiguration as DFPModuleConfiguration).extra!!["extraAdHeight"] as Double).toInt()
                )
        }

        // A new Main-dispatcher scope per call keeps view mutation and loadAd on the UI thread,
        // while the size calculation above runs on the caller's thread.
        CoroutineScope(Dispatchers.Main).launch {
            adManagerAdView.adUnitId = unitId
            adManagerAdView.adListener = adListener

            if (adSizeAd2 != null) {
                adManagerAdView.setAdSizes(adSizeAd, adSizeAd2)
            } else {
                adManagerAdView.setAdSizes(adSizeAd)
            }

            // Start loading the ad in the background.
            adManagerAdView.loadAd(AdManagerAdRequest.Builder().build())
        }
    }

    override fun bindViewHolder(viewHolder: DFPViewHolder, position: Int) {
        val lp = viewHolder.nativeAdView.layoutParams
        //Set the height of the module according to its configured ad height, 250 dp by default.
        val height =
                if (moduleConfiguration.adHeight != null) moduleConfiguration.adHeight else 250

        if (height != null) {
            // The value converts from dp to pixels using the display density. For example, 250 dp
            // at density 2.0 gives 500 px.
            lp.height =
                    TypedValue.applyDimension(
                            TypedValue.COMPLEX_UNIT_DIP,
                            height.toFloat(),
                            ContextHolder.getInstance().appResources.displayMetrics
                    ).toInt()
        }

        // The params are assigned back so that the view applies the new height.
        viewHolder.nativeAdView.layoutParams = lp

        super.bindViewHolder(viewHolder, position)
    }

}
