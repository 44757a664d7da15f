package com.velrotor.reader.base

import android.content.Context
import com.velrotor.reader.base.utils.VolatileResources

/**
 * Holds the application context and its [AppResources] for the code that has no context of its own.
 * The application sets it up once at its start.
 */
class ContextHolder(context: Context) {

    @JvmField
    val context: Context = context.applicationContext ?: context

    @JvmField
    val appResources: AppResources = AppResources(this.context, VolatileResources(this.context))

    fun getContext(): Context = context

    fun getAppResources(): AppResources = appResources

    companion object {
        private var holder: ContextHolder? = null

        val instance: ContextHolder
            @JvmName("instance") get() = holder ?: throw IllegalStateException("ContextHolder is not set up")

        @JvmStatic
        fun getInstance(): ContextHolder = instance

        @JvmStatic
        fun setUp(holder: ContextHolder) {
            this.holder = holder
        }
    }
}
