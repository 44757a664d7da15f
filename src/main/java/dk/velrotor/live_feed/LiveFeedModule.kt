/*
 * Shows RSS items from a configured feed URL in a horizontal list or grid, and keeps them fresh
 * with a periodic background job while the module is attached. initialize fetches the first batch
 * into the liveFeedItems LiveData, and bindViewHolder builds the adapter and observes that
 * LiveData, filtering by category before submitting. onAttach enqueues a LiveFeedWorker and
 * watches its state, taking new items from the shared HolderResult object; onDeAttach cancels that
 * work and clears HolderResult. The worker observer submits to the adapter field, which is only
 * assigned in bindViewHolder, so binding must come before worker results arrive. Taps go through
 * LiveFeedHelper, which either validates the user first or opens the item directly.
 */
package dk.velrotor.live_feed

import android.content.Context
import android.graphics.Color
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.lifecycle.MutableLiveData
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.work.Constraints
import androidx.work.Data
import androidx.work.NetworkType
import androidx.work.PeriodicWorkRequest
import androidx.work.WorkManager
import com.velrotor.reader.base.ContextHolder
import com.velrotor.reader.base.authenticate.AuthenticateManager
import com.velrotor.reader.base.model.FullRSS
import com.velrotor.reader.base.model.json.modules.LiveFeedModuleConfiguration
import com.velrotor.reader.base.modules.VLModule
import com.velrotor.reader.base.modules.VLModuleSnapHelper
import com.velrotor.reader.base.navigator.Navigator
import com.velrotor.reader.base.utils.Logging
import com.velrotor.reader.base.view.CheckModuleTitle
import com.velrotor.reader.base.view.TransformationUnitDisplay
import com.velrotor.reader.base.view.fonts.LocalFonts
import dk.velrotor.live_feed.job.LiveFeedWorker
import dk.velrotor.live_feed.util.HolderResult
import java.util.concurrent.TimeUnit
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

open class LiveFeedModule @Inject constructor(
    val navigator: Navigator
) : VLModule<LiveFeedViewHolder, LiveFeedModuleConfiguration>(),
    LiveFeedAdapter.Interaction {

    //region declarations
    override var viewType: Int = 3

    lateinit var context: Context

    @Inject
    lateinit var authenticateManager: AuthenticateManager

    /**
     * Refresh period in minutes; initialize replaces this default with the larger of the resource
     * value and MINIM_AUTO_REFRESH_TIMER.
     */
    private var autoRefreshTimer: Long = 5

    /**
     * Latest fetched list, posted by getLiveFeedItems and read by the bind observer and by item
     * taps, which unwrap it with !!.
     */
    private var liveFeedItems = MutableLiveData<List<FullRSS>>()
    private lateinit var adapter: LiveFeedAdapter
    private val transformation = TransformationUnitDisplay()
    private val checkTitle = CheckModuleTitle()
    /**
     * Non-null only between attachedAutoRefreshRssFeed and a successful workerDeAttach; while set,
     * no second request is enqueued.
     */
    private var rssWorker: PeriodicWorkRequest? = null
    /**
     * Rebuilt on every tap in onItemSelected, which always runs before validateItem reads it.
     */
    private lateinit var liveFeedHelper: LiveFeedHelper
    private val TAG = "LiveFeedModule"
    //endregion

    companion object {
        const val TRACKING_TAG = "RSS Frontpage"
        const val URL_LIVE_FEED_SELECTED = "URL_LIVE_FEED_SELECTED"
        /**
         * Lower bound, in minutes, applied to the resource-defined refresh time.
         */
        const val MINIM_AUTO_REFRESH_TIMER = 5L
        /**
         * Read once, when the companion object is first used, so ContextHolder must already hold
         * app resources at that point.
         */
        private val AUTO_REFRESH_TIMER: Long =
            ContextHolder.instance.appResources.getInteger(R.integer.rss_auto_refresh_time)
                .toLong()
    }

    /**
     * Clamps the refresh time before the first fetch; a resource value of 3 gives 5, 15 stays 15,
     * and exactly 5 falls to the else branch and still gives 5.
     */
    override suspend fun initialize() {
        val isEnabled = ContextHolder.instance.appResources.getBoolean(R.bool.rss_enabled)
        autoRefreshTimer = if (AUTO_REFRESH_TIMER > MINIM_AUTO_REFRESH_TIMER) {
            AUTO_REFRESH_TIMER
        } else {
            MINIM_AUTO_REFRESH_TIMER
        }
        needsSwipeToRefresh(true)
        getLiveFeedItems()
    }

    override fun createViewHolder(layoutInflater: LayoutInflater, parent: ViewGroup): LiveFeedViewHolder {
        val itemView = layoutInflater.inflate(
            R.layout.live_feed_view_holder_recycler_view,
            parent, false
        )
        //We are storing the context to use it later
        this.context = parent.context
        val holder = LiveFeedViewHolder(itemView)

        // The cast requires the inflated RecyclerView to already carry a LinearLayoutManager;
        // bindViewHolder later replaces the manager, so this prefetch count applies only to the
        // inflated one.
        val ll = holder.recyclerView.layoutManager as LinearLayoutManager
        ll.initialPrefetchItemCount = 4
        holder.recyclerView.applyRecyclerViewMargin()

        //Here we are checking the amount of margin the user set and  transforming the dp to pixels.
        val border1 = transformation.dpToPx(moduleConfiguration.leftMargin)
        // The configured left margin, converted to pixels, is handed to the snap helper so it uses
        // the same offset as the module's margin.
        VLModuleSnapHelper(border1).attachToRecyclerView(holder.recyclerView)
        return holder
    }

    override fun bindViewHolder(holder: LiveFeedViewHolder, position: Int) {
        // A fresh adapter on every bind; the field is overwritten, so the worker observer always
        // submits to the most recently bound adapter.
        adapter = LiveFeedAdapter(this, moduleConfiguration)

        holder.recyclerView.adapter = adapter
        checkTitle.check(moduleConfiguration.moduleTitle, holder.tvTitleList)
        imposeCustomTitle(holder.view.context, holder.tvTitleList)
        imposeCustomTopMargin(holder.constLiveFeedModule)
        imposeCustomTitleColor(holder.tvTitleList)

        // Any row count other than 1 gives a horizontal grid with that many rows, e.g. 2 rows fill
        // columns top to bottom; exactly 1 uses a plain horizontal list.
        if (moduleConfiguration.numberOfRows != 1) {
            holder.recyclerView.layoutManager = GridLayoutManager(
                holder.recyclerView.context, moduleConfiguration.numberOfRows,
                GridLayoutManager.HORIZONTAL,
                false
            )
        } else {
            holder.recyclerView.layoutManager =
                LinearLayoutManager(holder.recyclerView.context, RecyclerView.HORIZONTAL, false)
        }

        // A color string that Color.parseColor rejects is only logged, leaving the layout's own
        // background.
        if (!moduleConfiguration.moduleBackgroundColor.isNullOrEmpty()) {
            try {
                holder.constLiveFeedModule.setBackgroundColor(Color.parseColor(moduleConfiguration.moduleBackgroundColor))
            } catch (e: IllegalArgumentException) {
                Logging.debug(this, "parsing color error LiveFeed module")
            }
        }

        //Observe items
        liveFeedItems.observe(fragmentLifecycleOwner) { items ->
            if (items?.isNotEmpty() == true) {
                // Null or empty emissions are skipped, so the adapter keeps its previous content;
                // non-empty ones are copied to fit the MutableList parameter.
                val itemsMutable = items.toMutableList()
                submitListBasedOnConfiguration(itemsMutable, adapter)
            }
        }
    }

    /**
     * Without a category every item is submitted; otherwise only items whose category matches
     * ignoring case, so "Sport" keeps "sport" and "SPORT", and no matches submits an empty list.
     */
    private fun submitListBasedOnConfiguration(
        items: MutableList<FullRSS>,
        adapter: LiveFeedAdapter
    ) {
        if (moduleConfiguration.category.isNullOrEmpty()) {
            adapter.submitList(items)
        } else {
            val categoryModuleSorted = items.filter {
                it.category.equals(moduleConfiguration.category, true)
            }
            adapter.submitList(categoryModuleSorted)
        }
    }

    /**
     * Enqueueing must come first, because the listener needs rssWorker's id and does nothing while
     * it is null.
     */
    override fun onAttach(holder: LiveFeedViewHolder) {
        attachedAutoRefreshRssFeed()
        listenAutoRefreshRssFeed()
    }


    /**
     * The feed URL travels to the worker as input data under URL_LIVE_FEED_SELECTED.
     */
    private fun attachedAutoRefreshRssFeed() {
        val builderData: Data.Builder = Data.Builder()
        builderData.putString(URL_LIVE_FEED_SELECTED, moduleConfiguration.rssUrl)

        //Create the rssWorker if we doesn't exist one.
        if (rssWorker == null) {
            //Restrictions for network type
            val constraints: Constraints = Constraints.Builder()
                .setRequiredNetworkType(NetworkType.CONNECTED)
                .build()

            // Requests a period of autoRefreshTimer minutes with a flex of twice that, waits one
            // minute before the first run, and only runs with a network; WorkManager raises
            // periods below its 15-minute minimum and limits flex to the period, so a 5-minute
            // timer runs every 15 minutes.
            rssWorker = PeriodicWorkRequest.Builder(
                LiveFeedWorker::class.java,
                autoRefreshTimer, TimeUnit.MINUTES,
                (2 * autoRefreshTimer), TimeUnit.MINUTES
            )
                .setInputData(builderData.build())
                .setInitialDelay(1, TimeUnit.MINUTES)
                .setConstraints(constraints)
                .build()
            Log.d("WORKER_RSS_FEED", "Create the rssWorker LiveFeedWorker")

            //Adding the worker to the background
            WorkManager.getInstance(ContextHolder.instance.context).enqueue(rssWorker!!)
            Log.d("WORKER_RSS_FEED", "LiveFeedWorker add the worker into WorkManager")
        }
    }

    /**
     * Each WorkInfo change copies HolderResult.items into a new list; if it is non-empty, the
     * spinner is shown, the list is filtered and submitted when info is present, and the spinner
     * is stopped. Each onAttach call adds another observer for the current id.
     */
    private fun listenAutoRefreshRssFeed() {
        Log.d("WORKER_RSS_FEED", "LiveFeedWorker listener is ready")
        val result = rssWorker?.id
        if (result != null) {
            //Creating the listener to the worker state changes
            WorkManager.getInstance(ContextHolder.instance.context)
                .getWorkInfoByIdLiveData(result)
                .observe(fragmentLifecycleOwner) { info ->

                    val newDataChecked: MutableList<FullRSS> = mutableListOf()
                    // Copying gives the adapter its own list, separate from the shared
                    // HolderResult collection.
                    newDataChecked.addAll(HolderResult.items)
                    if (newDataChecked.isNotEmpty()) {
                        showRefreshing()
                        Log.d(
                            "WORKER_RSS_FEED",
                            "LiveFeedWorker prepare to update. List size ${HolderResult.items.size}"
                        )
                        if (info != null) {
                            Log.d(TAG, "LiveFeedWorker New data is was fetch and submit the list")
                            //Update the current list with new data
                            submitListBasedOnConfiguration(newDataChecked, adapter)
                        }
                        stopRefreshing()
                    }
                }
        }
    }

    /**
     * Cancels the periodic work so the feed is not refreshed while the module is off screen.
     */
    override fun onDeAttach(holder: LiveFeedViewHolder) {
        workerDeAttach()
    }

    /**
     * Cancels by id, clears the shared results and nulls rssWorker so the next attach builds a new
     * request; if anything throws, it is logged and those resets are skipped, so rssWorker stays
     * set and the next attach enqueues nothing.
     */
    private fun workerDeAttach() {
        try {
            if (rssWorker != null)
                WorkManager.getInstance(ContextHolder.instance.context).cancelWorkById(rssWorker!!.id)
            Log.d("WORKER_RSS_FEED", "LiveFeedWorker successfully deDeAttach")

            HolderResult.cleanItems()
            rssWorker = null
        } catch (e: Exception) {
            Log.d("WORKER_RSS_FEED", "LiveFeedWorker  failed to deDeAttach")
        }
    }

    /**
     * Validation and external opening each use the module setting when it is non-null and
     * otherwise the app resource; with shouldValidateUser null and the resource true, the tap goes
     * to validateItem.
     */
    override fun onItemSelected(item: FullRSS, position: Int) {
        trackingModuleAction(moduleConfiguration.moduleTitle)
        liveFeedHelper = LiveFeedHelper(
            interaction = null,
            authenticateManager = authenticateManager
        )
        val shouldValidateUserGlobally =
            ContextHolder.instance.appResources.getBoolean(R.bool.rss_should_validate)

        val shouldValidateUserLocally = moduleConfiguration.shouldValidateUser ?: shouldValidateUserGlobally

        val needToValidate = shouldValidateUserLocally

        if (needToValidate) {
            validateItem(item, position)
        } else {
            val openInExternalBrowserGlobally =
                ContextHolder.instance.appResources.getBoolean(R.bool.rss_cards_in_kiosk_opens_link)
            val openInExternalBrowserLocally =
                moduleConfiguration?.openItemsExternally ?: openInExternalBrowserGlobally
            liveFeedHelper.openLiveFeedItem(
                item = item,
                position = position,
                openItemsExternally = openInExternalBrowserLocally,
                shouldValidate = false,
                trackingSource = TRACKING_TAG,
                liveFeedItems = liveFeedItems.value!!
            )
        }
    }

    /**
     * Runs the suspend validation in the fragment's lifecycle scope, so it is cancelled along with
     * that lifecycle.
     */
    private fun validateItem(item: FullRSS, position: Int) {
        val openInExternalBrowserGlobally =
            ContextHolder.instance.appResources.getBoolean(R.bool.rss_cards_in_kiosk_opens_link)
        val openInExternalBrowserLocally =
            moduleConfiguration?.openItemsExternally ?: openInExternalBrowserGlobally

        fragmentLifecycleScope.launch {
            liveFeedHelper.validateLiveFeedItem(
                item = item,
                position = position,
                openItemsExternally = openInExternalBrowserLocally,
                trackingSource = TRACKING_TAG,
                liveFeedItems = liveFeedItems.value!!
            )
        }
    }

    /**
     * Shows the spinner at once and fetches on the IO dispatcher; getLiveFeedItems stops the
     * spinner when the data is posted.
     */
    override fun onSwipeToRefresh() {
        showRefreshing()
        Logging.debug(this, "show refresh LiveFeed teaser")
        fragmentLifecycleScope.launch(Dispatchers.IO) { getLiveFeedItems() }
    }

    /**
     * Without a configured URL the method returns before fetching, posting or touching the
     * spinner. postValue is used because this can run on an IO thread, and contentReady is only
     * signalled while the module is not visible.
     */
    private suspend fun getLiveFeedItems() {
        val url = moduleConfiguration.rssUrl
        val repository = LiveFeedRepository()

        if (url == null) {
            return
        }
        val items = repository.getLiveFeedItems(url).currentItems()
        liveFeedItems.postValue(items)
        stopRefreshing()
        Logging.debug(this, "called livefeed")
        if (!isVisible)
            contentReady()
    }

    /**
     * Only titles with text are styled: size and optional font come from the configuration, and
     * margins keep top and right while left and bottom come from leftMargin and marginBelowTitle
     * in pixels. Any exception, such as layout params that are not MarginLayoutParams, is logged
     * and the title keeps what was already applied.
     */
    private fun imposeCustomTitle(
        context: Context,
        title: TextView?
    ) {
        title?.let { moduleTitle ->
            if (moduleTitle.text.isNullOrEmpty()) return@let
            try {
                moduleTitle.textSize = moduleConfiguration.moduleTitleSize.toFloat()
                if (moduleConfiguration.moduleTitleFont.isNullOrEmpty().not()) {
                    LocalFonts().obtain(context, moduleConfiguration.moduleTitleFont!!, moduleTitle)
                }

                val topMargin = (moduleTitle.layoutParams as? ViewGroup.MarginLayoutParams)?.topMargin ?: 0
                val bottomMargin = (moduleTitle.layoutParams as? ViewGroup.MarginLayoutParams)?.bottomMargin ?: 0
                val leftMargin = (moduleTitle.layoutParams as? ViewGroup.MarginLayoutParams)?.leftMargin ?: 0


                val specificBottomMargin = moduleConfiguration.marginBelowTitle.toInt()
                val specificBottomMarginInDp = transformation.dpToPx(specificBottomMargin)
                val layoutParams = (moduleTitle.layoutParams as ViewGroup.MarginLayoutParams).apply {
                    setMargins(
                        leftModuleMargin(moduleTitle), topMargin,
                        (moduleTitle.layoutParams as? ViewGroup.MarginLayoutParams)?.rightMargin ?: 0,
                        specificBottomMarginInDp
                    )
                }

                moduleTitle.layoutParams = layoutParams
            } catch (exception: Exception) {
                Logging.debug(this, "Parsing custom title error live feed model")
            }
        }
    }


    /**
     * Any failure to parse moduleTitleColor is logged and the title keeps its current color.
     */
    private fun imposeCustomTitleColor(
        title: TextView?
    ) {
        title?.let {moduleTitle->
            try {
                moduleTitle.setTextColor(Color.parseColor(moduleConfiguration.moduleTitleColor))
            } catch (e: Exception) {
                Logging.debug(this, "Parsing error custom title color module called $TAG")
            }
        }
    }

    /**
     * Returns the configured leftMargin converted from dp to pixels, for use as the title's left
     * margin.
     */
    private fun leftModuleMargin(
        view: View
    ): Int {
        val layoutParams = view.layoutParams as ViewGroup.MarginLayoutParams
        val leftMargin = moduleConfiguration.leftMargin.toInt()
        return transformation.dpToPx(leftMargin)
    }

    /**
     * Replaces only the top margin, using marginAboveTitle in pixels, and keeps left, right and
     * bottom; a NumberFormatException from the conversion is logged and the margins are left as
     * they were.
     */
    private fun imposeCustomTopMargin(
        view: View
    ) {
        try {
            val specificMargin = moduleConfiguration.marginAboveTitle.toInt()
            val marginLeft = (view.layoutParams as? ViewGroup.MarginLayoutParams)?.topMargin ?: 0

            val specificMarginInDp = transformation.dpToPx(moduleConfiguration.marginAboveTitle.toInt())
            val layoutParams = view.layoutParams as ViewGroup.MarginLayoutParams
            layoutParams.setMargins(
                (view.layoutParams as? ViewGroup.MarginLayoutParams)?.leftMargin ?: 0, specificMarginInDp,
                (view.layoutParams as? ViewGroup.MarginLayoutParams)?.rightMargin ?: 0,
                (view.layoutParams as? ViewGroup.MarginLayoutParams)?.bottomMargin ?: 0
            )
            view.layoutParams = layoutParams
        } catch (e: NumberFormatException) {
            Logging.debug(this, "Parsing marginAboveTitle error live feed module")
        }
    }
}
