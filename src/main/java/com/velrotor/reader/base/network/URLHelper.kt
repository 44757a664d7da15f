package com.velrotor.reader.base.network

import com.velrotor.reader.base.ContextHolder
import com.velrotor.reader.base.preferences.UserPreferences
import com.velrotor.reader.base.utils.Replace
import java.io.IOException
import okhttp3.HttpUrl.Companion.toHttpUrlOrNull
import okhttp3.Request
import okhttp3.Response

/**
 * Fills the generic placeholders of the URL templates ([PLATFORM], [APP_VERSION] / [VERSION], [APP_ID] /
 * [PACKAGE], [DEVICE_ID]) and makes plain GET requests.
 */
object URLHelper {

    /**
     * Value put in for the PLATFORM placeholder.
     */
    private const val PLATFORM = "android"

    /**
     * A null URL gives an empty string, never null.
     */
    @JvmStatic
    fun enrichUrl(url: String?): String =
        if (url == null) "" else enrichUrl(Replace.`in`(url)).format().toString()

    /**
     * Version and package name each fill two placeholder spellings; the device id comes from the
     * user preferences.
     */
    @JvmStatic
    fun enrichUrl(url: Replace): Replace {
        val appResources = ContextHolder.instance.appResources
        val version = appResources.versionName()
        val packageName = appResources.packageName()
        return url
            .replaceOptional("PLATFORM", PLATFORM)
            .replaceOptional("APP_VERSION", version)
            .replaceOptional("VERSION", version)
            .replaceOptional("APP_ID", packageName)
            .replaceOptional("PACKAGE", packageName)
            .replaceOptional("DEVICE_ID", UserPreferences.instance().deviceId)
    }

    /**
     * True only for URLs that OkHttp parses as http or https.
     */
    @JvmStatic
    fun isValidHttpUrl(url: String?): Boolean = url?.toHttpUrlOrNull() != null

    /** GETs [url]; the caller closes the response. An unsuccessful answer is an [IOException]. */
    @JvmStatic
    @Throws(IOException::class)
    fun getHttpResponse(url: String): Response {
        // Blocks the calling thread until the answer arrives.
        val response = OkHttpFactory.client.newCall(Request.Builder().url(url).build()).execute()
        if (!response.isSuccessful) {
            // Closed here because it is not returned, so callers receive only successful, open
            // responses.
            response.close()
            throw IOException("HTTP ${response.code} for $url")
        }
        return response
    }
}
