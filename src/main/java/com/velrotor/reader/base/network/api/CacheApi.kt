package com.velrotor.reader.base.network.api

import okhttp3.ResponseBody
import retrofit2.http.GET
import retrofit2.http.Path

/** Files the backend keeps in its cache, e.g. the podcast feed "podcasts/podcasts.json". */
interface CacheApi {

    @GET("cache/{directory}/{fileName}")
    suspend fun getCacheFile(
        @Path("directory") directory: String,
        @Path("fileName") fileName: String,
    ): ResponseBody
}
