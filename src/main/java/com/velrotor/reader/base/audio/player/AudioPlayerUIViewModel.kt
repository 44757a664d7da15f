/*
 * Feeds the player sheet: the current item comes straight from the player helper, and the next
 * item is worked out on request from a play queue of (media id, position) pairs. loadNextItem
 * picks the first entry whose media id is not the current item's, resolves it on the IO dispatcher
 * and posts it on the main thread. The open methods only hand off to the Navigator.
 */
package com.velrotor.reader.base.audio.player

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope
import com.velrotor.reader.base.audio.AudioPlayerHelper
import com.velrotor.reader.base.audio.AudioRepository
import com.velrotor.reader.base.model.room.AudioItem
import com.velrotor.reader.base.navigator.Navigator
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/** The player sheet's items: the one in the player and the next one of the play queue. */
@HiltViewModel
class AudioPlayerUIViewModel @Inject constructor(
    private val audioRepository: AudioRepository,
    private val audioPlayerHelper: AudioPlayerHelper,
    private val navigator: Navigator
) : ViewModel() {

    /**
     * As LiveData the helper's value is collected only while the sheet observes it.
     */
    val currentItem: LiveData<AudioItem?> = audioPlayerHelper.currentItem.asLiveData()

    private val mutableNextItem = MutableLiveData<AudioItem?>()
    val nextItem: LiveData<AudioItem?> = mutableNextItem

    /** Finds the first item of [playQueue] (media id, position) after the one in the player. */
    fun loadNextItem(playQueue: List<Pair<String, Long>>) {
        val currentMediaId = audioPlayerHelper.currentItem.value?.mediaId
        // Queue [(A,0),(B,120)] with A playing gives B; [(A,0)] gives null, so nextItem is
        // cleared; with nothing playing the first entry is chosen.
        val nextMediaId = playQueue.firstOrNull { it.first != currentMediaId }?.first
        viewModelScope.launch {
            // The lookup may hit the database, so it runs on IO; the result is set back on the
            // main thread of viewModelScope.
            mutableNextItem.value = nextMediaId?.let { withContext(Dispatchers.IO) { audioRepository.getAudioItemForMediaId(it) } }
        }
    }

    fun openPodcast(podcastId: String) {
        navigator.startPodcastOverviewActivity(podcastId)
    }

    fun openAudioQueue() {
        navigator.startAudioQueueActivity()
    }
}
