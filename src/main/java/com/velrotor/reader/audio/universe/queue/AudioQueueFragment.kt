/*
 * Builds the "my audio" screen from four sources: the view model's current item, playing state and
 * queue rows, and the history flow from the repository. Each source's observer updates its own
 * views and then calls showList, which rebuilds the whole list from the latest value of every
 * source, so the order in which they emit does not matter. History items are cached in a field
 * because they arrive through a flow rather than LiveData.
 */
package com.velrotor.reader.audio.universe.queue

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.TextView
import androidx.core.view.isVisible
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.google.android.material.appbar.MaterialToolbar
import com.velrotor.reader.audio.universe.AudioUniverseAdapter
import com.velrotor.reader.audio.universe.AudioUniverseItem
import com.velrotor.reader.audio.universe.R
import com.velrotor.reader.base.audio.AudioPlayerHelper
import com.velrotor.reader.base.audio.AudioRepository
import com.velrotor.reader.base.audio.player.AudioPlayerUIBottomSheet
import com.velrotor.reader.base.model.room.AudioItem
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.coroutines.launch

/**
 * "My audio": the item playing now (which opens the player), the play queue after it and the items listened
 * to the end.
 */
@AndroidEntryPoint
class AudioQueueFragment : Hilt_AudioQueueFragment() {

    /**
     * Filled by Hilt when the fragment attaches, before onViewCreated uses them.
     */
    @Inject
    lateinit var audioRepository: AudioRepository

    @Inject
    lateinit var audioPlayerHelper: AudioPlayerHelper

    private lateinit var viewModel: AudioQueueViewModel
    private lateinit var adapter: AudioUniverseAdapter
    private lateinit var emptyView: TextView
    /**
     * Latest history from the repository flow; empty until it first emits, so earlier lists show
     * only the queue.
     */
    private var historyItems: List<AudioItem> = emptyList()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.audio_queue_fragment, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewModel = getUniqueViewModel(AudioQueueViewModel::class.java)
        view.findViewById<MaterialToolbar>(R.id.audio_queue_toolbar).setNavigationOnClickListener { requireActivity().finish() }

        val glide = Glide.with(this)
        adapter = AudioUniverseAdapter(glide)
        emptyView = view.findViewById(R.id.tv_audio_queue_empty)
        val recyclerView = view.findViewById<RecyclerView>(R.id.rv_audio_queue)
        recyclerView.layoutManager = LinearLayoutManager(requireContext())
        recyclerView.adapter = adapter

        val nowPlaying = view.findViewById<View>(R.id.ll_audio_queue_now_playing)
        val nowPlayingImage = view.findViewById<ImageView>(R.id.iv_now_playing_image)
        val nowPlayingTitle = view.findViewById<TextView>(R.id.tv_now_playing_title)
        val nowPlayingButton = view.findViewById<ImageButton>(R.id.ib_now_playing_play)
        // Tapping the bar opens the player sheet; its own button only toggles playback, and its
        // icon follows through the isPlaying observer.
        nowPlaying.setOnClickListener {
            AudioPlayerUIBottomSheet().show(childFragmentManager, AudioPlayerUIBottomSheet.TAG)
        }
        nowPlayingButton.setOnClickListener { audioPlayerHelper.togglePlayPause() }

        // Also rebuilds the list, because the empty message depends on whether something is
        // current.
        viewModel.currentItem.observe(viewLifecycleOwner) { item ->
            nowPlaying.isVisible = item != null
            if (item != null) {
                nowPlayingTitle.text = item.title
                glide.load(item.imageUrl).placeholder(R.drawable.audio_universe_image_placeholder).centerCrop().into(nowPlayingImage)
            }
            showList()
        }
        viewModel.isPlaying.observe(viewLifecycleOwner) { playing ->
            nowPlayingButton.setImageResource(if (playing) R.drawable.ic_audio_pause else R.drawable.ic_audio_play)
            nowPlayingButton.contentDescription = appResources.getString(
                if (playing) R.string.audio_universe_pause else R.string.audio_universe_play
            )
            // History rows take their play state from viewModel.playingMediaId(), so they are
            // rebuilt on each change of the playing state.
            showList()
        }
        viewModel.queueItems.observe(viewLifecycleOwner) { showList() }
        // Collected in the view's lifecycle scope, so collection ends with this view and starts
        // again with the next one.
        viewLifecycleOwner.lifecycleScope.launch {
            audioRepository.getHistoryItemsFlow().collect { items ->
                historyItems = items
                showList()
            }
        }
    }

    private fun showList() {
        val queueItems = viewModel.queueItems.value.orEmpty()
        val items = mutableListOf<AudioUniverseItem>()
        // Each section and its header appear only when it has rows, the queue before the history.
        if (queueItems.isNotEmpty()) {
            items.add(AudioUniverseItem.HeaderItem(appResources.getString(R.string.audio_queue_up_next)))
            items.addAll(queueItems)
        }
        if (historyItems.isNotEmpty()) {
            items.add(AudioUniverseItem.HeaderItem(appResources.getString(R.string.audio_queue_history)))
            val playingMediaId = viewModel.playingMediaId()
            // History rows get no description and inQueue null, so no queue button; only the
            // playing item shows the pause icon.
            historyItems.mapTo(items) { audioItem ->
                AudioUniverseItem.EpisodeItem(
                    SECTION_HISTORY,
                    audioItem,
                    AudioUniverseItem.audioItemInfo(appResources, audioItem),
                    null,
                    audioItem.mediaId == playingMediaId,
                    null,
                    viewModel
                )
            }
        }
        adapter.submitList(items)
        // The message needs both lists empty and nothing current; an empty queue and history with
        // a current item still hides it, since the now-playing bar shows.
        emptyView.isVisible = items.isEmpty() && viewModel.currentItem.value == null
    }

    private companion object {
        /**
         * Prefix of history row ids, giving "history:<mediaId>".
         */
        const val SECTION_HISTORY = "history"
    }
}
