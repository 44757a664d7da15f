/*
 * Builds and loads Ad Manager banner views for the DFP modules of every kiosk tab in the app
 * configuration. loadAds collects kiosk/module pairs, then on the main thread clears the last
 * run's views and calls loadAd for each pair. loadAd sizes a view, targets it with the selected
 * region's first title and asks for non-personalized ads when tracking is off. It keeps the view
 * in adViews by ad unit id until a failed load removes it.
 */
package dk.velrotor.news_modules

import android.os.Bundle
import android.os.Handler
import android.os.Looper

import com.google.ads.mediation.admob.AdMobAdapter
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.admanager.AdManagerAdRequest
import com.google.android.gms.ads.admanager.AdManagerAdView
import com.velrotor.reader.base.ContextHolder
import com.velrotor.reader.base.model.json.configuration.TabbarItemConfiguration
import com.velrotor.reader.base.model.json.modules.DFPModuleConfiguration
import com.velrotor.reader.base.preferences.AppPrefs
import com.velrotor.reader.base.utils.AppConfig
import com.velrotor.reader.base.utils.L
import com.velrotor.reader.base.utils.UserConfig

/** Loads the banner ads of the kiosk pages for the regions selected now, e.g. after the region changed. */
object AdsUtility {

    private const val TAG = "AdsUtility"
    /**
     * Custom targeting keys sent with each request.
     */
    private const val CUSTOMER = "customer"
    private const val FOLDERID = "folderid"

    // The ad views of the last loading, by ad unit id, kept until the next loading replaces them
    private val adViews = HashMap<String, AdManagerAdView>()

    /**
     * The configuration is read on the calling thread, while the views are built and loaded on the
     * main looper, as Android views must be.
     */
    fun loadAds() {
        val requests = AppConfig.getConfig().tabbarConfiguration.tabbarItems
            .filter { it.type == "kiosk" }
            .flatMap { kiosk -> dfpModules(kiosk).map { kiosk to it } }
        Handler(Looper.getMainLooper()).post {
            // Clearing first drops views of modules removed since the last run. Two modules with
            // the same ad unit id leave only the later view in the map.
            adViews.clear()
            for ((kiosk, module) in requests) {
                loadAd(kiosk, module)
            }
        }
    }

    /**
     * Takes the modules of every page plus the tab's own modules. Modules without an ad unit id,
     * or with a template id, are skipped, which is what makes the !! in loadAd hold.
     */
    private fun dfpModules(kiosk: TabbarItemConfiguration): List<DFPModuleConfiguration> =
        (kiosk.pages?.flatMap { it.modules.orEmpty() }.orEmpty() + kiosk.modules.orEmpty())
            .filterIsInstance<DFPModuleConfiguration>()
            .filter { !it.adUnitId.isNullOrEmpty() && it.templateId == null }

    private fun loadAd(kiosk: TabbarItemConfiguration, module: DFPModuleConfiguration) {
        val adUnitId = module.adUnitId!!
        val adView = AdManagerAdView(ContextHolder.instance.context)
        adView.adUnitId = adUnitId
        // A custom size needs both width and height. If either is missing, the ad is a 300x250
        // MEDIUM_RECTANGLE.
        adView.setAdSizes(
            if (module.adWidth != null && module.adHeight != null) AdSize(module.adWidth, module.adHeight)
            else AdSize.MEDIUM_RECTANGLE
        )
        adView.adListener = object : AdListener() {
            override fun onAdLoaded() {
                L.d(TAG, "Ad fetched for $adUnitId")
            }

            override fun onAdFailedToLoad(adError: LoadAdError) {
                L.d(TAG, "Failed to fetch ad for $adUnitId: $adError")
                // A failed view leaves adViews, while a loaded one stays until the next loadAds.
                adViews.remove(adUnitId)
            }
        }

        val adRequestBuilder = AdManagerAdRequest.Builder()
        // The first title of the selected region, as "customer/folder id", targets the ad
        val selectedRegion = UserConfig.getSelectedRegion(kiosk.tabbarId.toString())
        val title = kiosk.region?.firstOrNull { it.id == selectedRegion }?.listOfTitles?.firstOrNull()
        // Example: the title "abc/123" gives index 3, customer "abc" and folderid "123". With no
        // slash, no matching region or no titles, no targeting is added.
        val index = title?.indexOf("/") ?: -1
        if (title != null && index >= 0) {
            adRequestBuilder.addCustomTargeting(CUSTOMER, title.substring(0, index))
            adRequestBuilder.addCustomTargeting(FOLDERID, title.substring(index + 1))
        }
        if (!AppPrefs.instance().trackingEnabled) {
            val extras = Bundle()
            // npa set to "1" in the AdMob extras asks for non-personalized ads.
            extras.putString("npa", "1")
            adRequestBuilder.addNetworkExtrasBundle(AdMobAdapter::class.java, extras)
        }

        // Stored before loading so that the failure listener has an entry to remove.
        adViews[adUnitId] = adView
        adView.loadAd(adRequestBuilder.build())
    }
}
