package com.velrotor.reader.receivers

import android.net.Uri
import com.google.firebase.FirebaseApp
import com.google.firebase.messaging.FirebaseMessaging
import com.velrotor.reader.R
import com.velrotor.reader.base.ContextHolder
import com.velrotor.reader.base.network.URLHelper
import com.velrotor.reader.base.preferences.AppPrefs
import com.velrotor.reader.base.preferences.ReaderPreferenceUtilities
import com.velrotor.reader.base.utils.L
import com.velrotor.reader.base.utils.Replace
import java.io.IOException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Push messages: the device's FCM token, kept in [AppPrefs], and its registration with the backend for the titles
 * of the selected region (the preference `push_titles`).
 */
object CloudMessagingUtilities {

    private const val TAG = "CloudMessagingUtilities"
    private const val PUSH_TITLES = "push_titles"

    fun getRegistrationId(): String? = AppPrefs.instance().pushRegistrationId

    /** Fetches the FCM token, keeps it and registers it with the backend. */
    fun register() {
        if (FirebaseApp.getApps(ContextHolder.instance.context).isEmpty()) {
            L.w(TAG, "Firebase is not set up: no push token")
            return
        }
        FirebaseMessaging.getInstance().token.addOnSuccessListener { token ->
            AppPrefs.instance().pushRegistrationId = token
            CoroutineScope(Dispatchers.IO).launch { sendRegisterNotification(token) }
        }
    }

    /** Removes the registration of the kept token from the backend. */
    fun unregister() {
        val registrationId = getRegistrationId() ?: return
        CoroutineScope(Dispatchers.IO).launch {
            send(Replace.`in`(R.string.url_push_unregister).replaceOptional("TOKEN", Uri.encode(registrationId)))
        }
    }

    /** Registers [registrationId] with the backend for the push titles. Blocks: call it off the main thread. */
    fun sendRegisterNotification(registrationId: String) {
        val titles = ReaderPreferenceUtilities.getPreferencesString(PUSH_TITLES, "")
        send(
            Replace.`in`(R.string.url_push_register)
                .replaceOptional("TOKEN", Uri.encode(registrationId))
                .replaceOptional("TITLES", Uri.encode(titles, ","))
        )
    }

    private fun send(url: Replace) {
        val address = URLHelper.enrichUrl(url).format().toString()
        try {
            URLHelper.getHttpResponse(address).close()
        } catch (e: IOException) {
            L.e(TAG, "Push registration not sent: $address", e)
        }
    }
}
