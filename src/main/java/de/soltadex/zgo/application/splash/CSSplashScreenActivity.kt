/*
 * Plays a Lottie splash animation, then runs the consent management platform (CMP) and copies its
 * purpose consents into ConsentPreferences and AppPrefs before finishing the splash. Control goes
 * from animation end to initCmp, then through the close or not-opened callback to
 * handleCmpConsents and doneWithSplash; the error callback calls doneWithSplash directly.
 * openMainActivity shows an onboarding web page or opens the stored start environment, either the
 * e-paper main activity or the online environment activity. cmpManager is lateinit and set only in
 * initCmp, so the consent handling must run after it.
 */
package de.soltadex.zgo.application.splash

import android.animation.Animator
import android.content.Intent
import android.util.Log

import com.airbnb.lottie.LottieAnimationView
import com.velrotor.reader.SplashScreenActivity
import com.velrotor.reader.base.preferences.AppPrefs
import com.velrotor.reader.base.preferences.ConsentPreferences
import com.velrotor.reader.base.preferences.ReaderPreferenceUtilities
import com.velrotor.reader.base.tracking.TrackingUtilities
import com.velrotor.reader.base.utils.Screen
import com.velrotor.reader.utilities.ActivityUtility
import com.velrotor.reader.zgo_custom.OnboardingWebActivity

import de.soltadex.ozapp.R

import dk.velrotor.news_modules.zgo_custom.online_environment.ZGOOnlineEnvironmentActivity

import net.consentmanager.sdk.CmpManager
import net.consentmanager.sdk.consentlayer.model.CmpConfig

class CSSplashScreenActivity : SplashScreenActivity() {

    private lateinit var cmpManager: CmpManager
    private val TAG: String = "CSSplashScreenActivity"
    private val APP_START_ENVIRONMENT = "zgo_app_start_environment"
    private val APP_START_EPAPER = "epaper"
    private val APP_START_ONLINE = "online"
    private val APP_ENVIRONMENT_PREFERENCES = "app_environment_preferences"

    /**
     * Read once when the activity instance is constructed, not each time openMainActivity runs.
     */
    private val onboarding_shown = ReaderPreferenceUtilities.getPreferenceBoolean("onboarding_shown")

    override fun loadAndShowSplash() {
        val animationView: LottieAnimationView = findViewById(R.id.animation_view)
        animationView.setImageAssetsFolder("images/")
        // Big screens enlarge the animation three times in both axes.
        if(Screen.isBigScreen()) animationView.run { scaleX = 3f; scaleY = 3f }
        animationView.playAnimation()
        animationView.addAnimatorListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animation: Animator) {}
            override fun onAnimationEnd(animation: Animator) {
                // The CMP starts only after the animation reaches its end.
                initCmp()
            }
            override fun onAnimationCancel(animation: Animator) {}
            override fun onAnimationRepeat(animation: Animator) {}
        })
    }

    private fun initCmp() {
        // CmpConfig is used without a constructor call, so it is a Kotlin object and these
        // assignments change shared configuration.
        val cmpConfig = CmpConfig
        cmpConfig.id = this.resources.getString(R.string.cmp_id)
        cmpConfig.domain = this.resources.getString(R.string.cmp_domain)
        cmpConfig.appName = this.resources.getString(R.string.cmp_app_name)
        cmpConfig.language = this.resources.getString(R.string.cmp_language)

        cmpManager = CmpManager.createInstance(this, cmpConfig)
            .withCloseListener {
                Log.d(TAG, "withCloseListener")
                handleCmpConsents()
            }
            .withNotOpenedCallback {
                Log.d(TAG, "withNotOpenedCallback")
                handleCmpConsents()
            }
            .withErrorCallback { error, _ ->
                Log.d(TAG, "withErrorCallback: $error")
                // On error the consent preferences and AppPrefs stay as they were; the layer is
                // requested and the splash finishes anyway.
                cmpManager.checkAndOpenConsentLayer(this@CSSplashScreenActivity)
                doneWithSplash()
            }

        cmpManager.initialize(this)
    }

    private fun handleCmpConsents() {
        // Both flags start false, so any purpose without consent leaves its group unchecked.
        var isAdsConsentGranted = false
        var isTrackingConsentGranted = false
        val appPrefs: AppPrefs = AppPrefs.instance()
        val isTrackingEnabled = appPrefs.trackingEnabled

        if (cmpManager.hasPurposeConsent(CMP_TRACKING_PURPOSE_ID)) {
            isTrackingConsentGranted = true
        }
        // Ads consent needs both purposes: "3" granted but "4" refused gives false.
        if (cmpManager.hasPurposeConsent(CMP_ADS_CREATE_PURPOSE_ID)) {
            if (cmpManager.hasPurposeConsent(CMP_ADS_USE_PURPOSE_ID)) {
                isAdsConsentGranted = true
            }
        }
        ConsentPreferences.instance()
            .setIsConsentGroupChecked("tracking", isTrackingConsentGranted)
        ConsentPreferences.instance()
            .setIsConsentGroupChecked("targeting", isAdsConsentGranted)

        // Acts only on a change: stored true and consent false disables every tracker and clears
        // the list; stored false and consent true sets trackers up; equal values do nothing.
        if (isTrackingConsentGranted != isTrackingEnabled) {
            appPrefs.trackingEnabled = isTrackingConsentGranted

            if (!isTrackingConsentGranted) {
                val trackers = TrackingUtilities.getTrackers()
                for (tracker in trackers) {
                    tracker.enableTracking(false)
                }
                TrackingUtilities.clear()
            } else {
                TrackingUtilities.setupTrackers(this)
            }
        }
        return doneWithSplash()
    }

    private fun doOpenMainActivity() {
        // A missing or blank stored value falls back to the e-paper environment.
        var appStartEnvironment = getSharedPreferences(APP_ENVIRONMENT_PREFERENCES, MODE_PRIVATE)
            .getString(APP_START_ENVIRONMENT, null);
        if (appStartEnvironment.isNullOrBlank()) {
            appStartEnvironment = APP_START_EPAPER;
        }
        if (appStartEnvironment == APP_START_EPAPER) {
            ActivityUtility.startMainActivity(this)
        } else if (appStartEnvironment == APP_START_ONLINE) {
            val onlineNewsIntent = Intent(this, ZGOOnlineEnvironmentActivity::class.java);
            // The action is always copied; data, extras and the clear-top/new-task flags are
            // copied only for ACTION_VIEW, so view intents reach the online activity.
            if (intent != null) {
                onlineNewsIntent.action = intent.action;
                if (Intent.ACTION_VIEW == intent.action) {
                    onlineNewsIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_NEW_TASK);
                    onlineNewsIntent.data = intent.data;

                    val intentExtras = intent.extras;
                    if (intentExtras != null) {
                        onlineNewsIntent.putExtras(intentExtras);
                    }
                }
            }
            startActivity(onlineNewsIntent)
        }
    }

    override fun openMainActivity() {
        if (haveNetwork) {
            // Onboarding opens only when online, not shown before, enabled and the custom URL is
            // non-empty; offline always goes straight to the start environment.
            if (!onboarding_shown && appResources.getBoolean(R.bool.enable_onboarding_page) && appResources.getString(R.string.onboarding_url_custom).isNotEmpty()) {
                OnboardingWebActivity.openWebActivity(
                    this, appResources.getString(R.string.onboarding_url_custom), appResources.getString(R.string.fallback_onboarding_url),
                        appResources.getString(R.string.onboarding_title), true, true
                )
            } else {
                doOpenMainActivity()
            }
        } else {
            doOpenMainActivity()
        }
    }
}
