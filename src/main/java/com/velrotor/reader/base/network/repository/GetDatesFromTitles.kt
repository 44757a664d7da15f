package com.velrotor.reader.base.network.repository

import com.velrotor.reader.base.AppResources
import com.velrotor.reader.base.R
import com.velrotor.reader.base.network.OkHttpFactory
import com.velrotor.reader.base.utils.Logging
import java.io.IOException
import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.Request
import org.json.JSONArray
import org.json.JSONException

/** The first and the last date (yyyy-MM-dd) that have an issue of some titles: the range of the search. */
class GetDatesFromTitles {

    /** (earliest, latest) date of the issues of [titles] (all titles if none), "N/A" for both when unknown. */
    fun getDates(titles: List<String>, appResources: AppResources): Pair<String, String> {
        val url = appResources.getString(R.string.content_api_base_url).toHttpUrl().newBuilder()
            .addPathSegments("kiosk/dates")
            .addQueryParameter("titles", titles.joinToString(","))
            .build()
        return try {
            OkHttpFactory.client.newCall(Request.Builder().url(url).build()).execute().use { response ->
                if (!response.isSuccessful) throw IOException("HTTP ${response.code} for $url")
                val array = JSONArray(response.body!!.string())
                val dates = List(array.length()) { array.getString(it) }.sorted()
                if (dates.isEmpty()) NOT_AVAILABLE to NOT_AVAILABLE else dates.first() to dates.last()
            }
        } catch (e: IOException) {
            Logging.error(this, "Loading the dates of $titles failed", e)
            NOT_AVAILABLE to NOT_AVAILABLE
        } catch (e: JSONException) {
            Logging.error(this, "Reading the dates of $titles failed", e)
            NOT_AVAILABLE to NOT_AVAILABLE
        }
    }

    private companion object {
        const val NOT_AVAILABLE = "N/A"
    }
}
