/*
 * Holds the settings shared by module configurations as mutable, Serializable properties whose
 * initial values act as defaults; these defaults stay when a reader leaves a property untouched.
 * Each property carries its JSON name in @Json, and moduleItemBackgroundColor also has a non-null
 * accessor.
 */
package com.velrotor.reader.base.model.json.modules

import com.squareup.moshi.Json
import java.io.Serializable

/**
 * The settings every module of the app configuration shares: its type, title style, margins, colors and size.
 */
abstract class ModuleItemConfiguration : Serializable {
    @Json(name = "extra")
    var extra: Map<*, *>? = null

    @Json(name = "fillContainer")
    var fillContainer: Boolean = false

    @Json(name = "hideOnPhone")
    var hideOnPhone: Boolean = false

    @Json(name = "hideOnTablet")
    var hideOnTablet: Boolean = false

    @Json(name = "leftMargin")
    var leftMargin: Int = 16

    @Json(name = "marginAboveTitle")
    var marginAboveTitle: Int = 16

    @Json(name = "marginBelowTitle")
    var marginBelowTitle: Int = 8

    @Json(name = "moduleBackgroundColor")
    var moduleBackgroundColor: String? = null

    /**
     * The JvmName moves the property's JVM getter off getModuleItemBackgroundColor, which would
     * otherwise clash with the function of that name below.
     */
    @get:JvmName("moduleItemBackgroundColor")
    @Json(name = "moduleItemBackgroundColor")
    var moduleItemBackgroundColor: String? = null

    @Json(name = "moduleItemHeadlineColor")
    var moduleItemHeadlineColor: String? = null

    @Json(name = "moduleItemHeadlineFont")
    var moduleItemHeadlineFont: String? = null

    @Json(name = "moduleItemHeadlineSize")
    var moduleItemHeadlineSize: Int? = null

    @Json(name = "moduleItemSubheadlineColor")
    var moduleItemSubheadlineColor: String? = null

    @Json(name = "moduleItemSubheadlineFont")
    var moduleItemSubheadlineFont: String? = null

    @Json(name = "moduleItemSubheadlineSize")
    var moduleItemSubheadlineSize: Int? = null

    @Json(name = "moduleTitle")
    var moduleTitle: String? = null

    @Json(name = "moduleTitleColor")
    var moduleTitleColor: String = "#000000"

    @Json(name = "moduleTitleFont")
    var moduleTitleFont: String = ""

    @Json(name = "moduleTitleSize")
    var moduleTitleSize: Int = 20

    @Json(name = "numberOfRows")
    var numberOfRows: Int = 1

    @Json(name = "type")
    var type: String? = null

    @Json(name = "moduleHeight")
    var moduleHeight: Int = 0

    /**
     * A non-null view of moduleItemBackgroundColor for callers that need a String.
     */
    fun getModuleItemBackgroundColor(): String = moduleItemBackgroundColor ?: ""
}
