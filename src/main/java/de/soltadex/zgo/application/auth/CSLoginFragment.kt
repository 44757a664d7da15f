/*
 * Extends the standard login screen with an Ad Manager banner and links the signed-in user to
 * Emarsys. onViewCreated reads the ad unit and sizes from resources, sizes the host container,
 * then requests an ad. On success the listener moves the shared banner view into the container and
 * records an impression; on failure it hides the container. onResume subscribes to the view
 * model's login events and, after a successful login with stored credentials, sets the Emarsys
 * contact from the stored user id.
 */
package de.soltadex.zgo.application.auth

import android.os.Bundle
import android.util.Log
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup

import com.emarsys.Emarsys
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.admanager.AdManagerAdRequest
import com.google.android.gms.ads.admanager.AdManagerAdView
import com.trello.rxlifecycle4.kotlin.bindToLifecycle
import com.velrotor.reader.base.ContextHolder
import com.velrotor.reader.base.preferences.UserPreferences
import com.velrotor.reader.base.utils.L
import com.velrotor.reader.login.StandardLoginFragment
import com.velrotor.reader.login.StandardLoginFragmentViewModel

import de.soltadex.ozapp.R

import dk.velrotor.dfp.NativeCustomKioskAdView

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class CSLoginFragment : StandardLoginFragment() {
    val TAG = "CSLoginFragment"
    /**
     * Key read from the user data after login; its value becomes the Emarsys contact value.
     */
    private val ZGO_USER_ID = "zgo_user_id"

    private lateinit var adListener: AdListener
    /**
     * Built from the application context when the fragment is constructed, not per view, so the
     * same banner instance is reused each time onViewCreated runs.
     */
    val adManagerAdView = AdManagerAdView(ContextHolder.getInstance().getContext().applicationContext)
    private lateinit var adUnitId : String
    /**
     * Widths and heights are in dp and come from resources; a zero or negative value selects a
     * fallback size below.
     */
    private var adWidth = 0
    private var adHeight = 0
    private var extraAdWidth = 0
    private var extraAdHeight = 0
    private var loadedNativeCustomAd = false

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        adUnitId = resources.getString(R.string.dfp_login_ad_unit_id)
        adWidth = resources.getInteger(R.integer.dfp_login_ad_width)
        adHeight = resources.getInteger(R.integer.dfp_login_ad_height)
        extraAdWidth = resources.getInteger(R.integer.dfp_login_extra_ad_width)
        extraAdHeight = resources.getInteger(R.integer.dfp_login_extra_ad_height)

        val layout = view.findViewById<NativeCustomKioskAdView>(R.id.login_ad_view)
        val layoutParams = layout.layoutParams
        // Converts the configured dp height to pixels, so the container reserves the ad's height
        // before it loads; for example, 250 dp at density 2.0 gives 500 px.
        layoutParams.height = TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP,
            adHeight.toFloat(),
            ContextHolder.getInstance().appResources.displayMetrics
        ).toInt()
        layout.layoutParams = layoutParams

        // Must follow the resource reads above, because the size fields are read inside this call.
        updateAdContentWithoutTemplate(adUnitId, layout)
    }

    private fun updateAdContentWithoutTemplate(
        unitId: String,
        adView: NativeCustomKioskAdView
    ) {
        // Load the ads programmatically
        adListener = object : AdListener() {
            // Attaches the banner to the container, then makes the container visible; a later
            // failed load hides it again.
            override fun onAdLoaded() {

                // Show the ad when it's loaded
                L.d(TAG, "Ad fetched for $unitId")

                loadedNativeCustomAd = true
                showAdViewWithoutTemplateId(adView)
                adView.visibility = View.VISIBLE
            }

            override fun onAdFailedToLoad(error: LoadAdError) {
                L.d(TAG, "Failed to fetch ad for $unitId, the error is $error")
                loadedNativeCustomAd = false
                // GONE collapses the height reserved in onViewCreated, so no empty gap is left.
                adView.visibility = View.GONE
            }
        }

        val height = adHeight
        val width = adWidth

        val secondaryWidth = extraAdWidth
        val secondaryHeight = extraAdHeight
        // Configured sizes win; otherwise fall back to a medium rectangle.
        // The secondary size is only used when both of its dimensions are set.
        val adSize =
            if (width > 0 && height > 0) AdSize(width, height) else AdSize.MEDIUM_RECTANGLE
        // For example, an extra width of 320 with an extra height of 0 yields null, so only the
        // primary size is requested.
        val secondaryAdSize: AdSize? =
            if (secondaryWidth > 0 && secondaryHeight > 0) AdSize(
                secondaryWidth,
                secondaryHeight
            ) else null

        // Configuring and loading the view happen on the main thread; the listener is assigned
        // before loadAd, so load results reach it.
        CoroutineScope(Dispatchers.Main).launch {

            // Uses the field set in onViewCreated rather than the unitId parameter.
            adManagerAdView.adUnitId = adUnitId

            // Configure the banner ad listener
            adManagerAdView.adListener = adListener

            // Configure the size of the ad.

            if (secondaryAdSize != null) {
                // With two sizes, the served creative may take either one.
                adManagerAdView.setAdSizes(adSize, secondaryAdSize)
            } else {
                adManagerAdView.setAdSizes(adSize)
            }

            // Initiate a generic request to fetch an ad.
            val adRequest = AdManagerAdRequest.Builder().build()
            adManagerAdView.loadAd(adRequest)
        }
    }


    private fun showAdViewWithoutTemplateId(
        adView: NativeCustomKioskAdView
    ) {
        CoroutineScope(Dispatchers.Main).launch {
            try {
                (adManagerAdView.parent as? ViewGroup)?.removeView(adManagerAdView)
                adView.addView(adManagerAdView)
                // Records the impression on the container only after the banner is attached.
                adView.recordImpression()
            } catch (e:IllegalStateException){
                // The exception is logged and swallowed, which leaves the container without the
                // banner.
                L.d(TAG, "IllegalStateException: " + e)
            }
        }
    }


    override fun onResume() {
        super.onResume()
        // Subscribes on every resume; bindToLifecycle disposes the subscription at the matching
        // pause, so subscriptions do not pile up.
        viewModel.eventStream.bindToLifecycle(this).observeOn(AndroidSchedulers.mainThread()).subscribe { standardLoginEvents ->
            when(standardLoginEvents) {
                StandardLoginFragmentViewModel.StandardLoginEvents.SuccessFullLogin -> {
                    // A null or blank id skips linking even when credentials exist.
                    val userId = UserPreferences.instance().getUserDataValue(ZGO_USER_ID)
                    if (UserPreferences.instance().hasCredentials) {
                        if (!userId.isNullOrBlank()) {
                            Log.d("CSLoginFragment", "setting contact via succesfull login!")
                                // The contact field id comes from an integer resource, and the
                                // stored user id is used as its value.
                                Emarsys.setContact(resources.getInteger(R.integer.contact_field_id), userId)
                        }
                    }
                }
                else -> {
                    // Do nothing
                }
            }
        }
    }
}
