/*
 * Shows a publication's section front pages as a list inside the feed and opens the page the user
 * picks. initialize creates a SectionAdapter and runs getSectionsFrontpageItems, which fetches
 * provisionals from KioskRepository, stores the first item in provisionalItem, submits its front
 * pages to the adapter and then calls contentReady. Swipe-to-refresh runs the same load again on
 * the IO dispatcher. bindViewHolder attaches the one shared adapter and applies title, margin and
 * background styling from the module configuration. A tap on a page opens the catalog with
 * provisionalItem, and only one opening job runs at a time.
 */
package dk.velrotor.section

import android.content.Context
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewGroup.MarginLayoutParams
import android.widget.TextView

import com.velrotor.reader.base.model.ProvisionalKt
import com.velrotor.reader.base.model.ProvisionalSectionFrontPage
import com.velrotor.reader.base.model.json.modules.SectionModuleConfiguration
import com.velrotor.reader.base.modules.VLModule
import com.velrotor.reader.base.modules.managers.OpenCatalogHelper
import com.velrotor.reader.base.network.repository.KioskRepository
import com.velrotor.reader.base.tracking.PublicationTrackingSource
import com.velrotor.reader.base.utils.Logging
import com.velrotor.reader.base.utils.Screen
import com.velrotor.reader.base.view.CheckModuleTitle
import com.velrotor.reader.base.view.TransformationUnitDisplay
import com.velrotor.reader.base.view.fonts.LocalFonts

import javax.inject.Inject

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class SectionModule @Inject constructor(
    private val kioskRepository: KioskRepository,
    private val openCatalogHelper: OpenCatalogHelper,

    ) :
    VLModule<SectionViewHolder, SectionModuleConfiguration>(),
    SectionAdapter.Interaction {

    /**
     * This is set in getSectionsFrontpageItems before any list reaches the adapter, so a page
     * selection can only follow a successful load.
     */
    lateinit var provisionalItem: ProvisionalKt.ProvisionalItem
    override var viewType: Int = 10

    private var adapter: SectionAdapter? = null

    private val transformation = TransformationUnitDisplay()
    private val checkTitle = CheckModuleTitle()

    private val TAG: String = "SectionModule"

    /**
     * Once this is true, no adapter is created and refreshes are ignored.
     */
    private var moduleDisabled = false
    /**
     * Keeps the current open-catalog job so that taps made while it is still active are dropped.
     */
    private var openingCatalogJob: Job? = null

    override suspend fun initialize() {
        // On big screens with disableAutoHide set, the module disables itself and loads nothing.
        if (Screen.isBigScreen() && moduleConfiguration.disableAutoHide) {
            moduleDisabled = true
            return
        }
        // The adapter has to exist before the load, because the load submits lists through the
        // nullable adapter and would skip them otherwise.
        adapter = SectionAdapter(this, moduleConfiguration)
        getSectionsFrontpageItems()
    }

    override fun onSwipeToRefresh() {
        if (moduleDisabled) return

        fragmentLifecycleScope.launch(Dispatchers.IO) {
            getSectionsFrontpageItems()
        }
    }

    override fun createViewHolder(
        layoutInflater: LayoutInflater,
        parent: ViewGroup
    ): SectionViewHolder {
        return SectionViewHolder(
            layoutInflater.inflate(
                R.layout.section_module,
                parent,
                false
            )
        ).apply {
            recyclerView.setHasFixedSize(true)
            recyclerView.applyRecyclerViewMargin()
        }
    }

    override fun bindViewHolder(holder: SectionViewHolder, position: Int) {
        // Every holder gets the same adapter instance created in initialize.
        holder.recyclerView.adapter = adapter
        if (null != holder.constSectionsModule) imposeCustomTopMargin(holder.constSectionsModule!!)
        checkTitle.check(moduleConfiguration.moduleTitle, holder.tvModuleTitle)
        imposeCustomTitle(holder.view.context, holder.tvModuleTitle)
        imposeCustomTitleColor(holder.tvModuleTitle)

        // A color string that cannot be parsed is only logged, and the background keeps its layout
        // value.
        if (!moduleConfiguration.moduleBackgroundColor.isNullOrEmpty()) {
            try {
                holder.constSectionsModule!!.setBackgroundColor(
                    Color.parseColor(
                        moduleConfiguration.moduleBackgroundColor
                    )
                )
            } catch (e: IllegalArgumentException) {
                Logging.debug(this, "Parsing color error section module")
            }
        }
    }

    override fun onAttach(holder: SectionViewHolder) = Unit
    override fun onDeAttach(holder: SectionViewHolder) = Unit

    override fun onItemSelected(item: ProvisionalSectionFrontPage) {
        // The action is tracked on every tap, including taps dropped below because a job is still
        // running.
        trackingModuleAction(moduleConfiguration.moduleTitle)
        if (openingCatalogJob?.isActive == true) return

        // The loading indicator is shown before the catalog opens and hidden after
        // openProvisionalOrDownload returns.
        openingCatalogJob = fragmentLifecycleScope.launch(Dispatchers.IO) {
            showLoading()
            openCatalogHelper.openProvisionalOrDownload(
                PublicationTrackingSource.Section,
                provisionalItem,
                dialogHelper!!,
                item.pageNumber
            )
            hideLoading()
        }
    }

    private suspend fun getSectionsFrontpageItems() {
        // Titles come from the module configuration first and from the region configuration
        // second. If both are null, the failure is logged and nothing is loaded.
        val titles =
            moduleConfiguration.titles?.toTypedArray()
                ?: regionConfiguration?.listOfTitles?.toTypedArray() ?: run {
                Logging.debug(
                    this,
                    "SectionModule failed to setup with this configuration: " + moduleConfiguration.toString()
                )
                return
            }
        // Any failure while fetching yields null, and the load ends without changes, so the
        // current list stays as it is.
        val provisionalsKt = runCatching {
            kioskRepository.getProvisionalsCoroutine(titles)
        }.getOrNull() ?: return

        if (provisionalsKt.provisionalItems.isNullOrEmpty()) {
            Logging.debug(
                this,
                "SectionModule failed to setup because the provisionalItems are null or empty."
            )
            return
        }

        // Only the first provisional item is used, and its front pages become the list.
        provisionalItem = provisionalsKt.provisionalItems.first()
        // When the first section is hidden, only the remaining front pages are listed
        if (!moduleConfiguration.showFirstSection) {
            // For example, with front pages [A, B, C] and showFirstSection false, the list becomes
            // [B, C]. With only [A], the list is empty and contentReady is not called.
            val ls = provisionalItem.frontPages.toMutableList().apply {
                removeFirstOrNull()
            }
            if (ls.size > 0) {
                adapter?.submitList(ls)
                contentReady()
            }
        } else {
            // When the first section is shown, at least two front pages are required. A single
            // front page leaves the module without content.
            if (provisionalItem.frontPages.size > 1) {
                adapter?.submitList(provisionalItem.frontPages)
                contentReady()
            }
        }
    }

    private fun imposeCustomTitle(context: Context, title: TextView?) {
        // Only a title that has text gets the custom size, font and margins. Any exception here,
        // including a failed layout-params cast, is logged and the rest of the styling is skipped.
        if (title != null && !title.text.isNullOrEmpty()) {
            try {
                title.textSize = moduleConfiguration.moduleTitleSize.toFloat()
                if (!moduleConfiguration.moduleTitleFont.isNullOrEmpty()) LocalFonts().obtain(
                    context,
                    moduleConfiguration.moduleTitleFont,
                    title
                )

                // The configured dp values are converted to pixels for the margins.
                val marginAboveTitleValue = transformation.dpToPx(moduleConfiguration.marginAboveTitle)
                val marginBelowTitleValue = transformation.dpToPx(moduleConfiguration.marginBelowTitle)
                val params = title.layoutParams as MarginLayoutParams
                // The left margin comes from the configured leftMargin, the top and bottom margins
                // come from the title margin settings, and the existing right margin is kept.
                params.setMargins(
                    leftModuleMargin(title),
                    marginAboveTitleValue,
                    (title.layoutParams as? MarginLayoutParams)?.rightMargin ?: 0,
                    marginBelowTitleValue
                )
                title.layoutParams = params
            } catch (e: Exception) {
                Logging.debug(this, "Parsing custom title error section module")
            }
        }
    }

    private fun imposeCustomTitleColor(title: TextView?) {
        if (title != null) {
            try {
                // If the configured color fails to parse, the exception is logged and the text
                // keeps its current color.
                title.setTextColor(Color.parseColor(moduleConfiguration.moduleTitleColor))
            } catch (e: Exception) {
                Logging.debug(
                    this, "Parsing error custom title color module called $TAG"
                )
            }
        }
    }

    private fun leftModuleMargin(view: View): Int {
        // Converts the configured leftMargin from dp to pixels.
        val areaMargin = moduleConfiguration.leftMargin
        return transformation.dpToPx(areaMargin)
    }

    private fun imposeCustomTopMargin(view: View) {
        // Only the top margin changes here, and the left, right and bottom margins are carried
        // over. Only a NumberFormatException is caught and logged.
        try {
            val marginAboveTitle = transformation.dpToPx(moduleConfiguration.marginAboveTitle)
            val params = view.layoutParams as MarginLayoutParams
            params.setMargins(
                (view.layoutParams as? MarginLayoutParams)?.leftMargin ?: 0,
                marginAboveTitle,
                (view.layoutParams as? MarginLayoutParams)?.rightMargin ?: 0,
                (view.layoutParams as? MarginLayoutParams)?.bottomMargin ?: 0
            )
            view.layoutParams = params
        } catch (e: NumberFormatException) {
            Logging.debug(this, "Parsing marginAboveTitle error section module")
        }
    }
}
