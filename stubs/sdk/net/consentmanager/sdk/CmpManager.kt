// Stand-in for the consentmanager SDK (not served by any registry at a usable version): there is no consent layer
// here, so it never opens (the not-opened callback is called), never closes and never fails; purpose consents are
// read from the string set CONSENTED_PURPOSES_KEY in the app's default SharedPreferences (none granted at first).
package net.consentmanager.sdk

import android.app.Activity
import android.content.Context
import net.consentmanager.sdk.consentlayer.model.CmpConfig

class CmpManager private constructor(private val context: Context, val config: CmpConfig) {

    private var notOpenedCallback: (() -> Unit)? = null

    fun withCloseListener(closeListener: () -> Unit): CmpManager = this

    fun withNotOpenedCallback(notOpenedCallback: () -> Unit): CmpManager =
        apply { this.notOpenedCallback = notOpenedCallback }

    fun withErrorCallback(errorCallback: (type: String, message: String) -> Unit): CmpManager = this

    fun initialize(activity: Activity) {
        notOpenedCallback?.invoke()
    }

    fun checkAndOpenConsentLayer(activity: Activity) {
        notOpenedCallback?.invoke()
    }

    fun openConsentLayer(activity: Activity) {
        notOpenedCallback?.invoke()
    }

    fun hasPurposeConsent(id: String): Boolean =
        context.getSharedPreferences(context.packageName + "_preferences", Context.MODE_PRIVATE)
            .getStringSet(CONSENTED_PURPOSES_KEY, null)?.contains(id) == true

    companion object {
        const val CONSENTED_PURPOSES_KEY = "cmp_stand_in_consented_purposes"

        private var instance: CmpManager? = null

        @JvmStatic
        fun createInstance(context: Context, config: CmpConfig): CmpManager =
            CmpManager(context.applicationContext, config).also { instance = it }

        @JvmStatic
        fun getInstance(context: Context): CmpManager = instance ?: createInstance(context, CmpConfig)
    }
}
