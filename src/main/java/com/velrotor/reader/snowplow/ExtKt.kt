/*
 * String helpers for tracking: maxLength cuts text to 36 characters by default and gives "N/A" for
 * null or blank input. appVersion appends a fixed build suffix to the version name.
 */
@file:JvmName("ExtKt")

package com.velrotor.reader.snowplow

import com.velrotor.reader.base.AppResources

fun String?.maxLength(maxLength: Int = 36): String {
    if (this != null && isNotBlank()) {
        return if (this.length > maxLength) substring(0, maxLength) else this
    }
    return "N/A"
}

fun AppResources.appVersion(): String {
    return "${versionName()} 2012312909-1-g16c7571"
}
