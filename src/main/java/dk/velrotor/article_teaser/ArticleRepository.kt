package dk.velrotor.article_teaser

import com.velrotor.reader.base.audio.AudioRepository

import javax.inject.Inject

/** The articles of the article teasers, with their narrated versions from the [AudioRepository]. */
class ArticleRepository @Inject constructor(
    private val audioRepository: AudioRepository
)
