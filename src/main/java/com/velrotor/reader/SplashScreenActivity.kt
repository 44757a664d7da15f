package com.velrotor.reader

import android.os.Bundle
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.velrotor.reader.base.utils.NetworksUtility
import com.velrotor.reader.utilities.ActivityUtility
import dagger.hilt.android.AndroidEntryPoint

/**
 * The start screen: shows the splash ([loadAndShowSplash]) and, once it is done ([doneWithSplash]), opens the
 * main screen. Without a network the user can try again or go on offline.
 */
@AndroidEntryPoint
open class SplashScreenActivity : Hilt_SplashScreenActivity() {

    /** Whether a network was available when the splash was done. */
    var haveNetwork: Boolean = false
        protected set

    // The main screen handles the deep link this screen passes on
    override val handlesDeepLinks: Boolean = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.splash_screen_activity)
        haveNetwork = NetworksUtility.isNetworkAvailable()
        loadAndShowSplash()
    }

    /** Shows the splash and calls [doneWithSplash] when it is over; without a splash of its own, at once. */
    open fun loadAndShowSplash() {
        doneWithSplash()
    }

    fun doneWithSplash() {
        if (isFinishing) return
        haveNetwork = NetworksUtility.isNetworkAvailable()
        if (haveNetwork) {
            leaveSplash()
        } else {
            MaterialAlertDialogBuilder(this)
                .setMessage(R.string.no_network)
                .setCancelable(false)
                .setPositiveButton(R.string.splash_retry) { _, _ -> doneWithSplash() }
                .setNegativeButton(R.string.splash_continue_offline) { _, _ -> leaveSplash() }
                .show()
        }
    }

    /** Opens the main screen, passing on the Intent this screen was started with. */
    open fun openMainActivity() {
        ActivityUtility.startMainActivity(this)
    }

    private fun leaveSplash() {
        openMainActivity()
        finish()
    }
}
