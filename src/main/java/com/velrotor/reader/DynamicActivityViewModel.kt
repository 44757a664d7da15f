package com.velrotor.reader

import androidx.lifecycle.ViewModel
import com.velrotor.reader.base.audio.AudioPlayerHelper
import com.velrotor.reader.base.audio.utils.AudioPlayerManager
import javax.inject.Inject

/** The view model of the article screen [DynamicActivity], with the audio player of narrated articles. */
class DynamicActivityViewModel
@Inject
constructor(
    val audioPlayerManager: AudioPlayerManager,
    private val audioPlayerHelper: AudioPlayerHelper,
) : ViewModel()
