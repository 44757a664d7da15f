// Stand-in for the Emarsys SDK (not served by any registry at a usable version): opened by the tap on a push
// notification; an app event as the message's default action ("MEAppEvent": name and payload) goes to the app's
// notification event handler.
package com.emarsys.mobileengage.service

import android.app.Activity
import android.os.Bundle
import com.emarsys.Emarsys
import org.json.JSONObject

class NotificationOpenedActivity : Activity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val action = intent.getStringExtra(EXTRA_EMS)?.let { JSONObject(it).optJSONObject("default_action") }
        if (action?.optString("type") == "MEAppEvent") {
            Emarsys.push.notificationHandler?.handleEvent(this, action.getString("name"), action.optJSONObject("payload"))
        }
        finish()
    }

    companion object {
        const val EXTRA_EMS = "ems"
    }
}
