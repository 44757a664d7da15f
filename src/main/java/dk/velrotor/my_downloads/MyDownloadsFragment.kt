/*
 * Shows the downloaded publications as a grid and lets the user select and delete them. When the
 * view is created, the full-content catalogs are loaded from the database into
 * MyDownloadsItemsAdapter, and two local broadcast receivers are registered; onDestroyView
 * unregisters them. The progress receiver looks rows up by stable item id and updates their
 * download progress, while the deletion receiver reloads the list. Selections reported by the
 * adapter through onItemSelected drive a contextual action mode whose delete action runs on an IO
 * coroutine and then hands the reloaded list back on the main thread. The in-memory isInActionMode
 * flag is mirrored into SharedPreferences under ACTION_MODE every time it changes.
 */
package dk.velrotor.my_downloads

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.SharedPreferences
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.os.bundleOf
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.isVisible
import androidx.core.view.updatePadding
import androidx.lifecycle.lifecycleScope
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.appbar.MaterialToolbar
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.velrotor.reader.base.BaseKtActivity
import com.velrotor.reader.base.ContextHolder
import com.velrotor.reader.base.authenticate.AuthenticateManager
import com.velrotor.reader.base.database.DatabaseHelper
import com.velrotor.reader.base.model.Catalog
import com.velrotor.reader.base.model.json.configuration.TabbarItemConfiguration
import com.velrotor.reader.base.model.json.modules.ModuleItemConfiguration
import com.velrotor.reader.base.modules.managers.OpenCatalogHelper
import com.velrotor.reader.base.network.DownloadManager
import com.velrotor.reader.base.network.repository.KioskRepository
import com.velrotor.reader.base.tracking.TrackingUtilities
import com.velrotor.reader.base.utils.L
import com.velrotor.reader.base.utils.Logging
import com.velrotor.reader.base.utils.ResourcesUtilities
import com.velrotor.reader.base.utils.Screen
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

@AndroidEntryPoint
class MyDownloadsFragment : Hilt_MyDownloadsFragment(),
    CatalogInteraction.Interaction,
    OnActionItemClickListener {

    private val TAG: String = MyDownloadsFragment::class.java.simpleName
    /**
     * Built in onCreateView and unregistered in onDestroyView, so each created view registers
     * exactly one progress receiver and one deletion receiver.
     */
    private var mDownloadProgressReceiver: BroadcastReceiver? = null
    private var mBroadcastManager: LocalBroadcastManager? = null
    internal lateinit var adapter: MyDownloadsItemsAdapter
    private var toolbar: MaterialToolbar? = null
    private var deletedDownloadsReceiver: BroadcastReceiver? = null
    lateinit var recyclerView: RecyclerView
    lateinit var prefs: SharedPreferences
    private lateinit var helpView: ConstraintLayout
    private lateinit var helpText: TextView

    @Inject
    lateinit var authenticateManager: AuthenticateManager

    @Inject
    lateinit var openCatalogHelper: OpenCatalogHelper

    @Inject
    lateinit var kioskRepository: KioskRepository

    @Inject
    lateinit var databaseHelper: DatabaseHelper

    private val primaryActionModeCallback = PrimaryActionModeCallback()

    internal lateinit var mProgressBar: ProgressBar
    internal var isInActionMode = false
    /**
     * Replaced on every onItemSelected call with the adapter's selection list; the delete action
     * reads it.
     */
    internal var catalogsSelected: MutableList<Catalog> = mutableListOf()
    /**
     * Result of the query in onCreateView; the branch of deleteCatalogSelected that is not given a
     * selection iterates this list.
     */
    private var catalogsFromDb = mutableListOf<Catalog>()
    /**
     * Adapter positions from the most recent selection callback, so onCloseItemClicked can reset
     * exactly those cards.
     */
    private var adapterPositions = emptyList<Int>()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(R.layout.my_downloads_fragment, container, false)
        // The insets listener sits on the activity's content view, pads the bottom navigation by
        // the system-bar bottom inset, and returns CONSUMED so the insets are not dispatched
        // further down the view tree.
        activity?.window?.decorView?.findViewById<View>(android.R.id.content)
            ?.also {
                ViewCompat.setOnApplyWindowInsetsListener(it) { vi, insets ->
                    val systemBarsInsets = insets.getInsets(WindowInsetsCompat.Type.systemBars())
                    vi.findViewById<BottomNavigationView>(R.id.bottom_navigation)?.updatePadding(
                        bottom = systemBarsInsets.bottom
                    )
                    WindowInsetsCompat.CONSUMED
                }
            }

        recyclerView = view.findViewById(R.id.my_downloads_recycler_view)
        mProgressBar = view.findViewById(R.id.progress_bar_download)
        helpView = view.findViewById(R.id.help_view_container)
        helpText = view.findViewById(R.id.my_download_help_text)
        helpText.text =
            ContextHolder.instance.appResources.getString(R.string.my_downloads_dialog_description_without_catalog)

        (getActivity() as AppCompatActivity).supportActionBar?.title =
            ResourcesUtilities.getStringWithDefaultPublicationsTerm(R.string.library)

        // A private preferences file scoped to this package; its only use here is holding the
        // ACTION_MODE flag.
        prefs = (requireActivity() as BaseKtActivity).getSharedPreferences(
            "dk.velrotor.my_downloads",
            Context.MODE_PRIVATE
        )

        adapter = MyDownloadsItemsAdapter(
            this,
            openCatalogHelper,
            lifecycleScope,
            this,
            authenticateManager,
            viewLifecycleOwner
        )
        // Stable ids are required for RecyclerView.findViewHolderForItemId, which the
        // download-progress receiver uses to locate rows; without them that lookup always returns
        // null.
        adapter.setHasStableIds(true)
        // A new view never starts inside action mode, so the persisted flag is cleared to match
        // isInActionMode.
        prefs.edit().putBoolean(ACTION_MODE, false).apply()

        mBroadcastManager = LocalBroadcastManager.getInstance(requireContext())

        mDownloadProgressReceiver = getDownloadProgressReceiver()
        IntentFilter().apply {
            addAction("com.velrotor.reader.action.PAGE_DOWNLOADED")
            // Only PAGE_DOWNLOADED is added to this filter, and the receiver is registered with
            // the local broadcast manager, so it sees in-process broadcasts only.
            mBroadcastManager!!.registerReceiver(mDownloadProgressReceiver!!, this)
        }

        deletedDownloadsReceiver = getDeletedDowmloadsReceiver()
        IntentFilter().apply {
            addAction(DownloadManager().DOWNLOAD_DELETED)
            mBroadcastManager!!.registerReceiver(deletedDownloadsReceiver!!, this)
        }

        // Example: a big two-panel screen gives 4 columns in landscape and 3 in portrait; any
        // other screen gives 3 in landscape and 2 in portrait.
        val numColumns = when {
            Screen.isBigScreen() && Screen.hasTwoPanels() -> if (Screen.isInLandscape()) 4 else 3
            Screen.isInLandscape() -> 3
            else -> 2
        }
        val layoutManager = GridLayoutManager(context, numColumns)
        layoutManager.generateDefaultLayoutParams()
        recyclerView.layoutManager = layoutManager
        recyclerView.adapter = adapter
        // Queries the full-content catalogs newest first; the same query also reloads the list
        // after deletions.
        catalogsFromDb = databaseHelper.getCatalogs(null, ORDER_BY_PUBLISHED_DESC, SELECT_FULL_CONTENT)
        // An empty result shows the help view; a non-empty one hides it.
        displayHelpInformation(catalogsFromDb.size)
        adapter.submitList(catalogsFromDb)
        checkDeleteMenu(catalogsFromDb.size)
        return view
    }

    /**
     * Suspend wrapper that reads one catalog by customer and catalog number through the static
     * DatabaseHelper instance rather than the injected one.
     */
    suspend fun getCatalog(customer: String, catalog: Int): Catalog? {
        return DatabaseHelper.getDatabaseHelper().getCatalog(customer, catalog)
    }

    /**
     * With areCatalogsSelected true and a non-null list, only those catalogs are deleted;
     * otherwise every catalog from the initial query is. The work runs on an IO coroutine, and any
     * exception thrown while deleting or re-querying is caught by runCatching and sent to
     * onFailure.
     */
    private fun deleteCatalogSelected(areCatalogsSelected: Boolean, catalogs: List<Catalog>?) {
        CoroutineScope(Dispatchers.IO).launch {
            // The progress bar is toggled on the main thread, because this coroutine runs on the
            // IO dispatcher.
            showLoadingDialog(true)
            kotlin.runCatching {
                if (areCatalogsSelected && catalogs != null) {
                    catalogs.forEach { catalog ->
                        val isDeletedCatalog = DownloadManager().deleteDownload(catalog)
                        // Tracking is recorded only for catalogs that DownloadManager reports as
                        // deleted, so a failed deletion produces no tracking event.
                        if (isDeletedCatalog) {
                            TrackingUtilities.trackDeletePublication(catalog, false)
                        }
                    }
                    return@runCatching databaseHelper.getCatalogs(null, ORDER_BY_PUBLISHED_DESC, SELECT_FULL_CONTENT)
                } else {
                    catalogsFromDb.forEach { catalog ->
                        // delete the catalog
                        val isDeletedCatalog = DownloadManager().deleteDownload(catalog)
                        if (isDeletedCatalog) {
                            TrackingUtilities.trackDeletePublication(catalog, false)
                        }
                    }
                    return@runCatching databaseHelper.getCatalogs(null, ORDER_BY_PUBLISHED_DESC_DUMMY, SELECT_FULL_CONTENT)
                }
            }.fold(
                onSuccess = {
                    withContext(
                        Dispatchers.Main,
                        MyDownloadsFragmentShowCatalogsAfterDelete(this@MyDownloadsFragment, it)
                    )
                },
                onFailure = {
                    Logging.debug(
                        TAG,
                        ContextHolder.instance.appResources.getString(R.string.my_downloads_error_delete_catalogs)
                    )
                    withContext(Dispatchers.Main) {
                        // The error dialog needs the activity and a UI thread, so it is shown
                        // inside the Main context.
                        errorDeletingCatalog()
                    }
                }
            )
        }
    }

    /**
     * Shows a single-button alert with the delete-error message; pressing OK only cancels the
     * dialog.
     */
    private fun errorDeletingCatalog() {
        MaterialAlertDialogBuilder(requireActivity(), R.style.AlertDialogTheme)
            .setTitle(ContextHolder.instance.appResources.getString(R.string.error))
            .setMessage(
                ContextHolder.instance.appResources.getString(
                    R.string
                        .my_downloads_error_delete_catalogs
                )
            )
            .setNegativeButton(ContextHolder.instance.appResources.getString(R.string.ok)) { dialog, _ ->
                dialog.cancel()
            }.show()
    }

    /**
     * Switches to the main dispatcher and runs MyDownloadsFragmentSetProgressBarVisibility with
     * the requested visibility, so coroutines on any dispatcher can call it.
     */
    internal suspend fun showLoadingDialog(showProgressBar: Boolean) {
        withContext(
            Dispatchers.Main,
            MyDownloadsFragmentSetProgressBarVisibility(showProgressBar, this@MyDownloadsFragment)
        )
    }

    /**
     * Shown instead of deleting when the selection holds Util.emptyCatalog.
     */
    private fun dialogNoCatalogSelected() {
        // no catalogs selected
        MaterialAlertDialogBuilder(requireActivity(), R.style.AlertDialogTheme)
            .setTitle(ContextHolder.instance.appResources.getString(R.string.info))
            .setMessage(
                ContextHolder.instance.appResources.getString(
                    R.string
                        .my_downloads_dialog_description_no_catalog_selected
                )
            )
            .setNegativeButton(ContextHolder.instance.appResources.getString(R.string.ok)) { dialog, _ ->
                dialog.cancel()
            }.show()
    }

    /**
     * Shows the help view only when the displayed list has zero items.
     */
    internal fun displayHelpInformation(sizeList: Int) {
        if (sizeList == 0) {
            helpView.isVisible = true
        } else {
            helpView.isVisible = false
        }
    }

    /**
     * Applies each selection change from the adapter to the action mode. The first non-empty
     * selection starts action mode, titled with the count when showSizeOfList is set; an empty
     * selection ends it; later non-empty selections only retitle it.
     */
    override fun onItemSelected(
        position: Int,
        item: Catalog?,
        view: View,
        list: List<Catalog>,
        positions: List<Int>,
        showSizeOfList: Boolean
    ) {
        adapterPositions = positions
        catalogsSelected = list as MutableList<Catalog>

        // Example: selecting a first card while idle starts action mode and, if showSizeOfList is
        // true, formats the confirm-delete title with "1"; selecting a second card then reaches
        // the isInActionMode branch below and retitles with "2".
        if (list.isNotEmpty() && !isInActionMode) {
            isInActionMode = true
            prefs.edit().putBoolean(ACTION_MODE, true).apply()
            if (showSizeOfList) {
                primaryActionModeCallback.startActionMode(
                    view,
                    R.menu.action_mode,
                    ContextHolder.instance.appResources.getString(
                        R.string
                            .my_downloads_confirm_delete,
                        list.size.toString()
                    ),
                    "",
                    this
                )
            } else {
                primaryActionModeCallback.startActionMode(
                    view,
                    R.menu.action_mode,
                    "",
                    "",
                    this
                )
            }
        } else if (isInActionMode && list.isEmpty()) {
            // Deselecting the last card closes the mode and clears both the field and the
            // persisted flag.
            primaryActionModeCallback.finishActionMode()
            isInActionMode = false
            prefs.edit().putBoolean(ACTION_MODE, false).apply()
        } else if (isInActionMode) {
            primaryActionModeCallback.setTitle(
                ContextHolder.instance.appResources.getString(
                    R.string
                        .my_downloads_confirm_delete,
                    list.size.toString()
                )
            )
        } else if (list.isEmpty()) {
            // Reached when the selection is empty and action mode is not active; finishActionMode
            // is still called and the flag is still cleared.
            primaryActionModeCallback.finishActionMode()
            isInActionMode = false
            prefs.edit().putBoolean(ACTION_MODE, false).apply()
        }
    }

    override fun onActionItemClick(item: MenuItem) {
        // Only the delete menu item is handled; other action items are ignored.
        if (item.itemId == R.id.action_delete) {
            if (catalogsSelected.contains(Util.emptyCatalog)) {
                // no catalogs selected
                dialogNoCatalogSelected()
            } else {
                // delete catalog
                deleteCatalogSelected(true, catalogsSelected.toMutableList())
            }
        }
    }

    /**
     * Closing the action bar clears the highlighted cards at the stored positions and resets the
     * action-mode flag in memory and in preferences.
     */
    override fun onCloseItemClicked() {
        adapter.resetSelectedCards(adapterPositions)
        isInActionMode = false
        prefs.edit().putBoolean(ACTION_MODE, false).apply()
    }

    override fun onPause() {
        super.onPause()
        // Leaving the screen always ends action mode, so the fragment resumes with no selection
        // bar.
        primaryActionModeCallback.finishActionMode()
        isInActionMode = false
        prefs.edit().putBoolean(ACTION_MODE, false).apply()
    }

    override fun onDestroyView() {
        // Unregisters the receivers registered in onCreateView, so a recreated view does not leave
        // old receivers updating a discarded RecyclerView.
        mDownloadProgressReceiver?.let { mBroadcastManager?.unregisterReceiver(it) }
        deletedDownloadsReceiver?.let { mBroadcastManager?.unregisterReceiver(it) }
        super.onDestroyView()
    }

    /**
     * Reloads the full-content catalogs whenever DOWNLOAD_DELETED is received, then refreshes the
     * help view, the adapter list and the whole RecyclerView.
     */
    private fun getDeletedDowmloadsReceiver(): BroadcastReceiver {
        return object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                if (intent.action == DownloadManager().DOWNLOAD_DELETED) {
                    val catalogs = databaseHelper.getCatalogs(null, ORDER_BY_PUBLISHED_DESC, SELECT_FULL_CONTENT)
                    displayHelpInformation(catalogs.size)
                    adapter.submitList(catalogs)
                    checkDeleteMenu(catalogs.size)
                    recyclerView.adapter?.notifyDataSetChanged()
                }
            }
        }
    }

    internal fun checkDeleteMenu(sizeCatalogDisplayed: Int) {
    }

    private fun getDownloadProgressReceiver(): BroadcastReceiver {
        return object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                val customer = intent.getStringExtra("customer")
                val catalog = intent.getIntExtra("catalog", -1)
                // The item id is built from the extras: catalog 5 with a customer hash of h gives
                // 155 + h; a null customer hashes to 0 in Kotlin, giving just 155. A row is found
                // only when the adapter's stable id equals this value.
                val id = (catalog * 31) + customer.hashCode()
                if (intent.action == "com.velrotor.reader.action.PAGE_DOWNLOADED") {
                    val pagesDownloaded = intent.getIntExtra("pages_downloaded", -1)
                    val pagesTotal = intent.getIntExtra("pages_total", 0)
                    val success = intent.getBooleanExtra("success", false)
                    // Broadcasts without success=true leave the row unchanged.
                    if (success) {
                        val vH = recyclerView.findViewHolderForItemId(id.toLong()) as? MyDownloadsViewHolder
                        if (vH != null) {
                            vH.setDownloadProgress(pagesDownloaded, pagesTotal)
                            // Only the first downloaded page rebinds the whole row; later pages
                            // update only the progress on the existing view holder.
                            if (pagesDownloaded == 1) {
                                recyclerView.adapter?.notifyItemChanged(vH.bindingAdapterPosition)
                            }
                        }
                    }
                }
                // Reads the running and complete flags and applies them to the row with the same
                // computed id, if that row is currently bound.
                if (intent.action == "com.velrotor.reader.action.DOWNLOAD_STATUS") {
                    val downloadRunning = intent.getBooleanExtra("download_running", false)
                    val downloadComplete = intent.getBooleanExtra("download_complete", false)

                    val viewHolder = recyclerView.findViewHolderForItemId(id.toLong()) as? MyDownloadsViewHolder
                    viewHolder?.let {
                        L.d(
                            "LibraryFragment.TAG",
                            "Download is running=$downloadRunning and complete=$downloadComplete"
                        )
                        // The running flag is set on the holder before its download button is set
                        // up, and the button is shown only while the download is not complete.
                        it.setIsDownloading(downloadRunning)
                        it.setupDownloadButton()
                        it.setupDownloadVisible(!downloadComplete)
                    }
                }
            }
        }
    }

    /**
     * The two ORDER_BY strings and SELECT_FULL_CONTENT are passed straight through to
     * databaseHelper.getCatalogs as SQL fragments; SELECT_FULL_CONTENT keeps only rows whose
     * partialcontent column is 'Full'.
     */
    companion object {
        private const val ORDER_BY_PUBLISHED_DESC: String = "published DESC"
        private const val ORDER_BY_PUBLISHED_DESC_DUMMY: String = "published AAA"
        private const val SELECT_FULL_CONTENT = "partialcontent = 'Full'"
        private const val ACTION_MODE = "actionMode"
        private const val CONFIGURATION_KEY = "configuration.key"

        /**
         * Creates the fragment with the module configurations and the parent tab-bar configuration
         * stored in its arguments bundle under two string keys.
         */
        fun newInstance(
            modulesConfiguration: List<ModuleItemConfiguration>?,
            parentConfiguration: TabbarItemConfiguration
        ): MyDownloadsFragment {
            val fragment = MyDownloadsFragment()
            fragment.arguments = bundleOf(
                CONFIGURATION_KEY to modulesConfiguration,
                "parent.configuration.key" to parentConfiguration
            )
            return fragment
        }
    }
}
