/*
 * Shows a single demo publication card inside a tabbed screen. onCreateView inflates the layout,
 * pads the bars for the system insets and keeps references to the card views. onViewCreated sets
 * the toolbar title and then starts loading. getDemoPublication reads the demo title from app
 * resources and either hides the card or subscribes to the repository's Single, passing success to
 * ProvisionalConsumer and errors to ProvisionalErrorConsumer. The stored subscription is disposed
 * in onDestroy, and handleDemoCardClick opens or downloads the given item.
 */
package dk.velrotor.demo

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.os.bundleOf
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.isGone
import androidx.core.view.updatePadding
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.appbar.MaterialToolbar
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.velrotor.reader.base.AppResources
import com.velrotor.reader.base.ContextHolder
import com.velrotor.reader.base.model.ProvisionalItem
import com.velrotor.reader.base.model.json.configuration.TabbarItemConfiguration
import com.velrotor.reader.base.model.json.modules.ModuleItemConfiguration
import com.velrotor.reader.base.modules.managers.OpenCatalogHelper
import com.velrotor.reader.base.network.repository.KioskRepository
import com.velrotor.reader.base.tracking.PublicationTrackingSource
import com.velrotor.reader.base.utils.Logging
import com.velrotor.reader.base.view.AspectImageView
import dagger.hilt.android.AndroidEntryPoint
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.disposables.Disposable
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

@AndroidEntryPoint
class DemoFragment : Hilt_DemoFragment() {

    /**
     * Assigned in onViewCreated before getDemoPublication reads it; any read before that throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var appResources: AppResources

    val TAG = "DemoModule"

    @Inject
    lateinit var openCatalogHelper: OpenCatalogHelper

    @Inject
    lateinit var kioskRepository: KioskRepository

    /**
     * These view references stay null until onCreateView looks them up, and each remains null if
     * its id is missing from the inflated layout.
     */
    internal var demoContainer: ConstraintLayout? = null
    internal var demoBadgeView: RelativeLayout? = null
    internal var demoPublicationImageView: AspectImageView? = null
    internal var demoProvisional: ProvisionalItem? = null
    /**
     * Kept so that onDestroy can dispose the repository subscription.
     */
    private var demoProvisionalSubscriber: Disposable? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = inflater
            .inflate(R.layout.demo_fragment_layout, container, false)

        // This is the activity's content root, which is null when the fragment has no activity; in
        // that case no insets listener is installed.
        val parentView: View? = activity?.window?.decorView?.findViewById(android.R.id.content)
        if (parentView != null) {
            // The listener is set on the activity content root rather than on this fragment's
            // view. The top inset pads the app bar inside this fragment, and the bottom inset pads
            // the bottom navigation found in the activity tree.
            ViewCompat.setOnApplyWindowInsetsListener(parentView) { _, windowInsets ->
                val systemBarsInsets = windowInsets.getInsets(WindowInsetsCompat.Type.systemBars())
                // Apply proper padding to the app bar and the bottom navigation
                with(view.findViewById<AppBarLayout>(R.id.top_app_bar)) {
                    updatePadding(top = systemBarsInsets.top)
                }

                // The bottom navigation belongs to the activity layout; the safe call skips
                // padding when it is absent.
                parentView.findViewById<BottomNavigationView>(R.id.bottom_navigation)?.updatePadding(bottom = systemBarsInsets.bottom)
                // Return consumed insets since they've been applied
                WindowInsetsCompat.CONSUMED
            }
        }

        demoContainer = view?.findViewById(R.id.demo_container)
        demoBadgeView = view?.findViewById(R.id.demo_badge_view)
        demoPublicationImageView = view?.findViewById(R.id.demo_publication_image_view)

        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val toolbar = view.findViewById<MaterialToolbar>(R.id.toolbar_demo)
        val context = view.context

        appResources = ContextHolder.getInstance().getAppResources()
        toolbar.title = appResources.getString(R.string.demo)

        getDemoPublication(context)
    }

    private fun getDemoPublication(context: Context) {
        val demoTitle = appResources.getString(R.string.demo_title)
        val showBanner = appResources.getBoolean(R.bool.demo_show_banner)
        // A null or empty title hides the whole card, and no request is made.
        if (demoTitle.isNullOrEmpty()) {
            Logging.debug(this,"$TAG failed to load demo title, check configuration")
            demoContainer?.isGone = true
            return
        }

        // subscribe is called on an IO thread. Because no scheduler is chosen here, the consumers
        // run on whichever thread the repository's Single emits on.
        CoroutineScope(Dispatchers.IO).launch {
            val provisionalObservable: Single<ProvisionalItem> =
                kioskRepository.getDemoProvisional(demoTitle)
            demoProvisionalSubscriber = provisionalObservable.subscribe(
                ProvisionalConsumer(this@DemoFragment, context, showBanner),
                ProvisionalErrorConsumer(this, this@DemoFragment)
            )
        }
    }

    /**
     * The caller must pass a non-null item, because `!!` throws inside the launched coroutine
     * otherwise.
     */
    internal fun handleDemoCardClick(provisionalItem: ProvisionalItem?) {
        CoroutineScope(Dispatchers.IO).launch {
            openCatalogHelper.openProvisionalOrDownload(
                PublicationTrackingSource.Other,
                provisionalItem!!,
                null,
                0,
                null,
                null
            )
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Disposing cancels the pending request, so neither consumer is called for a destroyed
        // fragment.
        demoProvisionalSubscriber?.dispose()
    }

    companion object {
        /**
         * The configurations travel in the fragment arguments, so they are still present when the
         * system recreates the fragment.
         */
        fun newInstance(
            modulesConfiguration: List<ModuleItemConfiguration>?,
            parentConfiguration: TabbarItemConfiguration
        ): DemoFragment {
            return DemoFragment().apply {
                arguments = bundleOf(
                    CONFIGURATION_KEY to modulesConfiguration,
                    "parent.configuration.key" to parentConfiguration,
                )
            }
        }

        private const val CONFIGURATION_KEY = "configuration.key"
        private const val GLIDE_CROSSFADE_DURATION = 400
    }


}
