/*
 * Supplies one shared Glide listener that logs failed image loads and otherwise leaves loading
 * unchanged.
 */
package com.velrotor.reader.view.images

import android.graphics.drawable.Drawable
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.velrotor.reader.base.utils.Logging

object GlideHelper {

    /**
     * The listener holds no state, so this single instance serves every request.
     */
    private val exceptionLoggerListener = object : RequestListener<Drawable> {
        override fun onLoadFailed(
            e: GlideException?,
            model: Any?,
            target: Target<Drawable>,
            isFirstResource: Boolean
        ): Boolean {
            Logging.error(this@GlideHelper, "Image load failed for $model", e)
            // Returning false lets Glide go on to the target's own failure handling, so the error
            // drawable is still shown.
            return false
        }

        override fun onResourceReady(
            resource: Drawable,
            model: Any,
            target: Target<Drawable>?,
            dataSource: DataSource,
            isFirstResource: Boolean
        ): Boolean {
            // Returning false lets the target set the loaded image as usual.
            return false
        }
    }

    /** A request listener that logs why an image could not be loaded and lets Glide show the error drawable. */
    @JvmStatic
    fun getExceptionLoggerListener(): RequestListener<Drawable> = exceptionLoggerListener
}
