/*
 * Shows a horizontally scrolling list of article teasers for the first provisional item found for
 * the configured titles, with optional audio playback of the narrated ones. initialize creates the
 * adapter and starts getTeasersItems. That method fetches provisionals, teasers and narrated
 * articles on the IO dispatcher, filters them by category and narration, and submits the result to
 * the adapter. It then sets needsDisplay, which isVisible reports. bindViewHolder and
 * onItemSelected dereference latestProvisional, so a fetch must have stored one before the module
 * is bound or clicked. Swipe-to-refresh reruns the same fetch and rebuilds the shared lists.
 */
package dk.velrotor.article_teaser

import android.content.Context
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.velrotor.reader.base.ContextHolder
import com.velrotor.reader.base.audio.AudioRepository
import com.velrotor.reader.base.audio.utils.AudioPlayerManager
import com.velrotor.reader.base.model.AudioTrackingSource
import com.velrotor.reader.base.model.NarratedArticle
import com.velrotor.reader.base.model.ProvisionalKt.ProvisionalItem
import com.velrotor.reader.base.model.Teaser
import com.velrotor.reader.base.model.json.modules.ArticleTeaserModuleConfiguration
import com.velrotor.reader.base.model.room.AudioItem
import com.velrotor.reader.base.modules.VLModule
import com.velrotor.reader.base.modules.VLModuleSnapHelper
import com.velrotor.reader.base.modules.managers.OpenCatalogHelper
import com.velrotor.reader.base.network.repository.KioskRepository
import com.velrotor.reader.base.network.repository.TeaserRepository
import com.velrotor.reader.base.tracking.PublicationTrackingSource
import com.velrotor.reader.base.utils.Logging
import com.velrotor.reader.base.view.CheckModuleTitle
import com.velrotor.reader.base.view.TransformationUnitDisplay
import com.velrotor.reader.base.view.fonts.LocalFonts
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Implements ArticleTeaserAdapter.Interaction so the adapter, which initialize builds with this
 * module, can call back into onItemSelected and launchAudioPlayback.
 */
open class ArticleTeaserModule @Inject constructor(
    private val audioPlayerManager: AudioPlayerManager,
    private val teaserRepository: TeaserRepository,
    private val kioskRepository: KioskRepository,
    internal val openCatalogHelper: OpenCatalogHelper,
    private val audioRepository: AudioRepository,
) : VLModule<ArticleTeaserViewHolder, ArticleTeaserModuleConfiguration>(), ArticleTeaserAdapter.Interaction {


    override var viewType: Int = 5
    protected val transformation = TransformationUnitDisplay()
    protected val checkTitle = CheckModuleTitle()
    protected val TAG = "ArticleTeaserModule"
    /**
     * Narrated articles whose title equals a shown teaser's title, rebuilt on each fetch; one
     * entry is added per matching teaser, so two teasers with the same title add the article
     * twice.
     */
    protected val narratedArticlesForTeasers = mutableListOf<NarratedArticle>()
    /**
     * Teasers left after the narration filters of the last fetch; only the first teaserLimit of
     * them reach the adapter.
     */
    protected val filteredFormattedTeasers = mutableListOf<ArticleTeaserAdapter.FormattedTeaser>()
    protected var adapter: ArticleTeaserAdapter? = null
    /**
     * First provisional item returned by the last successful fetch; stays null until then, and the
     * later !! uses throw if it is still null.
     */
    protected var latestProvisional: ProvisionalItem? = null
    /**
     * Reset to false once teasers are fetched and set back to true when narrated matches or
     * filtered teasers exist; isVisible returns it unless hideForDevice hides the module.
     */
    protected var needsDisplay = false


    override fun isVisible(): Boolean {
        if (hideForDevice()) return false
        return needsDisplay
    }

    /**
     * True only when the module configuration has no titles of its own, which is the case where
     * getTeasersItems falls back to the region's list of titles.
     */
    override fun requiredContent(): Boolean {
        return moduleConfiguration.titles == null
    }

    override fun createViewHolder(layoutInflater: LayoutInflater, parent: ViewGroup): ArticleTeaserViewHolder {
        val view = layoutInflater.inflate(R.layout.article_teaser_layout, parent, false)
        // The cast needs the inflated RecyclerView to use a LinearLayoutManager (GridLayoutManager
        // is a subclass); prefetching 4 items readies the horizontal row's first cards.
        val holder = ArticleTeaserViewHolder(view)
        (holder.recyclerView.layoutManager as LinearLayoutManager)
            .initialPrefetchItemCount = 4
        holder.recyclerView.setHasFixedSize(true)
        applyRecyclerViewMargin(holder.recyclerView)
        val dpToPx = transformation.dpToPx(moduleConfiguration.leftMargin)
        // Snaps items to an offset equal to leftMargin in pixels, the same value leftModuleMargin
        // gives the title, so the snapped first card lines up with the title.
        VLModuleSnapHelper(dpToPx).attachToRecyclerView(holder.recyclerView)
        return holder
    }

    override fun bindViewHolder(holder: ArticleTeaserViewHolder, position: Int) {
        // Precondition: a fetch must already have stored latestProvisional, otherwise this throws.
        holder.provisional = latestProvisional!!

        adapter?.provisional = holder.provisional

        holder.recyclerView.adapter = adapter

        if (moduleConfiguration.moduleBackgroundColor.isNullOrEmpty().not()) {
            try {
                // Color.parseColor throws IllegalArgumentException for an unrecognised colour
                // string; that is caught and the background is left unchanged.
                holder.constArticleTeaserModule.setBackgroundColor(Color.parseColor(moduleConfiguration.moduleBackgroundColor))
            } catch (e: IllegalArgumentException) {
                Logging.debug(this, "parsing color error ArticleTeaserModule module")
            }
        }

        holder.tvTitleList.text = moduleConfiguration.moduleTitle
        checkTitle.check(moduleConfiguration.moduleTitle, holder.tvTitleList)
        imposeCustomTitle(holder.view.context, holder.tvTitleList)
        imposeCustomTopMargin(holder.constArticleTeaserModule)
        imposeCustomTitleColor(holder.tvTitleList)

        // For a horizontal GridLayoutManager the span count is the number of rows, so numberOfRows
        // 3 gives three stacked rows; without row design the layout manager from the inflated
        // layout is kept.
        if (moduleConfiguration.useRowDesign) {
            if (moduleConfiguration.numberOfRows > 1) {
                holder.recyclerView.layoutManager =
                    GridLayoutManager(holder.recyclerView.context, moduleConfiguration.numberOfRows, RecyclerView.HORIZONTAL, false)
            } else {
                holder.recyclerView.layoutManager = LinearLayoutManager(holder.recyclerView.context, RecyclerView.HORIZONTAL, false)
            }
        }
        // When only narrated articles are listed, the footer plays all of them in a row; otherwise
        // it opens more articles, and only if the adapter already holds items.
        if (moduleConfiguration.excludeNonNarratedArticles) {
            holder.tvTSeeMoreArticleTeaser.text =
                (ContextHolder.instance.appResources.getString(R.string.play_all_narrated_articles))
            holder.tvTSeeMoreArticleTeaser.setOnClickListener {
                trackingModuleAction(moduleConfiguration.moduleTitle)
                launchAudioAll(holder.provisional as ProvisionalItem)
            }
        } else {
            if (adapter != null && adapter!!.itemCount > 0) {
                holder.tvTSeeMoreArticleTeaser.text =
                    (ContextHolder.instance.appResources.getString(R.string.see_more_articles))
                holder.tvTSeeMoreArticleTeaser.setOnClickListener {
                    trackingModuleAction(moduleConfiguration.moduleTitle)
                    fragmentLifecycleScope.launch { seeMoreArticles(this@ArticleTeaserModule, holder) }
                }
            } else {
                // With an empty adapter both the title and the footer are hidden so no header sits
                // above an empty list.
                holder.tvTitleList.visibility = View.GONE
                holder.tvTSeeMoreArticleTeaser.visibility = View.GONE
            }
        }
    }

    override fun onItemSelected(position: Int, item: Teaser) {
        trackingModuleAction(moduleConfiguration.moduleTitle)
        // Loading is shown while openProvisionalOrDownload suspends and is hidden after it
        // returns; the article's refID is passed so the catalog opens at that article.
        fragmentLifecycleScope.launch {
            showLoading()
            openCatalogHelper.openProvisionalOrDownload(
                PublicationTrackingSource.ArticleTeaser,
                latestProvisional!!,
                dialogHelper!!,
                articleRefID = item.refID

            )
            hideLoading()
        }
    }


    override fun launchAudioPlayback(narratedArticle: NarratedArticle, provisional: ProvisionalItem?) {
        trackingModuleAction(moduleConfiguration.moduleTitle)
        // The cast requires the NarratedArticle instance to be an AudioItem at runtime; playback
        // is tracked as coming from the front page.
        audioPlayerManager.playAudioItem(narratedArticle as AudioItem, provisional, AudioTrackingSource.FrontPage, dialogHelper, true)
    }

    private fun launchAudioAll(provisional: ProvisionalItem) {
        // Plays whatever the last fetch put in narratedArticlesForTeasers, which is empty if the
        // audio lookup failed or nothing matched.
        audioPlayerManager.playAllSongs(narratedArticlesForTeasers, provisional, AudioTrackingSource.FrontPage, dialogHelper)
    }

    override fun onSwipeToRefresh() {
        showRefreshing()
        Logging.debug(this, "show refresh article teaser")
        getTeasersItems()
    }

    protected open fun getTeasersItems() {
        // Module titles take precedence over the region's titles; when both are missing nothing is
        // fetched.
        val titles =
            moduleConfiguration.titles?.toTypedArray()
                ?: regionConfiguration?.listOfTitles?.toTypedArray()

        if (titles == null) {
            Logging.debug(this, "ArticleTeaserModule failed to setup with this configuration: $moduleConfiguration")
            return
        }

        // All the early return@launch exits below still reach invokeOnCompletion, so the refresh
        // indicator is stopped on success, failure or an empty result.
        fragmentLifecycleScope.launch(Dispatchers.IO) {
            val teaserLimit = moduleConfiguration.teaserLimit

            // A failing provisional request becomes null through runCatching and ends the fetch
            // quietly, keeping the previous list and visibility.
            val kioskProvisionalsRunCatching = kotlin.runCatching { kioskRepository.getProvisionalsCoroutine(*titles) }
            val customerProvision = kioskProvisionalsRunCatching.getOrNull() ?: return@launch
            val provisionalItems = customerProvision.provisionalItems

            if (provisionalItems.isNullOrEmpty()) return@launch

            // Only the first provisional item is used; its customer and catalog key both the
            // teaser and the audio requests.
            latestProvisional = provisionalItems.first()

            val catalog = latestProvisional?.catalog ?: return@launch
            val customer = latestProvisional?.customer ?: return@launch

            // A failing teaser request ends the fetch quietly, like the provisional request above.
            val teasersCoroutine = kotlin.runCatching { teaserRepository.getTeasersCoroutine(customer, catalog) }.getOrNull() ?: return@launch

            val list = getCategoryFilteredArticles(teasersCoroutine, moduleConfiguration.categories)

            val unFeaturedTeasers: MutableList<Teaser> = mutableListOf()
            val imageTeasers = mutableListOf<Teaser>()
            val noImageTeasers = mutableListOf<Teaser>()

            // Splits teasers by hasImage; each group is sorted with its own comparator before the
            // image group is placed first.
            for (teaser in list) {
                if (teaser.hasImage()) imageTeasers.add(teaser)
                else noImageTeasers.add(teaser)
            }

            var imageTeasersToDisplay = imageTeasers.sortedWith(TeaserSortComparator1())
            var noImageTeasersToDisplay = noImageTeasers.sortedWith(TeaserSortComparator2())

            // Teasers with images come first, followed by those without
            unFeaturedTeasers.addAll(imageTeasersToDisplay)

            unFeaturedTeasers.addAll(noImageTeasersToDisplay)

            val formattedTeasers = unFeaturedTeasers.map { ArticleTeaserAdapter.FormattedTeaser(it) }
            needsDisplay = false
            // If every teaser was filtered out by category, visibilityChanged hides the module and
            // the adapter keeps its previous list.
            if (unFeaturedTeasers.isNullOrEmpty()) {
                visibilityChanged()
                return@launch
            }

            stopRefreshing()

            // Cleared before refilling so the list reflects only this fetch; matching is by exact
            // title equality.
            narratedArticlesForTeasers.clear()
            // If the audio request throws, narratedArticlesForTeasers stays empty and the filters
            // below treat every teaser as non-narrated.
            try {
                val teasersWithNarratedArticlesCoroutine =
                    audioRepository.getTeasersWithNarratedArticlesCoroutine(
                        customer,
                        catalog,
                    )

                teasersWithNarratedArticlesCoroutine.forEach { narratedArticle ->
                    formattedTeasers.forEach { formattedTeaser ->
                        if (narratedArticle.title == formattedTeaser.title) {
                            narratedArticlesForTeasers.add(narratedArticle)
                        }
                    }
                }
                if (narratedArticlesForTeasers.isNotEmpty()) {
                    // Registered with the adapter before the filtered list is submitted further
                    // down.
                    adapter?.registerListOfNarratedArticles(narratedArticlesForTeasers)
                    needsDisplay = true
                }
            } catch (e: Exception) {
                // Narrated articles are optional; the teasers are still shown without them
            }

            // excludeNarratedArticles is checked first, so it wins when both flags are set.
            // Example with teasers X and Y where only Y is narrated: excluding narrated keeps [X],
            // excluding non-narrated keeps [Y], neither keeps [X, Y].
            filteredFormattedTeasers.clear()
            formattedTeasers.forEach { formattedTeaser ->
                when {
                    moduleConfiguration.excludeNarratedArticles -> {
                        val title = narratedArticlesForTeasers.find { it.title == formattedTeaser.title }
                        if (title == null) filteredFormattedTeasers.add(formattedTeaser)
                    }
                    moduleConfiguration.excludeNonNarratedArticles -> {
                        // A teaser is skipped when one with the same title is already in the
                        // filtered list.
                        if (filteredFormattedTeasers.find { formattedTeaser.title == it.title } == null) {
                            narratedArticlesForTeasers.forEach {
                                if (formattedTeaser.title == it.title) filteredFormattedTeasers.add(formattedTeaser)
                            }
                        }
                    }
                    else -> filteredFormattedTeasers.add(formattedTeaser)
                }
            }
            if (filteredFormattedTeasers.isNotEmpty()) {
                // Example: 12 filtered teasers with teaserLimit 8 submits the first 8. An empty
                // result submits nothing, yet needsDisplay may already be true from the narrated
                // matches.
                adapter?.submitList(filteredFormattedTeasers.take(teaserLimit))
                needsDisplay = true
            }
            visibilityChanged()
        }.invokeOnCompletion { stopRefreshing() }
    }

    private fun imposeCustomTitle(context: Context, title: TextView?) {
        if (title != null) {
            try {
                // Only a non-empty title gets the custom size, font and margins, so this must run
                // after the title text has been set in bindViewHolder.
                if (title.text != null && title.text.isNullOrEmpty().not()) {
                    title.textSize = moduleConfiguration.moduleTitleSize.toFloat()

                    moduleConfiguration.moduleTitleFont?.let {
                        if (it.isNullOrEmpty().not()) {
                            val localFonts = LocalFonts()
                            localFonts.obtain(context, it, title)
                        }
                    }

                    val topMargin = (title.layoutParams as? ViewGroup.MarginLayoutParams)?.topMargin ?: 0
                    val bottomMargin = (title.layoutParams as? ViewGroup.MarginLayoutParams)?.bottomMargin ?: 0
                    moduleConfiguration.marginBelowTitle
                    // The bottom margin becomes marginBelowTitle in pixels, and the left margin
                    // becomes the module's leftMargin; top and right margins are kept.
                    val marginBottom = transformation.dpToPx(moduleConfiguration.marginBelowTitle)

                    (title.layoutParams as ViewGroup.MarginLayoutParams).setMargins(
                        leftModuleMargin(title),
                        topMargin,
                        (title.layoutParams as? ViewGroup.MarginLayoutParams)?.rightMargin ?: 0,
                        marginBottom,
                    )
                    // Assigning layoutParams again makes the view request a new layout so the
                    // changed margins take effect.
                    title.layoutParams = (title.layoutParams as ViewGroup.MarginLayoutParams)
                }
            } catch (e: Exception) {
                // Any failure, such as layout params that are not MarginLayoutParams, is logged
                // and the title keeps its current styling.
                Logging.debug(this, "Parsing custom title error article teaser module")
            }
        }
    }

    private fun imposeCustomTitleColor(title: TextView?) {
        if (title != null) {
            try {
                // A missing or unparsable colour string is caught and the title keeps its current
                // text colour.
                title.setTextColor(Color.parseColor(moduleConfiguration.moduleTitleColor))
            } catch (e: Exception) {
                Logging.debug(this, "Parsing error custom title color module called $TAG")
            }
        }
    }


    private fun leftModuleMargin(view: View): Int {
        // Gives the same pixel offset that createViewHolder passes to the snap helper.
        return transformation.dpToPx(moduleConfiguration.leftMargin)
    }

    private fun imposeCustomTopMargin(view: View) {
        try {
            val topMargin = (view.layoutParams as? ViewGroup.MarginLayoutParams)?.topMargin ?: 0
            // Only the top margin is replaced, with marginAboveTitle converted to pixels; left,
            // right and bottom margins are kept.
            val marginTop = transformation.dpToPx(moduleConfiguration.marginAboveTitle)
            (view.layoutParams as ViewGroup.MarginLayoutParams).setMargins(
                (view.layoutParams as? ViewGroup.MarginLayoutParams)?.leftMargin ?: 0,
                marginTop,
                (view.layoutParams as? ViewGroup.MarginLayoutParams)?.rightMargin ?: 0,
                (view.layoutParams as? ViewGroup.MarginLayoutParams)?.bottomMargin ?: 0,
            )
            view.layoutParams = (view.layoutParams as ViewGroup.MarginLayoutParams)
        } catch (e: NumberFormatException) {
            Logging.debug(this, "Parsing marginAboveTitle error article teaser module")
        }
    }

    protected fun getCategoryFilteredArticles(teasers: List<Teaser>, categories: List<String>): List<Teaser> {
        val filteredCategories = mutableListOf<String>()
        val excludeCategories = ArrayList<String>()
        val listOfCategoryFilteredArticles = mutableListOf<Teaser>()
        for (category in categories) {
            // An entry starting with '-' excludes that category and any other entry is required,
            // so an empty string entry makes category[0] throw.
            if (category[0] == '-') {
                val excludedCategory = category.substring(1)
                excludeCategories.add(excludedCategory)
            } else {
                filteredCategories.add(category)
            }
        }
        for (teaser in teasers) {
            // A teaser is dropped when include entries exist and its category is not one of them,
            // or when its category is excluded. Example: ["News", "-Sport"] keeps only News,
            // ["-Sport"] keeps all but Sport, and an empty list keeps everything.
            if ((filteredCategories.size > 0 && !filteredCategories.contains(teaser.category)) ||
                (excludeCategories.size > 0 && excludeCategories.contains(teaser.category))
            ) {
            } else {
                listOfCategoryFilteredArticles.add(teaser)
            }
        }
        return listOfCategoryFilteredArticles
    }

    override suspend fun initialize() {
        // The adapter must exist before the fetch starts, because the fetch hands narrated
        // articles and teasers to it through adapter?.
        adapter = ArticleTeaserAdapter(this, moduleConfiguration)
        getTeasersItems()
        needsSwipeToRefresh(true)
    }

    override fun onAttach(holder: ArticleTeaserViewHolder) {
    }

    override fun onDeAttach(holder: ArticleTeaserViewHolder) {
    }

    companion object {
        const val START_ARTICLE_ACTIVITY = "startArticleActivity"
    }
}
