/*
 * Shows a short toast saying the download failed, using ContextHolder's context.
 */
package com.velrotor.reader.base.modules.managers

import android.widget.Toast

import com.velrotor.reader.base.ContextHolder

internal fun showDownloadFailed() {
    Toast.makeText(ContextHolder.instance.context, "Download failed", Toast.LENGTH_SHORT)
        .show()
}
