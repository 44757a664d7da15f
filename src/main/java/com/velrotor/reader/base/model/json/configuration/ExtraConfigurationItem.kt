package com.velrotor.reader.base.model.json.configuration

import com.squareup.moshi.Json
import java.io.Serializable

/**
 * Base for configuration items, giving each one a mutable, optional "extra" map of free-form JSON
 * values.
 */
abstract class ExtraConfigurationItem : Serializable {
    @Json(name = "extra")
    var extra: Map<String, Any>? = null
}
