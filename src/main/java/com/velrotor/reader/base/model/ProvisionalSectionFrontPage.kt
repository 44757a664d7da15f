package com.velrotor.reader.base.model

import com.squareup.moshi.Json
import com.velrotor.reader.base.model.ProvisionalKt.ProvisionalImage
import java.io.Serializable

/** The front page of a section of an issue: the page it is on and its image in several sizes. */
data class ProvisionalSectionFrontPage(
    val pageNumber: Int,
    @Json(name = "image_alternatives") val imageAlternatives: List<ProvisionalImage>,
) : Serializable {

    fun findImageWithHighestResolution(): ProvisionalImage? =
        imageAlternatives.maxByOrNull { it.width * it.height }
}
