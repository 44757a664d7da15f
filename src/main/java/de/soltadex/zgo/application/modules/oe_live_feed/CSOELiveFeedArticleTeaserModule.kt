/*
 * Fetches a live feed of FullRSS items from a configured or app-wide URL and shows a filtered,
 * sorted selection of them in a one- or two-column RecyclerView inside a module. initialize or a
 * swipe refresh runs getLiveFeedItems, which posts the fetched list into liveFeedItems. The
 * observer that bindViewHolder registers passes each non-empty list through
 * submitListBasedOnConfiguration, which filters, sorts and slices it before handing it to the
 * adapter. Taps and share clicks come back through the adapter's Interaction callbacks, and taps
 * reuse categoryConfiguredListForReader, which is filled during that filtering.
 */
package de.soltadex.zgo.application.modules.oe_live_feed

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.text.Html
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.lifecycle.MutableLiveData
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.velrotor.reader.Application
import com.velrotor.reader.base.ContextHolder
import com.velrotor.reader.base.authenticate.AuthenticateManager
import com.velrotor.reader.base.model.FullRSS
import com.velrotor.reader.base.model.json.configuration.CustomModuleConfiguration
import com.velrotor.reader.base.modules.VLModule
import com.velrotor.reader.base.utils.AppConfig
import com.velrotor.reader.base.utils.Logging
import com.velrotor.reader.base.utils.NetworksUtility
import com.velrotor.reader.base.utils.Screen
import de.soltadex.ozapp.R
import dk.velrotor.live_feed.LiveFeedRepository
import java.text.SimpleDateFormat
import java.util.Date
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.threeten.bp.LocalDate
import org.threeten.bp.format.DateTimeFormatter

/**
 * Acts as both the module and the adapter's Interaction, so the adapter calls back into
 * onItemSeleted and onShareClicked here.
 */
class CSOELiveFeedArticleTeaserModule @Inject constructor() :
    VLModule<CSOELiveFeedArticleTeaserModuleViewHolder, CustomModuleConfiguration>(),
    CSOELiveFeedArticleTeaserModuleAdapter.Interaction {

    /**
     * Holds the sorted, filtered list capped at live_feed_limit. It is taken before the amount and
     * starting-position slicing and before the one-week filter, so it can hold items the grid does
     * not show.
     */
    private var categoryConfiguredListForReader: MutableList<FullRSS> = mutableListOf()

    @Inject
    lateinit var authenticateManager: AuthenticateManager

    /**
     * Carries the fetched list from the fetching coroutine to the observer registered in
     * bindViewHolder.
     */
    private val liveFeedItems = MutableLiveData<List<FullRSS>>()

    /**
     * Set in bindViewHolder and replaced by a new adapter on every bind.
     */
    private lateinit var adapter: CSOELiveFeedArticleTeaserModuleAdapter

    companion object {
        /**
         * Shared by both formatters, so the published, startdate, endDate and lastChangeDate
         * strings must all be day.month.year plus 24-hour time.
         */
        private const val DATE_TIME_FORMATTER_PATTERN = "dd.MM.yyyy HH:mm"
        private const val TRACKING_TAG = "Live Feed Articles Online Environment"
    }

    override var viewType = 101

    private lateinit var liveFeedHelper: CSOELiveFeedHelper

    private val dateTimeFormatter: DateTimeFormatter by lazy {
        DateTimeFormatter.ofPattern(DATE_TIME_FORMATTER_PATTERN)
    }

    private val dateFormat by lazy { SimpleDateFormat(DATE_TIME_FORMATTER_PATTERN) }

    /**
     * Turns swipe-to-refresh off, then fetches the feed once in the caller's coroutine.
     */
    override suspend fun initialize() {

        ContextHolder.instance.appResources.getBoolean(R.bool.rss_enabled)
        needsSwipeToRefresh(false)
        getLiveFeedItems()
    }

    override fun createViewHolder(
        layoutInflater: LayoutInflater,
        parent: ViewGroup
    ): CSOELiveFeedArticleTeaserModuleViewHolder {
        val view = layoutInflater.inflate(
            R.layout.oe_live_feed_module_layout,
            parent,
            false
        )
        return CSOELiveFeedArticleTeaserModuleViewHolder(view)
    }

    override fun onAttach(holder: CSOELiveFeedArticleTeaserModuleViewHolder) {
    }

    override fun onDeAttach(holder: CSOELiveFeedArticleTeaserModuleViewHolder) {
    }

    // Higher priority first, then newest published first
    private val customSortingComparator = Comparator<FullRSS> { a, b ->
        val priorityComparison = b.priority.compareTo(a.priority)
        if (priorityComparison != 0) {
            priorityComparison
        } else {
            // Ties on priority are broken by the parsed published time, later first, e.g. equal
            // priorities with published times 10:00 and 09:00 order the 10:00 item first.
            dateFormat.parse(b.published)?.compareTo(dateFormat.parse(a.published)) ?: 0
        }
    }

    override fun bindViewHolder(
        holder: CSOELiveFeedArticleTeaserModuleViewHolder,
        position: Int
    ) {
        // Large screens get two columns, all others one.
        val spanCount = if (Screen.isBigScreen()) 2 else 1
        holder.oeLiveFeedArticleRecyclerView.layoutManager =
            GridLayoutManager(
                holder.oeLiveFeedArticleRecyclerView.context,
                spanCount,
                RecyclerView.VERTICAL,
                false
            )
        // Blank or missing colours are skipped, since Color.parseColor throws on strings it cannot
        // read.
        if (!moduleConfiguration.moduleBackgroundColor.isNullOrBlank())
            holder.oeLiveFeedArticleRecyclerView.setBackgroundColor(
                Color.parseColor(moduleConfiguration.moduleBackgroundColor)
            )
        adapter = CSOELiveFeedArticleTeaserModuleAdapter(ContextHolder.instance.context, this)
        holder.oeLiveFeedArticleRecyclerView.adapter = adapter
        // LiveData hands the latest value to a newly active observer, so items fetched before this
        // bind still reach the new adapter.
        liveFeedItems.observe(
            fragmentLifecycleOwner
        ) {
            // A null or empty emission leaves whatever the adapter already shows.
            if (it.isNullOrEmpty().not()) {
                // Passes a copy because the filtering removes items in place, and this keeps the
                // LiveData value unchanged.
                submitListBasedOnConfiguration(it.toMutableList(), adapter)
            }
        }
    }

    private fun submitListBasedOnConfiguration(
        rssList: MutableList<FullRSS>,
        adapter: CSOELiveFeedArticleTeaserModuleAdapter
    ) {
        var configuredList: MutableList<FullRSS> = rssList
        configuredList.removeAll { it.isCanceled }
        // Drop items outside of their start/end period
        val currentDate = Date()
        configuredList.removeAll {
            // Keeps only items whose window contains now. An item starting or ending exactly now
            // stays, because before and after are strict.
            currentDate.before(dateFormat.parse(it.startdate)) || currentDate.after(dateFormat.parse(it.endDate))
        }
        // A missing is_top_theme entry counts as false. Any value that is not a Boolean makes the
        // cast throw.
        val isTopTheme =
            (moduleConfiguration.mapOfConfigurations["is_top_theme"] ?: false) as Boolean
        val categories = moduleConfiguration.extra?.get("category")
        // The top-theme filter wins over the category list. Categories are split on commas and
        // matched exactly, so "sport,kultur" keeps items whose category is "sport" or "kultur".
        if (categories != null && !isTopTheme) {
            val categoryList = categories.toString().split(",").toList()
            configuredList = configuredList.filter {
                categoryList.contains(it.category)
            }.toMutableList()
        } else if (isTopTheme) {
            configuredList = configuredList.filter { it.isTop }.toMutableList()
        }
        configuredList.sortWith(customSortingComparator)
        // The live_feed_limit cap applies only to the reader list below. The list sent to the
        // adapter is not capped by it.
        val itemsCount =
            Application.getVR().getInteger(R.integer.live_feed_limit)
        categoryConfiguredListForReader =
            configuredList.take(itemsCount).toMutableList()
        val configuredAmount = moduleConfiguration.mapOfConfigurations["amount"]
        val configuredStartingPosition =
            moduleConfiguration.mapOfConfigurations["starting_position"]
        // An amount of -1 means everything from the starting position on
        if (configuredAmount != null && configuredStartingPosition != null) {
            // Both values must arrive as Double, otherwise the cast throws.
            val configuredAmountOfRSS = (configuredAmount as Double).toInt()
            val startPosition = (configuredStartingPosition as Double).toInt()
            when {
                configuredAmountOfRSS != -1 -> {
                    val newConfiguredList = mutableListOf<FullRSS>()
                    // With start 2 and amount 3 this reads indices 2, 3 and 4. On a four-item
                    // list, index 4 throws and the loop stops with two items.
                    for (position in startPosition until (startPosition + configuredAmountOfRSS)) {
                        try {
                            newConfiguredList.add(configuredList[position])
                        } catch (e: IndexOutOfBoundsException) {
                            break
                        }
                    }
                    configuredList = newConfiguredList
                }
                configuredAmountOfRSS == -1 -> {
                    // An amount of -1 removes the first startPosition items and keeps the rest.
                    configuredList =
                        configuredList.drop(startPosition).toMutableList()
                }
            }
        }

        // The week filter runs after slicing, so fewer than the configured amount can end up on
        // screen.
        adapter.submitList(
            configuredList.showNoOlderThanOneWeek().toMutableList()
        )
    }

    private fun List<FullRSS>.showNoOlderThanOneWeek(): List<FullRSS> {
        // isAfter is strict, so if today is day 10, an item last changed on day 3 is dropped and
        // one changed on day 4 is kept. Items with isLebenswelten are kept regardless of age. Only
        // the date part of lastChangeDate is compared.
        val oneWeekAgo = LocalDate.now().minusDays(7)
        val filteredList = this.filter { rss ->
            val date = LocalDate.parse(rss.lastChangeDate, dateTimeFormatter)
            date.isAfter(oneWeekAgo) || rss.isLebenswelten
        }
        return filteredList
    }

    override fun onSwipeToRefresh() {
        showRefreshing()
        Logging.debug(this, "show refresh oe LiveFeed teaser")
        // Fetches on the IO dispatcher. This is why getLiveFeedItems publishes with postValue
        // rather than setValue.
        fragmentLifecycleScope.launch(Dispatchers.IO) {
            getLiveFeedItems()
        }
    }

    // The link to the feed comes with the moduleConfiguration
    private suspend fun getLiveFeedItems() {
        // A missing key becomes the string "null" through toString, which is why the check below
        // tests for that text.
        var urlToRequest = moduleConfiguration.mapOfConfigurations["live_feed_url"].toString()
        // In some stages there is no url configured to be loaded
        if (urlToRequest.isBlank() || urlToRequest == "null") {
            // In this case we take the default one from the app config
            urlToRequest = AppConfig.getConfig().settings.getString("live_feed_url")
        }
        val liveFeedRepository =
            LiveFeedRepository()
        // add a guard here in case that still no url is configured
        if (urlToRequest.isBlank()) {
            return
        }
        // postValue lets this run off the main thread, and the observer receives the list on the
        // main thread.
        val liveFeedItems = liveFeedRepository.getLiveFeedItems(urlToRequest)
        (liveFeedItems).also { this.liveFeedItems.postValue(it) }
        stopRefreshing()
        Logging.debug(this, "called livefeed")
        // contentReady is called only while the module is not visible.
        if (isVisible.not()) {
            contentReady()
        }
    }

    override fun onItemSeleted(item: FullRSS, position: Int, context: Context) {
        // A new helper is built on every tap, with the injected authenticateManager.
        liveFeedHelper = CSOELiveFeedHelper(null,authenticateManager)
        // The comparison with true also treats a null result as no network.
        if (NetworksUtility.isNetworkAvailable() == true) {
            // Protected items are validated inside a coroutine, while open items are opened at
            // once with the "RSS Frontpage" label.
            if (item.isProtected) {
                fragmentLifecycleScope.launch {
                    liveFeedHelper.validateLiveFeedItem(
                        item,
                        position,
                        false,
                        TRACKING_TAG,
                        categoryConfiguredListForReader
                    )
                }
            } else {
                liveFeedHelper.openLiveFeedItem(
                    item,
                    position,
                    false,
                    false,
                    "RSS Frontpage",
                    categoryConfiguredListForReader
                )

            }
        } else {
            // With no network, only an alert is shown and the item is not opened.
            MaterialAlertDialogBuilder(
                context,
               R.style.AlertDialogTheme
            )
                .setTitle(R.string.app_name)
                .setMessage(R.string.no_network)
                .setPositiveButton(
                    R.string.ok,
                    null
                )
                .create()
                .show()
        }
    }

    override fun onShareClicked(item: FullRSS) {
        val shareIntent = Intent()
        shareIntent.action = Intent.ACTION_SEND
        // Sends a plain-text body and an HTML body built from the same title, blurb and URL.
        shareIntent.putExtra(Intent.EXTRA_TEXT, getRSSSharedBodyText(item))
        shareIntent.putExtra(Intent.EXTRA_HTML_TEXT, getRSSSharedBodyText(item, true))
        shareIntent.putExtra(Intent.EXTRA_SUBJECT, item.title)
        shareIntent.putExtra(Intent.EXTRA_TITLE, item.title)
        shareIntent.type = "text/plain"
        val chooser =
            Intent.createChooser(shareIntent, null)
        // ContextHolder's context need not be an Activity, and starting an activity from a
        // non-Activity context requires FLAG_ACTIVITY_NEW_TASK.
        chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        ContextHolder.instance.context.startActivity(chooser)
    }

    private fun getRSSSharedBodyText(
        rssItem: FullRSS,
        asHtml: Boolean = false
    ): String {
        val body =
            (
                    "<html><h3>" + rssItem.title
                            + "</h3>" + rssItem.blurb + " <br/><br/>" + rssItem.url + "</html>"
                    )
        return if (!asHtml) {
            // Html.fromHtml removes the tags and turns the br tags into line breaks, leaving the
            // title, blurb and URL as text.
            Html.fromHtml(body, Html.FROM_HTML_MODE_LEGACY).toString()
        } else {
            body
        }
    }
}
