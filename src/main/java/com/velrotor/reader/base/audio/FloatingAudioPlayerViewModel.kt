package com.velrotor.reader.base.audio

import androidx.lifecycle.ViewModel
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject

/** The view model of a screen's floating audio player (the view audio_overlay). */
@HiltViewModel
class FloatingAudioPlayerViewModel @Inject constructor() : ViewModel()
