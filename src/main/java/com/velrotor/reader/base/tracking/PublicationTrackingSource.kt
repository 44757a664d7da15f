/*
 * A closed set of singleton objects naming where a publication was opened from, each carrying its
 * label in source.
 */
package com.velrotor.reader.base.tracking

/**
 * Because the class is sealed, a when over these objects can be exhaustive without an else branch.
 */
sealed class PublicationTrackingSource(
    val source: String
) {
    object NewestIssue : PublicationTrackingSource("Newest Issue")
    object Archive : PublicationTrackingSource("Archive")
    object ArchiveTeaser : PublicationTrackingSource("Archive Teaser")
    object Section : PublicationTrackingSource("Section")
    object Search : PublicationTrackingSource("Search")
    object Downloads : PublicationTrackingSource("Downloads")
    object ArticleTeaser : PublicationTrackingSource("Article Teaser")
    object Related : PublicationTrackingSource("Related")
    object MobileEdition : PublicationTrackingSource("Mobile Edition")
    object Deeplink : PublicationTrackingSource("Deeplink")
    object Publication : PublicationTrackingSource("Publication")
    object Other : PublicationTrackingSource("Other")

}
