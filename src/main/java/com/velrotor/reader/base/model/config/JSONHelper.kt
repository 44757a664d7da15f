package com.velrotor.reader.base.model.config

import org.json.JSONArray
import org.json.JSONObject

object JSONHelper {

    /** The objects of [array] in order. */
    fun iterator(array: JSONArray): Iterator<JSONObject> =
        (0 until array.length()).asSequence().map { array.getJSONObject(it) }.iterator()
}
