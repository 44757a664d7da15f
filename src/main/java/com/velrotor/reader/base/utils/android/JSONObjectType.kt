package com.velrotor.reader.base.utils.android

import org.json.JSONObject

/** The "type" of a configuration item, e.g. "kiosk"; empty when it has none. */
fun getType(item: JSONObject): String = item.optString("type")
