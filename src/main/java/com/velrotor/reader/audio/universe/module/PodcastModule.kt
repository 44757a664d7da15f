/*
 * A feed module that loads podcasts with their episodes from AudioRepository and shows the
 * episodes in a horizontal list or grid. initialize and onSwipeToRefresh both call
 * getFlowOfPodcasts. It turns each emission into adapter items on the IO dispatcher, stores them
 * in listOfItems, and then signals contentReady and contentChanged. bindViewHolder then submits
 * those items, trimmed by the configured limit, and stops the refresh indicator. Clicks on list
 * items come back to this class through its listener interfaces, which log the module action and
 * then navigate or start playback. The title styling helpers apply the configured size, font,
 * colour and margins, and they log parse errors instead of failing.
 */
package com.velrotor.reader.audio.universe.module

import android.content.Context
import android.content.SharedPreferences
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import com.bumptech.glide.Glide
import com.velrotor.reader.audio.universe.AudioUniverseAdapter
import com.velrotor.reader.audio.universe.AudioUniverseItem
import com.velrotor.reader.audio.universe.AudioUniverseListClickListener
import com.velrotor.reader.audio.universe.R
import com.velrotor.reader.base.AppResources
import com.velrotor.reader.base.audio.AudioRepository
import com.velrotor.reader.base.audio.utils.AudioPlayerManager
import com.velrotor.reader.base.model.AudioTrackingSource
import com.velrotor.reader.base.model.json.modules.PodcastModuleConfiguration
import com.velrotor.reader.base.model.room.Podcast
import com.velrotor.reader.base.model.room.PodcastEpisode
import com.velrotor.reader.base.model.room.relations.PodcastWithEpisodes
import com.velrotor.reader.base.modules.VLModule
import com.velrotor.reader.base.navigator.Navigator
import com.velrotor.reader.base.preferences.AudioPreferences
import com.velrotor.reader.base.utils.Logging
import com.velrotor.reader.base.utils.NetworksUtility
import com.velrotor.reader.base.view.CheckModuleTitle
import com.velrotor.reader.base.view.TransformationUnitDisplay
import com.velrotor.reader.base.view.fonts.LocalFonts
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

/**
 * Implements both click-listener interfaces, so each item built in generateListOfAdapterItems
 * receives this module as both of its listener arguments.
 */
class PodcastModule @Inject constructor(
    val audioRepository: AudioRepository,
    val audioPreferences: AudioPreferences,
    val appResources: AppResources,
    val navigator: Navigator,
    val interaction: PodcastModuleClicks
) : VLModule<PodcastModuleViewHolder, PodcastModuleConfiguration>(), AudioUniverseListClickListener, com.velrotor.reader.base.audio.player.PodcastModuleClicks {

    private val TAG = "PodcastModule"
    override var viewType: Int = 14

    private val checkTitle = CheckModuleTitle()

    /**
     * Holds the full sorted list before the limit is applied; it is null until the first emission,
     * and bindViewHolder then submits null.
     */
    var listOfItems: List<AudioUniverseItem>? = null

    private val transformation = TransformationUnitDisplay()
    /**
     * Created in createViewHolder and created again in bindViewHolder if it is still null, so
     * binding always has an adapter to attach.
     */
    protected var adapter: AudioUniverseAdapter? = null
    @Inject
    lateinit var audioPlayerManager: AudioPlayerManager

    /**
     * Assigned in createViewHolder; the show-all click handler writes to it, so that click only
     * works after a view holder has been created.
     */
    lateinit var prefs: SharedPreferences

    /**
     * When no network is available, nothing is loaded and swipe-to-refresh is not enabled, so
     * listOfItems stays null.
     */
    override suspend fun initialize() {
        if (NetworksUtility.isNetworkAvailable()) {
            needsSwipeToRefresh(true)
            getFlowOfPodcasts()
        }
    }

    /**
     * The non-null assertions throw NullPointerException before the flow is built if directory or
     * fileName is missing; the collection runs in fragmentLifecycleScope.
     */
    private fun getFlowOfPodcasts(){
        audioRepository.getPodcasts(moduleConfiguration.directory!!, moduleConfiguration.fileName!!)
            .catch {
                Logging.error(this, "Setup of Podcast Module failed with settings: directory: ${moduleConfiguration.directory}, filename: ${moduleConfiguration.fileName}", it)
            }
            .onEach { podcasts ->
                withContext(Dispatchers.IO) {
                    // listOfItems is assigned before contentChanged, so the rebind that follows
                    // reads the new list.
                    listOfItems = generateListOfAdapterItems(podcasts)
                }
                contentReady()
                contentChanged()
            }.launchIn(fragmentLifecycleScope)
    }

    override fun onSwipeToRefresh() {
        // The refresh indicator shown here is cleared by stopRefreshing at the end of
        // bindViewHolder, once new content is bound.
        showRefreshing()
        getFlowOfPodcasts()
    }

    override fun createViewHolder(layoutInflater: LayoutInflater, parent: ViewGroup): PodcastModuleViewHolder {
        val view = layoutInflater.inflate(R.layout.podcast_module_list, parent, false)
        val viewHolder = PodcastModuleViewHolder(view)
        viewHolder.podcastRecyclerView.applyRecyclerViewMargin()
        adapter = AudioUniverseAdapter(Glide.with(viewHolder.constPodcastModule.context), moduleConfiguration)
        // The flag is reset to false each time a view holder is created and set to true only by
        // the show-all click.
        prefs = viewHolder.constPodcastModule.context.getSharedPreferences("dk.velrotor.podcastModule", Context.MODE_PRIVATE)
        prefs.edit().putBoolean("podcastLinkClicked", false).apply()

        // Without the show-all button, its text view is removed from layout completely (GONE)
        // rather than just hidden.
        if (moduleConfiguration.enableShowAllButton) {
            viewHolder.tvPodcastToTAB.setOnClickListener {
                trackingModuleAction(moduleConfiguration.moduleTitle)
                prefs.edit().putBoolean("podcastLinkClicked", true).apply()
            }
            viewHolder.tvPodcastToTAB.text = appResources.getString(R.string.kiosk_podcast_card_show_all)
        } else {
            viewHolder.tvPodcastToTAB.visibility = View.GONE
        }
        return viewHolder
    }

    override fun bindViewHolder(holder: PodcastModuleViewHolder, position: Int) {
        if (adapter == null) {
            adapter = AudioUniverseAdapter(Glide.with(holder.constPodcastModule.context), moduleConfiguration)
        }
        holder.podcastRecyclerView.adapter = adapter
        checkTitle.check(moduleConfiguration.moduleTitle, holder.tvTitleList)
        imposeCustomTitle(holder.view.context, holder.tvTitleList)
        imposeCustomTopMargin(holder.constPodcastModule)
        imposeCustomTitleColor(holder.tvTitleList)
        // Any value other than 1 becomes the span count of a horizontal grid; for example, 2 gives
        // two rows that scroll sideways. GridLayoutManager rejects span counts below 1.
        if (moduleConfiguration.numberOfRows != 1) {
            holder.podcastRecyclerView.layoutManager = GridLayoutManager(
                holder.podcastRecyclerView.context,
                moduleConfiguration.numberOfRows,
                LinearLayoutManager.HORIZONTAL,
                false
            )
        } else {
            holder.podcastRecyclerView.layoutManager = LinearLayoutManager(
                holder.podcastRecyclerView.context,
                LinearLayoutManager.HORIZONTAL,
                false
            )
        }

       // The list is already sorted newest first, so a limit of 5 applied to 12 items keeps the 5
       // newest.
       val list = if(moduleConfiguration.limit != null){
           listOfItems?.take(moduleConfiguration.limit!!)
        }
         else listOfItems

        adapter?.submitList(list)
        stopRefreshing()
    }

    override fun onAttach(holder: PodcastModuleViewHolder) {

    }

    override fun onDeAttach(holder: PodcastModuleViewHolder) {

    }

    /**
     * Keeps only podcasts that have episodes, and, when a title is configured, only podcasts whose
     * title matches it exactly. Each kept podcast adds at most limitPerChannel episodes. For
     * example, with a limit of 2, podcast A with 3 episodes adds 2 items and podcast B with none
     * adds nothing. take rejects a negative limit.
     */
    internal fun generateListOfAdapterItems(listOfPodcastsWithEpisodes: List<PodcastWithEpisodes>): List<AudioUniverseItem> {
        val list = mutableListOf<AudioUniverseItem.PodcastModuleItem>()
        val podcastEpisodesList = if (moduleConfiguration.title != null) {
            listOfPodcastsWithEpisodes.filter { podcastWithEpisodes ->
                podcastWithEpisodes.episodes.isNotEmpty() && podcastWithEpisodes.podcast.title == moduleConfiguration.title
            }
        } else {
            listOfPodcastsWithEpisodes.filter { podcastWithEpisodes -> podcastWithEpisodes.episodes.isNotEmpty() }
        }

        for (podcastWithEpisodes in podcastEpisodesList) {
            val podcastEpisodeListTakeLimit = podcastWithEpisodes.episodes.take(moduleConfiguration.limitPerChannel)
            podcastEpisodeListTakeLimit.forEach { podcastEpisode ->
                list.add(
                    AudioUniverseItem.PodcastModuleItem(podcastWithEpisodes, podcastEpisode, appResources, this, this)
                )
            }
        }
        // Sorts by episode timestamp, newest first. Items whose myAudioItem is not episode data
        // get a null key and are placed last. The sort is stable, so equal timestamps keep their
        // podcast order.
        if (list.size > 1) {
            list.sortByDescending { item ->
                val episodeItem = item.myAudioItem as? AudioUniverseItem.PodcastModuleItem.PodcastEpisodeDataItem
                episodeItem?.podcastEpisode?.timestamp
            }
        }

        return list
    }

    override fun onMyAudioClick() {
        trackingModuleAction(moduleConfiguration.moduleTitle)
        navigator.startAudioQueueActivity()
    }

    override fun onPodcastClick(podcast: Podcast) {
        trackingModuleAction(moduleConfiguration.moduleTitle)
        navigator.startPodcastOverviewActivity(podcast.id)
    }

    override fun onPlayPodcastModuleClicked(episode: PodcastEpisode) {
        // Playback is started on the IO dispatcher within the fragment scope, so it is cancelled
        // together with that scope.
        fragmentLifecycleScope.launch(Dispatchers.IO) {
            audioPlayerManager.playAudioItem(episode, null, AudioTrackingSource.FrontPage, dialogHelper)
        }
    }

    /**
     * Applies the configured title size, font and margins.
     */
    private fun imposeCustomTitle(context: Context, title: TextView?) {
        // Returns early when the title is missing or empty, which is why bindViewHolder calls
        // checkTitle before this method. The left margin comes from the configuration, the top and
        // right margins are kept, and the bottom margin is replaced by marginBelowTitle converted
        // to pixels.
        if (title == null || title.text.isNullOrEmpty()) return
        try {
            title.textSize = moduleConfiguration.moduleTitleSize.toFloat()
            if (moduleConfiguration.moduleTitleFont.isNotEmpty()) {
                LocalFonts().obtain(context, moduleConfiguration.moduleTitleFont, title)
            }
            val topMargin = (title.layoutParams as? ViewGroup.MarginLayoutParams)?.topMargin ?: 0
            val bottomMargin = (title.layoutParams as? ViewGroup.MarginLayoutParams)?.bottomMargin ?: 0
            val leftMargin = (title.layoutParams as? ViewGroup.MarginLayoutParams)?.leftMargin ?: 0
            val marginBelow = transformation.dpToPx(moduleConfiguration.marginBelowTitle)

            // If the layout params are not MarginLayoutParams, this cast throws. The general catch
            // below logs the error, and the size and font changes already made stay in place.
            val titleParams = title.layoutParams as ViewGroup.MarginLayoutParams
            val leftOfTitle = leftModuleMargin(title)
            val rightOfTitle = (title.layoutParams as? ViewGroup.MarginLayoutParams)?.rightMargin ?: 0
            titleParams.setMargins(leftOfTitle, topMargin, rightOfTitle, marginBelow)
            title.layoutParams = titleParams
        } catch (exception: Exception) {
            Logging.debug(this, "Parsing custom title error podcast module")
        }
    }

    private fun imposeCustomTitleColor(title: TextView?) {
        if (title == null) return
        try {
            // parseColor throws IllegalArgumentException for an unrecognised colour string; that
            // is caught, and the title keeps its current colour.
            title.setTextColor(Color.parseColor(moduleConfiguration.moduleTitleColor))
        } catch (exception: Exception) {
            Logging.debug(this, "Parsing error custom title color module called $TAG")
        }
    }

    interface PodcastModuleClicks {
        fun onPodcastTextViewMoreClicked(fragmentManager: FragmentManager)
    }

    /**
     * Returns the configured leftMargin converted from dp to pixels. The cast throws if the view's
     * params are not margin params.
     */
    private fun leftModuleMargin(view: View): Int {
        val marginLeft = view.layoutParams as ViewGroup.MarginLayoutParams
        return transformation.dpToPx(moduleConfiguration.leftMargin)
    }

    /**
     * Replaces only the top margin and keeps the others. This method catches only
     * NumberFormatException, so a failed cast here reaches the caller.
     */
    private fun imposeCustomTopMargin(view: View) {
        try {
            val topMargin = (view.layoutParams as? ViewGroup.MarginLayoutParams)?.topMargin
            val marginFromStringValues = moduleConfiguration.marginAboveTitle
            val convertedMargin = transformation.dpToPx(marginFromStringValues)
            (view.layoutParams as ViewGroup.MarginLayoutParams).setMargins(
                (view.layoutParams as? ViewGroup.MarginLayoutParams)?.leftMargin ?: 0,
                convertedMargin,
                (view.layoutParams as? ViewGroup.MarginLayoutParams)?.rightMargin ?: 0,
                (view.layoutParams as? ViewGroup.MarginLayoutParams)?.bottomMargin ?: 0
            )
            // Assigning the params back to the view makes it request a new layout, so the changed
            // margin takes effect.
            view.layoutParams = view.layoutParams
        } catch (exception: NumberFormatException) {
            Logging.debug(this, "Parsing marginAboveTitle error podcast module")
        }
    }
}
