package com.velrotor.reader.base.model

import com.velrotor.reader.base.model.room.AudioItem
import org.threeten.bp.Instant

/** The read-aloud version of the article [articleId], played by the audio player like any audio item. */
class NarratedArticle(
    mediaId: String,
    audioUrl: String,
    title: String?,
    duration: Long,
    imageUrl: String?,
    val articleId: String?,
    downloaded: Boolean = false,
    lastCompletionDate: Instant? = null,
) : AudioItem(mediaId, audioUrl, title, duration, imageUrl, downloaded, lastCompletionDate)
