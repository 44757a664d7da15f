package com.velrotor.reader.base.model

import android.net.Uri
import java.io.Serializable

/**
 * An image of an article or a teaser, in a medium and a large size. The images of a downloaded issue are
 * stored in its [folder] of the Storage (the issue's `Catalog.folderForCatalog`), named as in their URLs.
 */
class Image(
    var caption: String = "",
    var medium: String = "",
    var large: String = "",
    var width: Int = 0,
    var height: Int = 0,
    var folder: String = "",
) : Serializable {

    val isLandscape: Boolean
        get() = width > height * 1.1f

    val isPortrait: Boolean
        get() = height > width * 1.1f

    val isSquare: Boolean
        get() = !isLandscape && !isPortrait

    fun getImageURL(large: Boolean): String = if (large) this.large else medium

    /** Where the file of [url] lies in the Storage once the issue is downloaded. */
    fun getImageLocation(url: String): String = folder + Uri.parse(url).lastPathSegment.orEmpty()
}
