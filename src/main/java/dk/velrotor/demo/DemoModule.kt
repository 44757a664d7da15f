/*
 * Loads a title's demo issue and shows its cover in a card with an optional demo badge, and a tap
 * opens the issue. initialize takes the title from the configuration or a string resource, fetches
 * the issue and stores it in demoProvisional before calling contentReady. bindViewHolder reads
 * that stored issue, so binding before a successful load leaves the card unbound. Only one opening
 * coroutine runs at a time, tracked by openingCatalogJob.
 */
package dk.velrotor.demo

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.core.view.isVisible

import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.bumptech.glide.request.RequestOptions
import com.velrotor.reader.base.ContextHolder
import com.velrotor.reader.base.model.ProvisionalItem
import com.velrotor.reader.base.model.json.modules.DemoModuleConfiguration
import com.velrotor.reader.base.modules.VLModule
import com.velrotor.reader.base.modules.managers.OpenCatalogHelper
import com.velrotor.reader.base.network.repository.KioskRepository
import com.velrotor.reader.base.tracking.PublicationTrackingSource
import com.velrotor.reader.base.utils.Logging
import com.velrotor.reader.base.view.CheckModuleTitle

import javax.inject.Inject

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/** The demo issue of a title (free to read), with a demo badge; a tap opens it. */
class DemoModule @Inject constructor(
    private val helper: OpenCatalogHelper,
    private val repository: KioskRepository,
) : VLModule<DemoViewHolder, DemoModuleConfiguration>() {

    override var viewType: Int = 17

    private val checkTitle = CheckModuleTitle()
    private var demoProvisional: ProvisionalItem? = null
    private var openingCatalogJob: Job? = null

    override suspend fun initialize() {
        val demoTitle = moduleConfiguration.demoTitle
            ?: ContextHolder.instance.appResources.getString(R.string.demo_title)
        // An empty title, whether configured or taken from resources, ends setup without loading
        // anything.
        if (demoTitle.isEmpty()) {
            Logging.debug(this, "DemoModule failed to setup with this configuration: $moduleConfiguration")
            return
        }
        // blockingGet waits on the calling thread for the repository's result. Any error is caught
        // and logged, and setup ends without contentReady, leaving demoProvisional null.
        demoProvisional = runCatching { repository.getDemoProvisional(demoTitle).blockingGet() }.getOrElse {
            Logging.error(this, "Loading the demo issue of $demoTitle failed", it)
            return
        }
        contentReady()
    }

    override fun createViewHolder(layoutInflater: LayoutInflater, parent: ViewGroup): DemoViewHolder {
        return DemoViewHolder(layoutInflater.inflate(R.layout.demo_module_layout, parent, false))
    }

    override fun bindViewHolder(holder: DemoViewHolder, position: Int) {
        val provisional = demoProvisional ?: return
        checkTitle.check(moduleConfiguration.moduleTitle, holder.tvModuleTitle)
        holder.demoBadgeView.isVisible = moduleConfiguration.showBanner

        // The aspect ratio comes from the largest front page when there is one. Otherwise the
        // image view keeps whatever ratio it already had.
        provisional.largestFrontPage?.let {
            holder.demoPublicationImageView.setAspectRatio(it.width, it.height)
        }
        // Loads the cover with a missing-image drawable on error and a 400 ms crossfade.
        Glide.with(holder.view.context)
            .load(provisional.coverImageUrl)
            .apply(RequestOptions().error(R.drawable.missing_image))
            .transition(DrawableTransitionOptions.withCrossFade(CROSSFADE_DURATION))
            .into(holder.demoPublicationImageView)

        // Every tap is tracked, even one that openDemo ignores because an earlier opening is still
        // running.
        holder.demoContainer.setOnClickListener {
            trackingModuleAction(moduleConfiguration.moduleTitle)
            openDemo(provisional)
        }
    }

    override fun onAttach(holder: DemoViewHolder) = Unit
    override fun onDeAttach(holder: DemoViewHolder) = Unit

    private fun openDemo(provisional: ProvisionalItem) {
        // While the previous opening job is active, further taps do nothing.
        if (openingCatalogJob?.isActive == true) return

        openingCatalogJob = fragmentLifecycleScope.launch(Dispatchers.IO) {
            showLoading()
            helper.openProvisionalOrDownload(PublicationTrackingSource.Other, provisional, dialogHelper)
            hideLoading()
        }
    }

    private companion object {
        const val CROSSFADE_DURATION = 400
    }
}
