/*
 * Loads archive issue teasers for the region's titles, using the configured years and deviation
 * days, and shows them in a horizontal list. Tapping a teaser opens that issue's catalog.
 * initialize and swipe-to-refresh both go through loadArchiveTeasers, which fetches from the
 * repository, submits the items to the single shared adapter on the main thread and then calls
 * contentReady. Binding attaches that same adapter and styles the title. Taps start at most one
 * catalog-opening coroutine at a time, tracked in openingCatalogJob.
 */
package dk.velrotor.archive_teaser

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView

import com.velrotor.reader.base.R
import com.velrotor.reader.base.model.ArchiveTeaserJson.TeaserArchive
import com.velrotor.reader.base.model.json.modules.ArchiveTeaserModuleConfiguration
import com.velrotor.reader.base.modules.VLModule
import com.velrotor.reader.base.modules.managers.OpenCatalogHelper
import com.velrotor.reader.base.tracking.PublicationTrackingSource
import com.velrotor.reader.base.utils.Logging
import com.velrotor.reader.base.view.CheckModuleTitle
import com.velrotor.reader.base.view.TransformationUnitDisplay
import com.velrotor.reader.base.view.helpers.ImposeModuleSettingsHelper

import javax.inject.Inject

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/** The issues published some years ago, give or take some days ("on this day"); a tap opens the issue. */
class ArchiveTeaserModule @Inject constructor(
    private val archiveTeaserRepository: ArchiveTeaserRepository,
    private val openCatalogHelper: OpenCatalogHelper,
) : VLModule<ArchiveTeaserViewHolder, ArchiveTeaserModuleConfiguration>(), ArchiveTeaserAdapter.Interaction {

    override var viewType: Int = 11

    /**
     * One adapter serves every bound view holder, so a list submitted by a load or refresh appears
     * in whichever recycler view is bound. The module is the adapter's Interaction and receives
     * taps in onItemSelected.
     */
    private val adapter = ArchiveTeaserAdapter(this)
    private val checkTitle = CheckModuleTitle()
    private val transformation = TransformationUnitDisplay()
    /**
     * Keeps the latest catalog-opening coroutine so onItemSelected can ignore taps while it is
     * still running, which keeps repeated taps from opening the issue twice.
     */
    private var openingCatalogJob: Job? = null

    override suspend fun initialize() {
        needsSwipeToRefresh(true)
        loadArchiveTeasers()
    }

    /**
     * loadArchiveTeasers returns instead of throwing when the configuration is missing or the load
     * fails, so stopRefreshing is still reached in those cases.
     */
    override fun onSwipeToRefresh() {
        fragmentLifecycleScope.launch(Dispatchers.IO) {
            loadArchiveTeasers()
            stopRefreshing()
        }
    }

    private suspend fun loadArchiveTeasers() {
        // Without a region list of titles nothing is fetched and contentReady is not called.
        val titles = regionConfiguration?.listOfTitles ?: run {
            Logging.debug(this, "ArchiveTeaserModule failed to setup with this configuration: $moduleConfiguration")
            return
        }
        // A failed fetch is logged and ends the load, so on a refresh the previously submitted
        // teasers stay shown.
        val archiveTeasers = runCatching {
            archiveTeaserRepository.getArchiveTeasers(titles, moduleConfiguration.years, moduleConfiguration.deviationDays)
        }.getOrElse {
            Logging.error(this, "Loading the archive teasers of $titles failed", it)
            return
        }
        // An empty result also leaves the earlier list in place and skips contentReady.
        if (archiveTeasers.items.isEmpty()) return

        // The adapter is updated on the main thread because this method also runs on the IO
        // dispatcher during a refresh.
        withContext(Dispatchers.Main) {
            adapter.submitList(archiveTeasers.items)
        }
        contentReady()
    }

    override fun createViewHolder(layoutInflater: LayoutInflater, parent: ViewGroup): ArchiveTeaserViewHolder {
        return ArchiveTeaserViewHolder(
            layoutInflater.inflate(R.layout.archive_teaser_module, parent, false)
        ).also {
            applyRecyclerViewMargin(it.recyclerView)
        }
    }

    override fun bindViewHolder(holder: ArchiveTeaserViewHolder, position: Int) {
        holder.recyclerView.adapter = adapter
        checkTitle.check(moduleConfiguration.moduleTitle, holder.tvModuleTitle)
        imposeCustomTitle(holder.tvModuleTitle)
    }

    override fun onAttach(holder: ArchiveTeaserViewHolder) = Unit
    override fun onDeAttach(holder: ArchiveTeaserViewHolder) = Unit

    override fun onItemSelected(item: TeaserArchive) {
        // The action is tracked on every tap, including taps that are then ignored because an
        // opening is still in progress.
        trackingModuleAction(moduleConfiguration.moduleTitle)
        if (openingCatalogJob?.isActive == true) return

        // dialogHelper must be set by the time of a tap, because the !! throws inside the
        // coroutine otherwise. hideLoading is reached only if the open call returns normally.
        openingCatalogJob = fragmentLifecycleScope.launch(Dispatchers.IO) {
            showLoading()
            openCatalogHelper.openCustomerCatalogOrDownload(
                customer = item.customer,
                catalog = item.catalog,
                dialogHelper = dialogHelper!!,
                publicationTrackingSource = PublicationTrackingSource.ArchiveTeaser,
            )
            hideLoading()
        }
    }

    /**
     * Applies the configured size, font and colour to the title, then replaces its left, top and
     * bottom margins with the configured dp values converted to pixels. The existing right margin
     * is kept.
     */
    private fun imposeCustomTitle(title: TextView) {
        ImposeModuleSettingsHelper().imposeTextSettings(
            title.context,
            title,
            moduleConfiguration.moduleTitleSize,
            moduleConfiguration.moduleTitleFont,
            moduleConfiguration.moduleTitleColor
        )
        val params = title.layoutParams as ViewGroup.MarginLayoutParams
        params.setMargins(
            transformation.dpToPx(moduleConfiguration.leftMargin),
            transformation.dpToPx(moduleConfiguration.marginAboveTitle),
            params.rightMargin,
            transformation.dpToPx(moduleConfiguration.marginBelowTitle)
        )
        // Reassigning the layout params makes the view lay itself out again with the new margins.
        title.layoutParams = params
    }
}
