package com.velrotor.reader.base.model

/** Where the playing of an audio item was started, for tracking. */
sealed class AudioTrackingSource(
    val source: String
) {
    object FrontPage : AudioTrackingSource("Front Page")
    object ArticleView : AudioTrackingSource("Article View")
    object PodcastOverview : AudioTrackingSource("Podcast Overview")
    object AudioQueue : AudioTrackingSource("Audio Queue")
}
