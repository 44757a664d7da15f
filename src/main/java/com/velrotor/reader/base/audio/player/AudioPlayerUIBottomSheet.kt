/*
 * Shows the audio player as a bottom sheet. It sends commands to AudioPlayerHelper and takes the
 * current and next item from AudioPlayerUIViewModel. onViewCreated binds the views, forwards
 * button and seek-bar input to the helper, observes the view model, hands each play-queue change
 * to loadNextItem, and mirrors isPlaying on the play/pause button. A loop tied to the STARTED
 * state refreshes the seek bar and times every half second. The seeking flag, shared by the
 * seek-bar listener and that loop, stops the loop from moving the thumb while the user drags it.
 */
package com.velrotor.reader.base.audio.player

import android.os.Bundle
import android.text.format.DateUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.SeekBar
import android.widget.TextView
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.bumptech.glide.Glide
import com.velrotor.reader.base.AppResources
import com.velrotor.reader.base.R
import com.velrotor.reader.base.audio.AudioPlayerHelper
import com.velrotor.reader.base.database.dao.PodcastDaoHelper
import com.velrotor.reader.base.model.NarratedArticle
import com.velrotor.reader.base.model.room.AudioItem
import com.velrotor.reader.base.model.room.PodcastEpisode
import com.velrotor.reader.base.preferences.AudioPreferences
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch

/**
 * The audio player as a bottom sheet: the item in the player with its podcast, play/pause, 15 seconds back and
 * forward, the position to seek to, and the next item of the play queue. Closes when the player is empty.
 */
@AndroidEntryPoint
class AudioPlayerUIBottomSheet : Hilt_AudioPlayerUIBottomSheet() {

    @Inject
    lateinit var audioPlayerHelper: AudioPlayerHelper

    @Inject
    lateinit var podcastDaoHelper: PodcastDaoHelper

    @Inject
    lateinit var resources: AppResources

    @Inject
    lateinit var audioPreferences: AudioPreferences

    /**
     * Set in onViewCreated before the progress loop is launched; showProgress reads them.
     */
    private lateinit var seekBar: SeekBar
    private lateinit var positionView: TextView
    private lateinit var durationView: TextView
    /**
     * True from touch start to touch stop on the seek bar. While it is set, showProgress leaves
     * the progress and position text alone, so the thumb stays where the user holds it.
     */
    private var seeking = false

    companion object {
        const val TAG = "AudioPlayerUIBottomSheet"
        /**
         * Fifteen seconds in milliseconds; rewind passes it negated, as -15000.
         */
        private const val SKIP_MS = 15_000L
        /**
         * Period of the progress loop: two refreshes per second.
         */
        private const val PROGRESS_INTERVAL_MS = 500L
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.audio_player_ui_bottom_sheet, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // ViewModelProvider(this) scopes the view model to this sheet and builds it with the
        // fragment's default factory from the base class.
        val viewModel = ViewModelProvider(this)[AudioPlayerUIViewModel::class.java]

        val imageView = view.findViewById<ImageView>(R.id.iv_audio_player_image)
        val titleView = view.findViewById<TextView>(R.id.tv_audio_player_title)
        val subtitleView = view.findViewById<TextView>(R.id.tv_audio_player_subtitle)
        val nextView = view.findViewById<TextView>(R.id.tv_audio_player_next)
        val playPauseButton = view.findViewById<ImageButton>(R.id.ib_audio_player_play_pause)
        seekBar = view.findViewById(R.id.sb_audio_player_progress)
        positionView = view.findViewById(R.id.tv_audio_player_position)
        durationView = view.findViewById(R.id.tv_audio_player_duration)

        playPauseButton.setOnClickListener { audioPlayerHelper.togglePlayPause() }
        view.findViewById<ImageButton>(R.id.ib_audio_player_rewind).setOnClickListener { audioPlayerHelper.seekBy(-SKIP_MS) }
        view.findViewById<ImageButton>(R.id.ib_audio_player_forward).setOnClickListener { audioPlayerHelper.seekBy(SKIP_MS) }
        seekBar.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
                // Only user drags update the position text here; during playback showProgress
                // writes it.
                if (fromUser) positionView.text = DateUtils.formatElapsedTime(progress.toLong())
            }

            override fun onStartTrackingTouch(seekBar: SeekBar) {
                seeking = true
            }

            override fun onStopTrackingTouch(seekBar: SeekBar) {
                seeking = false
                // The seek bar counts whole seconds, so progress goes back to milliseconds: a
                // thumb at 75 seeks to 75000 ms.
                audioPlayerHelper.seekTo(seekBar.progress * 1000L)
            }
        })
        // After asking the view model to open the queue, the sheet dismisses itself.
        nextView.setOnClickListener {
            viewModel.openAudioQueue()
            dismiss()
        }

        viewModel.currentItem.observe(viewLifecycleOwner) { item ->
            if (item == null) {
                dismiss()
                return@observe
            }
            titleView.text = item.title
            Glide.with(this).load(item.imageUrl).placeholder(R.drawable.audio_universe_image_placeholder).centerCrop().into(imageView)
            showSubtitle(subtitleView, item, viewModel)
        }
        viewModel.nextItem.observe(viewLifecycleOwner) { item ->
            nextView.text = if (item != null) {
                // An item without a title still gets the next-item text, with an empty title in
                // it.
                resources.getString(R.string.audio_player_next, item.title ?: "")
            } else {
                resources.getString(R.string.audio_player_open_queue)
            }
        }

        viewLifecycleOwner.lifecycleScope.launch {
            // Each new play queue from the preferences goes to loadNextItem for as long as the
            // view lives.
            audioPreferences.playQueueFlow.collect { viewModel.loadNextItem(it) }
        }
        viewLifecycleOwner.lifecycleScope.launch {
            audioPlayerHelper.isPlaying.collect { playing ->
                playPauseButton.setImageResource(if (playing) R.drawable.ic_audio_pause else R.drawable.ic_audio_play)
                playPauseButton.contentDescription = resources.getString(
                    if (playing) R.string.audio_universe_pause else R.string.audio_universe_play
                )
            }
        }
        viewLifecycleOwner.lifecycleScope.launch {
            // repeatOnLifecycle cancels the loop when the view drops below STARTED and relaunches
            // it on return, so it doesn't poll while the view is stopped. The endless loop ends at
            // delay when it is cancelled.
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                while (true) {
                    showProgress()
                    delay(PROGRESS_INTERVAL_MS)
                }
            }
        }
    }

    /** The podcast of an episode (which opens its overview), or "narrated article". */
    private fun showSubtitle(subtitleView: TextView, item: AudioItem, viewModel: AudioPlayerUIViewModel) {
        // Clears the listener of an earlier item first, so a narrated article or other item
        // doesn't keep an episode's click target.
        subtitleView.setOnClickListener(null)
        when (item) {
            is PodcastEpisode -> viewLifecycleOwner.lifecycleScope.launch {
                // Takes only the first value of the podcast flow; if no podcast is found, the
                // subtitle is left empty.
                subtitleView.text = podcastDaoHelper.getPodcastWithEpisodes(item.podcastId).first()?.podcast?.title
                subtitleView.setOnClickListener {
                    viewModel.openPodcast(item.podcastId)
                    dismiss()
                }
            }
            is NarratedArticle -> subtitleView.setText(R.string.audio_universe_narrated_article)
            else -> subtitleView.text = null
        }
    }

    private fun showProgress() {
        // Milliseconds are truncated to whole seconds. For example, 125400 ms gives 125, which
        // becomes the seek bar's max and is shown as 2:05.
        val duration = audioPlayerHelper.getDuration() / 1000
        val position = audioPlayerHelper.getCurrentPosition() / 1000
        seekBar.max = duration.toInt()
        durationView.text = DateUtils.formatElapsedTime(duration)
        // The max and the duration always update; the progress and position wait while the user
        // drags.
        if (!seeking) {
            seekBar.progress = position.toInt()
            positionView.text = DateUtils.formatElapsedTime(position)
        }
    }
}
