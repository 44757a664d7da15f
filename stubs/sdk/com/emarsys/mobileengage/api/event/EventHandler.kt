// Stand-in for the Emarsys SDK (not served by any registry at a usable version): handler of in-app and push events.
package com.emarsys.mobileengage.api.event

import android.content.Context
import org.json.JSONObject

interface EventHandler {
    fun handleEvent(context: Context, eventName: String, payload: JSONObject?)
}
