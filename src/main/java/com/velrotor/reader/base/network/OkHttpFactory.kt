package com.velrotor.reader.base.network

import com.velrotor.reader.base.ContextHolder
import java.io.File
import okhttp3.Cache
import okhttp3.OkHttpClient

/** The app's one OkHttp client, with an HTTP cache in the app's cache directory. */
object OkHttpFactory {

    private const val CACHE_DIRECTORY = "http"
    private const val CACHE_SIZE = 20L * 1024 * 1024

    val client: OkHttpClient by lazy {
        OkHttpClient.Builder()
            .cache(Cache(File(ContextHolder.instance.context.cacheDir, CACHE_DIRECTORY), CACHE_SIZE))
            .build()
    }
}
