package com.velrotor.reader.base.utils.notification

import com.velrotor.reader.base.ContextHolder
import com.velrotor.reader.base.model.Catalog

/** The app's notifications about publications: one per publication, tagged with its customer, its id the catalog number. */
object NotificationHelper {

    /** Removes the notifications of [catalogs] (e.g. once they are deleted). */
    @JvmStatic
    fun removeNotification(catalogs: List<Catalog>) {
        val notificationManager = ContextHolder.instance.appResources.notificationManager
        for (catalog in catalogs) {
            notificationManager.cancel(catalog.customer, catalog.catalog)
        }
    }
}
