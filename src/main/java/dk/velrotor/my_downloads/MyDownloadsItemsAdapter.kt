/*
 * Lists downloaded catalogs for MyDownloadsFragment, using an AsyncListDiffer that holds the
 * current list, which submitList replaces and every index lookup reads. Each full bind hands the
 * catalog, the shared selection lists and the lifecycle objects to MyDownloadsViewHolder. It then
 * shows the progress bar and pause/resume button only while that catalog's download is unfinished.
 * resetSelectedCards triggers payload rebinds that only clear the check state and the delete
 * overlay.
 */
package dk.velrotor.my_downloads

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.lifecycle.LifecycleCoroutineScope
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.AsyncListDiffer
import androidx.recyclerview.widget.RecyclerView
import com.velrotor.reader.base.authenticate.AuthenticateManager
import com.velrotor.reader.base.model.Catalog
import com.velrotor.reader.base.modules.managers.OpenCatalogHelper
import com.velrotor.reader.base.network.DownloadInfo
import com.velrotor.reader.base.network.DownloadManager
import javax.inject.Inject

class MyDownloadsItemsAdapter @Inject constructor(
    private val myDownloadsFragment: MyDownloadsFragment,
    private val openCatalogHelper: OpenCatalogHelper,
    private val fragmentLifecycleScope: LifecycleCoroutineScope,
    private val interaction: CatalogInteraction.Interaction? = null,
    val authenticateManager: AuthenticateManager,
    private val downloadsLifecycleOwner: LifecycleOwner,
) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * These are passed by reference to every holder's bind, so all holders share these same two
     * lists.
     */
    private var idsSelectedItems: MutableList<Catalog> = mutableListOf()
    private var positions: MutableList<Int> = mutableListOf()

    private val diffCallback = MyDownloadsItemsAdapterDIFFCALLBACKClosure()

    /**
     * Diffs are computed off the main thread, and currentList switches to a new list only when its
     * diff is dispatched, so every position lookup here reads currentList.
     */
    private val differ = AsyncListDiffer(this, diffCallback)


    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder =
        MyDownloadsViewHolder(
            LayoutInflater.from(parent.context).inflate(R.layout.my_downloads_item, parent, false),
            myDownloadsFragment,
            interaction
        )

    override fun onBindViewHolder(
        holder: RecyclerView.ViewHolder,
        position: Int,
        payloads: MutableList<Any>
    ) {
        // Any payload, such as the one sent by resetSelectedCards, takes this light path. It
        // unchecks the card and hides the delete overlay without rebinding the catalog.
        if (payloads.isNotEmpty()) {
            when (holder) {
                is MyDownloadsViewHolder -> {
                    if (holder.cardItem?.isChecked == true) {
                        holder.cardItem?.isChecked = false
                    }

                    if (holder.overlayForDeleting.visibility == View.VISIBLE) {
                        holder.overlayForDeleting.visibility = View.GONE
                    }
                }
            }
            return
        }
        onBindViewHolder(holder, position)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is MyDownloadsViewHolder) {
            holder.mCatalog = differ.currentList[position].catalog
            holder.bind(differ.currentList[position], fragmentLifecycleScope, openCatalogHelper, idsSelectedItems, positions, downloadsLifecycleOwner)
            // Hidden first so that a recycled holder does not keep another catalog's progress bar;
            // setupDownloadButtons shows it again only when needed.
            setupDownloadVisibile(holder, false)
            setupDownloadButtons(holder, differ.currentList[position])
        }
    }

    override fun getItemId(position: Int): Long {
        val catalog = differ.currentList[position]
        val customer = catalog.customer
        // Example: catalog 7 with a customer whose hash is 100 gives 7 * 31 + 100 = 317.
        return (catalog.catalog * 31).toLong() + customer.hashCode()
    }

    override fun getItemCount(): Int = differ.currentList.size

    fun submitList(list: List<Catalog>) {
        differ.submitList(list)
    }

    private fun setupDownloadButtons(holder: MyDownloadsViewHolder, item: Catalog) {
        val downloadManager = DownloadManager()
        downloadManager.getDownloadInfo(item.customer, item.catalog)?.let {
            holder.mIsDownloading = it.mStatus == DownloadInfo.STATUS_RUNNING
            if (it.mStatus != DownloadInfo.STATUS_SUCCESS) {
                // Any exception while reading undownloadedPages becomes null, which skips the
                // progress display.
                val numberOfPagesLeft = runCatching {
                    item.undownloadedPages.size
                }.getOrNull()

                if (numberOfPagesLeft != null && numberOfPagesLeft > 0) {
                    // Example: 20 pages with 5 still missing shows progress 15 of 20.
                    val progress = item.pages - numberOfPagesLeft
                    val maxValue = item.pages
                    setupDownloadProgress(holder, progress, maxValue)
                    setupDownloadVisibile(holder, true)
                    holder.setupDownloadButton()
                }
            }
        }

        // The listener is set on every bind, even when no download info exists.
        setPauseResumeDownloadOnClick(holder, item)
    }

    private fun setupDownloadVisibile(holder: MyDownloadsViewHolder, should: Boolean) {
        holder.progressAndDownloadContainer.isVisible = should
    }

    private fun setupDownloadProgress(
        holder: MyDownloadsViewHolder,
        progress: Int,
        maxValue: Int
    ) {
        holder.catalogProgress.max = maxValue
        holder.catalogProgress.progress = progress
    }

    private fun setPauseResumeDownloadOnClick(holder: MyDownloadsViewHolder, item: Catalog) {
        holder.downloadButton.setOnClickListener {
            MyDownloadsPauseResumeHandler.toggleDownload(holder, item, authenticateManager)
        }
    }

    fun resetSelectedCards(adapterPositions: List<Int>) {
        adapterPositions.forEach {
            // The selection list itself is the payload, so the payload list is non-empty and these
            // rows take the light bind path. The list is cleared only after all the notifications
            // are posted.
            notifyItemChanged(it, idsSelectedItems)
        }
        idsSelectedItems.clear()
    }
}
