package com.velrotor.reader.base.model

import com.velrotor.reader.base.utils.DateHelper

/**
 * A teaser of an article of an issue, as the content backend lists them. Its picture is its first
 * landscape image, else its first square one, else its first portrait one.
 */
open class Teaser(
    val refID: String = "",
    val title: String = "",
    private val blurb: String? = null,
    val category: String = "",
    val page: Int = 0,
    val published: String = "",
    val images: List<Image> = emptyList(),
) {
    val landscapeImage: Image? = images.firstOrNull { it.isLandscape }
    val portraitImage: Image? = images.firstOrNull { it.isPortrait }
    val squareImages: List<Image>? = images.filter { it.isSquare }.ifEmpty { null }

    private val image: Image? = landscapeImage ?: squareImages?.first() ?: portraitImage
    val imageURL: String? = image?.getImageURL(false)
    val imageWidth: Float = image?.width?.toFloat() ?: 0f
    val imageHeight: Float = image?.height?.toFloat() ?: 0f

    /** The date as yyyy-MM-dd. */
    val publishedDate: String?
        get() = DateHelper.convertYYYYMMDD2Format(published, "yyyy-MM-dd")

    fun getBlurb(): String? = blurb

    fun hasImage(): Boolean = imageURL != null
}
