package com.velrotor.reader.base.network

import com.velrotor.reader.base.model.ProvisionalKt.ProvisionalItem
import org.threeten.bp.LocalDate

object DownloadUtil {

    /** Whether the publication day of [provisionalItem] is not over yet: it is today's issue or a later one. */
    fun isLaterThanNow(provisionalItem: ProvisionalItem): Boolean =
        !LocalDate.parse(provisionalItem.publicationDate).isBefore(LocalDate.now())
}
