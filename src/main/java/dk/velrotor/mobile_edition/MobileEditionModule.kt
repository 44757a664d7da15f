/*
 * Shows a mobile edition as a nested card list. initialize turns the spinner on and calls
 * updateContent. updateContent picks title queries from the module or region configuration,
 * fetches provisionals, and attaches a top story. It then loads the first item's teasers and
 * builds an adapter. The adapter gets a view-type list of one cover or front-page entry followed
 * by one entry per teaser category. The lateinit fields are set only when updateContent gets past
 * the fetch, so opening, scrolling and binding rely on that run; holder comes from
 * createViewHolder.
 */
package dk.velrotor.mobile_edition

import android.graphics.Color
import android.view.LayoutInflater
import android.view.ViewGroup
import com.velrotor.reader.base.ContextHolder
import com.velrotor.reader.base.model.ProvisionalKt
import com.velrotor.reader.base.model.Teaser
import com.velrotor.reader.base.model.json.modules.MobileEditionModuleConfiguration
import com.velrotor.reader.base.modules.VLModule
import com.velrotor.reader.base.modules.managers.OpenCatalogHelper
import com.velrotor.reader.base.network.repository.KioskRepository
import com.velrotor.reader.base.network.repository.TeaserRepository
import com.velrotor.reader.base.network.repository.getCategories
import com.velrotor.reader.base.tracking.PublicationTrackingSource
import com.velrotor.reader.base.utils.Logging
import com.velrotor.reader.ui.kioskcontent.OnListCollapsedListener
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

open class MobileEditionModule @Inject constructor(
    private val openCatalogHelper: OpenCatalogHelper,
    private val kioskRepository: KioskRepository,
    private val teaserRepository: TeaserRepository,
) : VLModule<MobileEditionViewHolder, MobileEditionModuleConfiguration>() {

    override var viewType: Int = 15

    lateinit var provisionals: ProvisionalKt

    lateinit var provisional: ProvisionalKt.ProvisionalItem

    protected lateinit var categories: List<String>
    protected lateinit var teasers: List<Teaser>

    private var adapter: MobileEditionAdapter? = null

    private lateinit var holder: MobileEditionViewHolder

    /**
     * Starts false, so the module stays hidden until updateContent finds at least one provisional
     * item.
     */
    private var needsDisplay = false

    override suspend fun initialize() {
        ContextHolder.instance.appResources.getBoolean(R.bool.use_mobile_edition)
        setSpinnerState(true)
        updateContent()
    }

    open suspend fun updateContent() {
        // Titles from the module configuration win over the region's list; if neither exists the
        // method logs and returns without fetching.
        val queries: Array<String> = (if (moduleConfiguration.titles != null) {
            moduleConfiguration.titles?.toTypedArray()
        } else {
            regionConfiguration?.listOfTitles?.toTypedArray()
        }) ?: run {
            Logging.debug(this, "MobileEditionModule failed to setup with this configuration: $moduleConfiguration")
            return
        }
        // On a failed fetch the spinner is hidden and the method returns, leaving provisionals and
        // everything after it unset.
        runCatching {
            kioskRepository.getProvisionalsCoroutine(queries)
        }.onSuccess { fetchedProvisionals ->
            provisionals = fetchedProvisionals
        }.onFailure {
            setSpinnerState(false)
            return
        }

        // Runs before the first item is taken so that buildPositionTypeMap can see its topStory.
        kioskRepository.attachTopStoryCoroutine(provisionals)

        // An empty result hides the module instead of building an adapter.
        if (provisionals.provisionalItems.isEmpty()) {
            needsDisplay = false
            visibilityChanged()
            setSpinnerState(false)
            return
        }

        // Only the first provisional item is shown and opened.
        provisional = provisionals.provisionalItems[0]

        // Teasers must be loaded before buildPositionTypeMap, which derives the categories from
        // them.
        teasers = teaserRepository.getTeasersCoroutine(provisional.customer, provisional.catalog)

        needsDisplay = provisionals.provisionalItems.size > 0

        val onListItemCollapsed = OnListCollapsedListener { categoryName ->
            scrollToTeaserListCard(categoryName!!)
        }

        // Arguments are evaluated left to right, so buildPositionTypeMap assigns categories before
        // categories is passed in as the fourth argument.
        adapter = MobileEditionAdapter(
            provisional,
            buildPositionTypeMap(),
            this,
            categories,
            teasers,
            onListItemCollapsed
        ).also {
            it.notifyDataSetChanged()
        }
        visibilityChanged()
        setSpinnerState(false)
    }

    var openingCatalogJob: Job? = null
    fun openCatalog() {
        // Repeated taps are ignored while an earlier open is still running.
        if (openingCatalogJob != null && openingCatalogJob!!.isActive) return
        openingCatalogJob = fragmentLifecycleScope.launch(Dispatchers.IO) {
            setSpinnerState(true)
            openCatalogHelper.openProvisionalOrDownload(PublicationTrackingSource.MobileEdition, provisional, dialogHelper!!)
            setSpinnerState(false)
        }
    }

    /**
     * Passes the teaser's refID so the catalog opens at that article; unlike openCatalog, each
     * call starts a new coroutine.
     */
    fun onTeaserItemSelected(item: Teaser) {
        fragmentLifecycleScope.launch {
            setSpinnerState(true)
            openCatalogHelper.openProvisionalOrDownload(PublicationTrackingSource.MobileEdition, provisional, dialogHelper!!, articleRefID = item.refID)
            setSpinnerState(false)
        }
    }

    open fun scrollToTeaserListCard(category: String) {
        // A result of -1 means the category has no card, and then no scroll happens.
        val layoutPosition = adapter!!.getPositionOfCategoryCard(category)
        if (layoutPosition > -1) {
            holder.recyclerView.layoutManager?.scrollToPosition(layoutPosition)
        }
    }

    fun setSpinnerState(enable: Boolean) {
        if (enable) {
            super.showLoading()
        } else {
            super.hideLoading()
        }
    }

    /**
     * Builds the adapter's row list, which has one header row and then one category-list card per
     * category. For example, with a top story and categories [A, B], the rows are cover, card 0
     * and card 1. The single-category flag is false for both cards.
     */
    protected open fun buildPositionTypeMap(): List<MobileEditionViewType> {
        val positionTypeList = mutableListOf<MobileEditionViewType>()

        categories = teasers.getCategories()
        val categorySize = categories.size

        if (provisional.topStory != null) {
            // Tall top story images get the overlay layout
            if (provisional.topStory!!.imageHeight > provisional.topStory!!.imageWidth * 1.2f) {
                positionTypeList.add(MobileEditionViewType(MobileEditionAdapter.COVER_IMAGE_OVERLAY_TYPE))
            } else {
                positionTypeList.add(MobileEditionViewType(MobileEditionAdapter.COVER_IMAGE_TOP_BOTTOM_TYPE))
            }
        } else {
            // Without a top story the header is a front page with index -1.
            positionTypeList.add(MobileEditionViewType(MobileEditionAdapter.FRONT_PAGE, -1, false))
        }
        var categoryIndex = 0

        while (categoryIndex < categorySize) {
            if (categoryIndex < categorySize) {
                // The index is incremented inside the call, so each category gets exactly one card
                // and the loop ends after categorySize passes.
                positionTypeList.add(
                    MobileEditionViewType(
                        MobileEditionAdapter.CATEGORY_LIST_CARD_TYPE,
                        categoryIndex++,
                        categories.size == 1
                    )
                )
            } else {
                categoryIndex = addTeaserCard(categoryIndex, positionTypeList)
            }
        }
        return positionTypeList
    }

    /**
     * Teasers with neither a landscape nor a square image get the left-image card. The returned
     * index is the next teaser to place.
     */
    protected open fun addTeaserCard(teaserIndex: Int, positionTypeList: MutableList<MobileEditionViewType>): Int {
        var cardType: Int
        val isNonFeaturedTeaser = teasers[teaserIndex].landscapeImage == null && teasers[teaserIndex].squareImages == null
        cardType = if (isNonFeaturedTeaser) MobileEditionAdapter.TEASER_CARD_LEFT_IMAGE_TYPE else MobileEditionAdapter.TEASER_CARD_TYPE

        positionTypeList.add(MobileEditionViewType(cardType, teaserIndex))
        return teaserIndex + 1
    }

    override fun isVisible(): Boolean {
        // hideForDevice overrides needsDisplay, so the module stays hidden on such devices even
        // with content.
        return if (hideForDevice()) {
            false
        } else {
            needsDisplay
        }
    }

    override fun createViewHolder(layoutInflater: LayoutInflater, parent: ViewGroup): MobileEditionViewHolder {
        return MobileEditionViewHolder(layoutInflater.inflate(R.layout.mobile_edition_module, parent, false)).also {
            // Kept so that scrollToTeaserListCard can reach the inner list; scrolling before this
            // runs would fail on the uninitialized field.
            holder = it
            holder.recyclerView.setHasFixedSize(true)
            holder.recyclerView?.isNestedScrollingEnabled = true
            applyRecyclerViewMargin(holder.recyclerView)
        }
    }

    override fun bindViewHolder(holder: MobileEditionViewHolder, viewType: Int) {
        // The adapter may still be null if updateContent has not finished.
        holder.recyclerView.adapter = adapter

        if (!moduleConfiguration.moduleBackgroundColor.isNullOrEmpty()) {
            // An unparsable color is logged and the background is left as it was.
            try {
                holder.recyclerView.setBackgroundColor(Color.parseColor(moduleConfiguration.moduleBackgroundColor))
            } catch (e: IllegalArgumentException) {
                Logging.debug(this, "Parsing color error mobile edition module")
            }
        }
    }

    override fun onAttach(holder: MobileEditionViewHolder) {
    }

    override fun onDeAttach(holder: MobileEditionViewHolder) {
    }
}
