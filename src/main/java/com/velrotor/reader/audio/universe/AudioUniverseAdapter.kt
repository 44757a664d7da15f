/*
 * Turns audio rows into RecyclerView views. Each row kind has its own layout, and that layout id
 * also serves as the view type, so creating a holder is just inflating it. Binding copies the
 * row's data into the views and routes clicks to the listeners each row carries. The optional
 * module configuration acts twice: submitList drops module episodes of channels it rules out, and
 * module cards take its text and background settings. Updates are diffed by row id, then by
 * equality.
 */
package com.velrotor.reader.audio.universe

import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.core.view.isVisible
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.RequestManager
import com.velrotor.reader.base.model.json.modules.PodcastModuleConfiguration
import com.velrotor.reader.base.model.room.Podcast
import com.velrotor.reader.base.utils.Logging
import com.velrotor.reader.base.view.helpers.ImposeModuleSettingsHelper

/**
 * Shows the rows of the audio screens. With the podcast module's [moduleConfiguration] it shows only the
 * channels the module includes (and not those it excludes), and the episode cards take the module's text
 * and background settings.
 */
class AudioUniverseAdapter(
    private val glide: RequestManager,
    private val moduleConfiguration: PodcastModuleConfiguration? = null
) : ListAdapter<AudioUniverseItem, AudioUniverseAdapter.ViewHolder>(DIFF) {

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view)

    /**
     * Module rows whose podcast showsChannel rejects are dropped before diffing; all other row
     * kinds pass through, and a null list stays null.
     */
    override fun submitList(list: List<AudioUniverseItem>?) {
        super.submitList(list?.filter { item ->
            item !is AudioUniverseItem.PodcastModuleItem || showsChannel(item.podcastWithEpisodes.podcast)
        })
    }

    /**
     * The layout resource is the view type, so each row subclass needs its own layout and this
     * exhaustive when must grow with the sealed class.
     */
    override fun getItemViewType(position: Int): Int = when (getItem(position)) {
        is AudioUniverseItem.MyAudioItem -> R.layout.audio_universe_my_audio_item
        is AudioUniverseItem.HeaderItem -> R.layout.audio_universe_header_item
        is AudioUniverseItem.PodcastItem -> R.layout.audio_universe_podcast_item
        is AudioUniverseItem.PodcastHeaderItem -> R.layout.audio_universe_podcast_header_item
        is AudioUniverseItem.EpisodeItem -> R.layout.audio_universe_episode_item
        is AudioUniverseItem.PodcastModuleItem -> R.layout.audio_universe_podcast_module_item
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder =
        ViewHolder(LayoutInflater.from(parent.context).inflate(viewType, parent, false))

    /**
     * Click listeners are set anew on every bind, so a recycled view never keeps the previous
     * row's handler.
     */
    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val view = holder.itemView
        when (val item = getItem(position)) {
            is AudioUniverseItem.MyAudioItem -> {
                // The plural form is chosen by queueSize and the same number fills the text, so in
                // English 1 and 4 give different forms.
                view.findViewById<TextView>(R.id.tv_my_audio_count).text = view.resources.getQuantityString(
                    R.plurals.audio_universe_queue_count, item.queueSize, item.queueSize
                )
                view.setOnClickListener { item.listener.onMyAudioClick() }
            }
            is AudioUniverseItem.HeaderItem -> view.findViewById<TextView>(R.id.tv_audio_universe_header).text = item.title
            is AudioUniverseItem.PodcastItem -> {
                loadImage(view.findViewById(R.id.iv_podcast_image), item.podcast.imageUrl)
                view.findViewById<TextView>(R.id.tv_podcast_title).text = item.podcast.title
                setTextOrHide(view.findViewById(R.id.tv_podcast_description), item.podcast.description)
                view.findViewById<TextView>(R.id.tv_podcast_episode_count).text = item.episodeCount
                view.setOnClickListener { item.listener.onPodcastClick(item.podcast) }
            }
            is AudioUniverseItem.PodcastHeaderItem -> {
                loadImage(view.findViewById(R.id.iv_podcast_header_image), item.podcast.imageUrl)
                view.findViewById<TextView>(R.id.tv_podcast_header_title).text = item.podcast.title
                setTextOrHide(view.findViewById(R.id.tv_podcast_header_description), item.podcast.description)
            }
            is AudioUniverseItem.EpisodeItem -> bindEpisode(view, item)
            is AudioUniverseItem.PodcastModuleItem -> bindModuleEpisode(view, item)
        }
    }

    private fun bindEpisode(view: View, item: AudioUniverseItem.EpisodeItem) {
        loadImage(view.findViewById(R.id.iv_episode_image), item.audioItem.imageUrl)
        view.findViewById<TextView>(R.id.tv_episode_title).text = item.audioItem.title
        view.findViewById<TextView>(R.id.tv_episode_info).text = item.info
        setTextOrHide(view.findViewById(R.id.tv_episode_description), item.description)

        val playButton = view.findViewById<ImageButton>(R.id.ib_episode_play)
        // Icon and label follow isPlaying, while the click always goes to onPlayClick; one handler
        // serves both play and pause.
        playButton.setImageResource(if (item.isPlaying) R.drawable.ic_audio_pause else R.drawable.ic_audio_play)
        playButton.contentDescription = view.context.getString(
            if (item.isPlaying) R.string.audio_universe_pause else R.string.audio_universe_play
        )
        playButton.setOnClickListener { item.listener.onPlayClick(item.audioItem) }

        val queueButton = view.findViewById<ImageButton>(R.id.ib_episode_queue)
        // inQueue is three-way: null hides the button (history rows pass null), true shows the
        // remove icon and label, false the add ones.
        queueButton.isVisible = item.inQueue != null
        queueButton.setImageResource(if (item.inQueue == true) R.drawable.ic_audio_queue_remove else R.drawable.ic_audio_queue_add)
        queueButton.contentDescription = view.context.getString(
            if (item.inQueue == true) R.string.audio_universe_remove_from_queue else R.string.audio_universe_add_to_queue
        )
        queueButton.setOnClickListener { item.listener.onQueueClick(item.audioItem) }
    }

    /**
     * The card's play button goes to the module click handler, while a tap elsewhere on the card
     * opens the podcast.
     */
    private fun bindModuleEpisode(view: View, item: AudioUniverseItem.PodcastModuleItem) {
        val podcast = item.podcastWithEpisodes.podcast
        val episode = item.myAudioItem.podcastEpisode
        // Falls back to the podcast image only when the episode image is null; an empty string is
        // still handed to Glide.
        loadImage(view.findViewById(R.id.iv_module_episode_image), episode.imageUrl ?: podcast.imageUrl)
        val podcastTitle = view.findViewById<TextView>(R.id.tv_module_podcast_title)
        val episodeTitle = view.findViewById<TextView>(R.id.tv_module_episode_title)
        podcastTitle.text = podcast.title
        episodeTitle.text = episode.title
        view.findViewById<TextView>(R.id.tv_module_episode_info).text = item.myAudioItem.info
        view.findViewById<ImageButton>(R.id.ib_module_episode_play).setOnClickListener {
            item.podcastModuleClicks.onPlayPodcastModuleClicked(episode)
        }
        view.setOnClickListener { item.listener.onPodcastClick(podcast) }

        // Without a module configuration the card keeps its layout's default styling and binding
        // ends here.
        val configuration = moduleConfiguration ?: return
        val settings = ImposeModuleSettingsHelper()
        settings.imposeTextSettings(
            view.context, episodeTitle, configuration.moduleItemHeadlineSize,
            configuration.moduleItemHeadlineFont, configuration.moduleItemHeadlineColor
        )
        settings.imposeTextSettings(
            view.context, podcastTitle, configuration.moduleItemSubheadlineSize,
            configuration.moduleItemSubheadlineFont, configuration.moduleItemSubheadlineColor
        )
        // A colour string that Color.parseColor cannot read is only logged, leaving the card's
        // current background; the cast needs the module layout's root to be a CardView.
        configuration.moduleItemBackgroundColor?.let { color ->
            try {
                (view as CardView).setCardBackgroundColor(Color.parseColor(color))
            } catch (e: IllegalArgumentException) {
                Logging.debug(this, "Parsing error module item background color $color")
            }
        }
    }

    /**
     * A channel entry matches the podcast's id or its title. With include entries present one of
     * them must match; then no exclude entry may match, so a name in both lists hides the podcast.
     * Example: include [Daily] shows the podcast titled Daily and hides Weekly; empty lists show
     * every podcast.
     */
    private fun showsChannel(podcast: Podcast): Boolean {
        val configuration = moduleConfiguration ?: return true
        val names = setOf(podcast.id, podcast.title)
        if (configuration.includeChannels.isNotEmpty() && configuration.includeChannels.none { it in names }) return false
        return configuration.excludeChannels.none { it in names }
    }

    private fun loadImage(imageView: ImageView, url: String?) {
        glide.load(url).placeholder(R.drawable.audio_universe_image_placeholder).centerCrop().into(imageView)
    }

    /**
     * Text is set even when blank; null, empty or whitespace-only text hides the view, and the
     * next bind with real text shows it again.
     */
    private fun setTextOrHide(textView: TextView, text: String?) {
        textView.text = text
        textView.isVisible = !text.isNullOrBlank()
    }

    private companion object {
        val DIFF = object : DiffUtil.ItemCallback<AudioUniverseItem>() {
            // Rows match by id, which carries a kind prefix such as podcast: or podcast_header:,
            // so a podcast's list row and its header row are told apart.
            override fun areItemsTheSame(oldItem: AudioUniverseItem, newItem: AudioUniverseItem): Boolean =
                oldItem.id == newItem.id

            // Data class rows compare all fields, listeners included; PodcastModuleItem is a plain
            // class, so its equality is identity and a new instance always counts as changed.
            override fun areContentsTheSame(oldItem: AudioUniverseItem, newItem: AudioUniverseItem): Boolean =
                oldItem == newItem
        }
    }
}
