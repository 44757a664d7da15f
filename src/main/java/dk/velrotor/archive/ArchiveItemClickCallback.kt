package dk.velrotor.archive

import com.velrotor.reader.base.model.ProvisionalKt.ProvisionalItem

/** Told when an issue of the archive grid is tapped. */
interface ArchiveItemClickCallback {
    fun onItemClicked(provisionalItem: ProvisionalItem)
}
