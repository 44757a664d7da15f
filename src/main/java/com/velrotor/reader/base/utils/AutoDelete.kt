package com.velrotor.reader.base.utils

import com.velrotor.reader.base.ContextHolder
import com.velrotor.reader.base.R
import com.velrotor.reader.base.database.DatabaseHelper
import com.velrotor.reader.base.preferences.ReaderPreferenceUtilities
import com.velrotor.reader.base.utils.storage.Storage
import org.threeten.bp.LocalDate
import org.threeten.bp.format.DateTimeFormatter

/**
 * Deletes the issues on the device that were published more days ago than the "auto_delete" setting says,
 * except those the user keeps (auto-delete prevention). A setting that is no number of days deletes nothing.
 */
class AutoDelete : Runnable {

    override fun run() {
        synchronized(AutoDelete::class.java) {
            val days = ReaderPreferenceUtilities.getPreferencesString(
                AUTO_DELETE, ContextHolder.instance.appResources.getString(R.string.auto_delete_default_value)
            ).toLongOrNull() ?: return
            val oldest = LocalDate.now().minusDays(days)
            val database = DatabaseHelper.getDatabaseHelper()
            for (catalog in database.getCatalogs(null, null, null)) {
                val published = LocalDate.parse(catalog.published.replace("-", ""), DateTimeFormatter.BASIC_ISO_DATE)
                if (!catalog.autoDeletePrevention && published.isBefore(oldest)) {
                    Logging.debug(this, "Auto delete of ${catalog.customer} ${catalog.catalog} from ${catalog.published}")
                    Storage.getInstance().getFile(catalog.folderForCatalog).deleteRecursively()
                    database.deleteCatalog(catalog)
                }
            }
        }
    }

    private companion object {
        const val AUTO_DELETE = "auto_delete"
    }
}
