package com.velrotor.reader.base.model

import com.squareup.moshi.Json
import com.velrotor.reader.base.ContextHolder
import com.velrotor.reader.base.R
import com.velrotor.reader.base.utils.DateHelper
import java.io.Serializable

/** The kiosk's answer to a request for issues: the issues found, newest first. */
class ProvisionalKt(
    val generated: String?,
    val date: String?,
    val dateOffset: Int,
    val dateDirection: String?,
    val limit: Int,
    val provisionalItems: List<ProvisionalItem>,
) {

    /** An issue as the kiosk lists it, before (or after) it is downloaded as a [Catalog]. */
    data class ProvisionalItem(
        val customer: String,
        val catalog: Int,
        @Json(name = "folder_id") val folderId: Long,
        @Json(name = "spread_version") val spreadVersion: Int,
        val pages: Int,
        @Json(name = "publication_date") val publicationDate: String,
        @Json(name = "available_from") val availableFrom: String?,
        @Json(name = "available_to") val availableTo: String?,
        val title: String,
        @Json(name = "image_alternatives") val imageAlternatives: List<ProvisionalImage>?,
        @Json(name = "frontPages") val sectionFrontPages: List<ProvisionalSectionFrontPage>?,
        val version: Int,
        val isFromTitles: Boolean,
        val titleWithNoDate: String,
        val replaceList: MutableList<ProvisionalReplace>?,
    ) : Serializable {

        /** Set when the issue is a new version of issues on the device (its [replaceList]). */
        var canThisReplaceAnExistingCatalog: Boolean = false

        /** Set when the issue is a newer spread version of the downloaded catalog. */
        var showNewBadge: Boolean = false

        /** The top story, attached after the issue is fetched. */
        @Transient
        var topStory: Teaser? = null

        /** The front pages of the sections, the first one the issue's own. */
        val frontPages: List<ProvisionalSectionFrontPage>
            get() = sectionFrontPages.orEmpty()

        val largestFrontPage: ProvisionalImage?
            get() = imageAlternatives?.maxByOrNull { it.width * it.height }

        val smallestFrontPage: ProvisionalImage?
            get() = imageAlternatives?.minByOrNull { it.width * it.height }

        val coverImageUrl: String?
            get() = largestFrontPage?.url

        val formattedPublicationDate: String
            get() = formatPublicationDate(R.string.kiosk_date)

        val formattedPublicationDateDetailed: String
            get() = formatPublicationDate(R.string.archive_kiosk_date)

        private fun formatPublicationDate(formatId: Int): String =
            DateHelper.convertYYYYMMDD2Format(publicationDate, ContextHolder.instance.appResources.getString(formatId))
                ?: publicationDate
    }

    /** One size of an image of a front page. */
    data class ProvisionalImage(
        val url: String,
        val width: Int,
        val height: Int,
    ) : Serializable
}
