/*
 * Loads up to moduleConfiguration.limit videos from YoutubeContentLoader on the IO dispatcher and
 * shows them in a horizontal list. initialize reports content ready only when at least one video
 * came back. Swipe to refresh reloads the videos and puts a new adapter into the last bound holder
 * on the main thread. launchFullScreenPlayer is called back by the adapter and tries the YouTube
 * app before a web handler. The more-videos button is shown only when the tab bar has an item of
 * type youtube; a tap records the action and stores a flag.
 */
package dk.velrotor.youtube.kiosk

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.net.Uri
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.velrotor.reader.base.ContextHolder
import com.velrotor.reader.base.model.json.modules.YoutubeModuleConfiguration
import com.velrotor.reader.base.modules.VLModule
import com.velrotor.reader.base.utils.AppConfig
import com.velrotor.reader.base.utils.Logging
import com.velrotor.reader.base.view.CheckModuleTitle
import dk.velrotor.youtube.R
import dk.velrotor.youtube.util.YoutubeAdapter
import dk.velrotor.youtube.util.YoutubeContentItem
import dk.velrotor.youtube.util.YoutubeContentLoader
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * A row of the first videos (at most `limit`) of the app's YouTube playlist. A video plays in the YouTube app,
 * or else in the browser; "more videos" opens the videos tab.
 */
open class YoutubeModule @Inject constructor() :
    VLModule<YoutubeViewHolder, YoutubeModuleConfiguration>(),
    YoutubeAdapter.YouTubeInterface {

    override var viewType: Int = 4

    private val checkTitle = CheckModuleTitle()
    private var items: List<YoutubeContentItem> = emptyList()
    /**
     * Last bound holder, kept so a refresh can replace its adapter; null until the first bind.
     */
    private var holder: YoutubeViewHolder? = null

    override suspend fun initialize() {
        needsSwipeToRefresh(moduleConfiguration.needsSwipeToRefresh)
        if (loadItems()) {
            contentReady()
        }
    }

    override fun onSwipeToRefresh() {
        // This work runs on IO, so the adapter swap has to move to Main. stopRefreshing is called
        // whether or not videos came back.
        fragmentLifecycleScope.launch(Dispatchers.IO) {
            if (loadItems()) {
                withContext(Dispatchers.Main) {
                    // Skipped when nothing has been bound yet; the next bind builds its adapter
                    // from the reloaded items.
                    holder?.let { it.recyclerView.adapter = newAdapter() }
                }
            }
            stopRefreshing()
        }
    }

    override fun createViewHolder(layoutInflater: LayoutInflater, parent: ViewGroup): YoutubeViewHolder {
        val holder = YoutubeViewHolder(layoutInflater.inflate(R.layout.youtube_module_layout, parent, false))
        holder.recyclerView.layoutManager = LinearLayoutManager(parent.context, RecyclerView.HORIZONTAL, false)
        holder.recyclerView.applyRecyclerViewMargin()
        return holder
    }

    override fun bindViewHolder(holder: YoutubeViewHolder, position: Int) {
        this.holder = holder
        holder.recyclerView.adapter = newAdapter()
        checkTitle.check(moduleConfiguration.moduleTitle, holder.tvModuleTitle)
        holder.tvModuleTitle.textSize = moduleConfiguration.moduleTitleSize.toFloat()
        // Color.parseColor throws IllegalArgumentException for an unknown color string; the title
        // then keeps its current color and the bind goes on.
        try {
            holder.tvModuleTitle.setTextColor(Color.parseColor(moduleConfiguration.moduleTitleColor))
        } catch (e: IllegalArgumentException) {
            Logging.debug(this, "Parsing error custom title color youtube module")
        }
        // The background changes only for a non-empty value, so without one the layout's own
        // background stays.
        if (!moduleConfiguration.moduleBackgroundColor.isNullOrEmpty()) {
            try {
                holder.view.setBackgroundColor(Color.parseColor(moduleConfiguration.moduleBackgroundColor))
            } catch (e: IllegalArgumentException) {
                Logging.debug(this, "Parsing color error youtube module")
            }
        }

        // Checked on every bind against the app's current tab bar configuration.
        val hasVideosTab = AppConfig.getConfig().tabbarConfiguration.tabbarItems.any { it.type == YOUTUBE_TAB_TYPE }
        holder.moreVideosButton.visibility = if (hasVideosTab) View.VISIBLE else View.GONE
        holder.moreVideosButton.setOnClickListener {
            trackingModuleAction(moduleConfiguration.moduleTitle)
            // Stores the flag under MORE_VIDEOS_KEY in the private preferences file
            // PREFERENCES_NAME; apply writes it in the background.
            ContextHolder.instance.context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE)
                .edit().putBoolean(MORE_VIDEOS_KEY, true).apply()
        }
    }

    override fun onAttach(holder: YoutubeViewHolder) = Unit

    override fun onDeAttach(holder: YoutubeViewHolder) = Unit

    override fun launchFullScreenPlayer(uri: String) {
        trackingModuleAction(moduleConfiguration.moduleTitle)
        val context = ContextHolder.instance.context
        // Both intents carry FLAG_ACTIVITY_NEW_TASK, which Android requires when an activity is
        // started from a context that is not an activity.
        val app = Intent(Intent.ACTION_VIEW, Uri.parse("vnd.youtube:$uri")).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        val web = Intent(Intent.ACTION_VIEW, Uri.parse("http://www.youtube.com/watch?v=$uri")).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        // If no app handles the vnd.youtube scheme, the same video id is opened as a web watch
        // page instead.
        try {
            context.startActivity(app)
        } catch (ex: ActivityNotFoundException) {
            context.startActivity(web)
        }
    }

    /**
     * Each call wraps the current items and ties the adapter to the fragment's lifecycle.
     */
    private fun newAdapter() = YoutubeAdapter(fragmentLifecycleOwner.lifecycle, items, true, this)

    /** Loads the playlist's first videos; false when there are none. */
    private suspend fun loadItems(): Boolean = withContext(Dispatchers.IO) {
        // take caps the list: with limit 5 and 12 videos only the first 5 remain. A limit of 0
        // leaves none, so this returns false.
        items = YoutubeContentLoader().getYouTubeItems(null).take(moduleConfiguration.limit)
        items.isNotEmpty()
    }

    private companion object {
        const val PREFERENCES_NAME = "dk.velrotor.youtubeModule"
        const val MORE_VIDEOS_KEY = "youtubeMoreVideos"
        const val YOUTUBE_TAB_TYPE = "youtube"
    }
}
