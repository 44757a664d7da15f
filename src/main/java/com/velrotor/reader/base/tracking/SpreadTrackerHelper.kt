package com.velrotor.reader.base.tracking

import android.os.SystemClock
import com.velrotor.reader.base.model.Catalog

/** Tracks the reading of one publication: its opening, with source and section, and its closing, with the time it was open. */
class SpreadTrackerHelper private constructor(private val catalog: Catalog) {

    private var openedAt: Long? = null

    fun trackPublicationOpening(source: String?, sectionName: String?) {
        if (openedAt == null) {
            openedAt = SystemClock.elapsedRealtime()
        }
        TrackingUtilities.trackPublicationOpening(catalog, source, sectionName)
    }

    fun trackPublicationClosed() {
        val opened = openedAt ?: return
        openedAt = null
        val openSeconds = (SystemClock.elapsedRealtime() - opened) / 1000
        TrackingUtilities.trackPublicationClosed(catalog, openSeconds)
    }

    companion object {
        private var instance: SpreadTrackerHelper? = null

        /** The helper of [catalog]: the same one as long as the same publication is read. */
        @JvmStatic
        @Synchronized
        fun getInstance(catalog: Catalog): SpreadTrackerHelper =
            instance?.takeIf { it.catalog.customer == catalog.customer && it.catalog.catalog == catalog.catalog }
                ?: SpreadTrackerHelper(catalog).also { instance = it }
    }
}
