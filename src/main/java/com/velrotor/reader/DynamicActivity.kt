package com.velrotor.reader

import com.velrotor.reader.base.audio.utils.AudioPlayerManager
import dagger.hilt.android.AndroidEntryPoint

/**
 * The article screen the Navigator opens (from the kiosk, an issue or the bookmarks): the article view of
 * [ArticleContentActivity], with the audio player of narrated articles from [DynamicActivityViewModel].
 */
@AndroidEntryPoint
class DynamicActivity : Hilt_DynamicActivity() {

    override val handlesDeepLinks: Boolean = false

    override val audioPlayerManager: AudioPlayerManager
        get() = getViewModel(DynamicActivityViewModel::class.java).audioPlayerManager
}
