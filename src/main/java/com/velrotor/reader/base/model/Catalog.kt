package com.velrotor.reader.base.model

import com.velrotor.reader.base.ContextHolder
import com.velrotor.reader.base.R
import com.velrotor.reader.base.utils.DateHelper
import com.velrotor.reader.base.utils.storage.Storage
import java.io.Serializable

/**
 * An e-paper issue stored on the device, one row of the catalogs table. Its files lie in [folderForCatalog]
 * of the [Storage]: `page_N.jpg` and the thumbnail `thumb_N.jpg` for each page N.
 */
data class Catalog(
    var customer: String = "",
    var catalog: Int = 0,
    var folderId: Long = 0,
    var published: String = "",
    var title: String = "",
    var pages: Int = 0,
    var spreadVersion: Int = 0,
    /** The pages still to download, as comma-separated page numbers. */
    var undownloaded: String = "",
    var partialContent: PartialContent = PartialContent.Full,
    var autoDeletePrevention: Boolean = false,
) : Serializable {

    /** How much of the issue is downloaded: all of it, or only a part (such as its articles). */
    enum class PartialContent { Partial, Full }

    val undownloadedPages: List<Int>
        get() = undownloaded.split(",").filter { it.isNotBlank() }.map { it.trim().toInt() }

    val nameOfCatalog: String
        get() = title

    val formattedTitle: String
        get() = "$title ${DateHelper.convertYYYYMMDD2Format(published, ContextHolder.instance.appResources.getString(R.string.library_date)).orEmpty()}".trim()

    val folderForCatalog: String
        get() = "$customer/$catalog/"

    fun getThumbnailForPage(page: Int): String = "${folderForCatalog}thumb_$page.jpg"

    fun checkAllFilesExist(): Boolean {
        if (partialContent != PartialContent.Full || pages <= 0 || undownloadedPages.isNotEmpty()) return false
        val storage = Storage.getInstance()
        return (1..pages).all { page ->
            storage.doesFileExists(getPageFile(page)) && storage.doesFileExists(getThumbnailForPage(page))
        }
    }

    private fun getPageFile(page: Int): String = "${folderForCatalog}page_$page.jpg"

    companion object {
        @JvmStatic
        fun getPartialContentFull(): PartialContent = PartialContent.Full
    }
}
