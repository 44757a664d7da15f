package com.velrotor.reader.base.preferences

import android.content.Context
import com.velrotor.reader.base.ContextHolder
import org.json.JSONObject
import java.util.UUID

/**
 * The signed-in user: credentials, the user data the sign-in service returned, and the device id.
 */
class UserPreferences private constructor(context: Context) : Preferences(context, "user_preferences") {

    var username by key("username", null as String?)
    var password by key("password", null as String?)
    var subscriptionNumber by key("subscription_number", null as String?)
    var voucher by key("voucher", null as String?)

    /** The user data of the last sign-in, as a JSON object. */
    var userData by key("user_data", null as String?)

    val hasCredentials: Boolean
        get() = !username.isNullOrEmpty() && !password.isNullOrEmpty()

    val deviceId: String
        get() = prefs.getString(DEVICE_ID, null)
            ?: UUID.randomUUID().toString().also { prefs.edit().putString(DEVICE_ID, it).commit() }

    fun getUserDataValue(key: String): String? {
        val data = JSONObject(userData ?: return null)
        return if (data.isNull(key)) null else data.get(key).toString()
    }

    companion object {
        private const val DEVICE_ID = "device_id"

        @JvmStatic
        fun instance() = UserPreferences(ContextHolder.instance.context)
    }
}
