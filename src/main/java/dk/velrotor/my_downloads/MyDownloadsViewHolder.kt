/*
 * Holds the views for one downloaded-catalog row in a RecyclerView. bind handles long-press and
 * tap selection, which keeps idsSelectedItems and positions in step with the card's checked state
 * and reports each change to interaction. It also resolves the page-1 thumbnail path on IO before
 * loading it on Main, and opens the catalog on a tap when action mode is off and nothing is
 * selected. mIsDownloading is set through setIsDownloading, chooses the pause or resume icon, and
 * is read by the download toggle closure.
 */
package dk.velrotor.my_downloads

import android.content.Context
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.content.edit
import androidx.lifecycle.LifecycleCoroutineScope
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.card.MaterialCardView
import com.google.android.material.progressindicator.CircularProgressIndicator
import com.velrotor.reader.base.ContextHolder
import com.velrotor.reader.base.model.Catalog
import com.velrotor.reader.base.modules.managers.OpenCatalogHelper
import com.velrotor.reader.base.utils.DateHelper
import com.velrotor.reader.base.utils.L
import com.velrotor.reader.base.utils.storage.Storage
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

open class MyDownloadsViewHolder(
    itemView: View,
    myDownloadsFragment: MyDownloadsFragment,
    private val interaction: CatalogInteraction.Interaction?
) : RecyclerView.ViewHolder(itemView) {

    val overlayForDeleting: FrameLayout =
        itemView.findViewById(R.id.overlay_for_displaying_selected_to_delete)
    val fragment: MyDownloadsFragment = myDownloadsFragment
    val cardItem: MaterialCardView = itemView.findViewById(R.id.my_download_item_card)
    val catalogImageView: ImageView? =
        itemView.findViewById(R.id.my_downloads_catalog_iv)
    val catalogDate: TextView? = itemView.findViewById(R.id.my_downoads_date)
    val catalogTitle: TextView? = itemView.findViewById(R.id.my_downoads_title)
    val catalogProgress: CircularProgressIndicator =
        itemView.findViewById(R.id.library_download_progress_bar)
    val downloadButton: ImageButton =
        itemView.findViewById(R.id.library_toggle_download_status)
    val progressAndDownloadContainer: RelativeLayout =
        itemView.findViewById(R.id.library_download_progress_container)
    val constraintLayout: ConstraintLayout =
        itemView.findViewById(R.id.cstr_image)
    var mCatalog = 0
    /**
     * When true, setupDownloadButton shows the pause icon and the toggle closure pauses instead of
     * resuming or starting.
     */
    var mIsDownloading = false

    fun bind(
        item: Catalog,
        fragmentLifecycleScope: LifecycleCoroutineScope,
        openCatalogHelper: OpenCatalogHelper,
        idsSelectedItems: MutableList<Catalog>,
        positions: MutableList<Int>,
        lifecycleOwner: LifecycleOwner
    ) {
        val holder = this

        // A long press toggles selection whether or not action mode is on; returning true consumes
        // the event so no click follows.
        cardItem.setOnLongClickListener { v ->
            cardItem.isChecked = !cardItem.isChecked
            if (cardItem.isChecked) {
                idsSelectedItems.add(item)
                positions.add(bindingAdapterPosition)
            }
            if (!cardItem.isChecked) {
                // On a MutableList<Int>, this removes the matching position value, not the entry
                // at that index.
                idsSelectedItems.remove(item)
                positions.remove(bindingAdapterPosition)
            }
            interaction?.onItemSelected(
                bindingAdapterPosition,
                item,
                v,
                idsSelectedItems,
                positions,
                true
            )
            handleToDeleteOverlay(cardItem)
            true
        }

        // Formats the published date with the pattern from the library_date string resource.
        val formatDate = DateHelper.convertYYYYMMDD2Format(
            item.published,
            ContextHolder
                .getInstance()
                .getAppResources()
                .getString(R.string.library_date)
        )

        // The image is given a 128:175 width-to-height ratio on every bind; if the row has no
        // image view, the constraints are applied unchanged.
        val constraintSet = ConstraintSet()
        constraintSet.clone(constraintLayout)
        catalogImageView?.id?.let { constraintSet.setDimensionRatio(it, "128:175") }
        constraintSet.applyTo(constraintLayout)
        val exceptionHandler = CoroutineExceptionHandler { _, throwable ->
            L.d(
                "MyDownloadsViewHolder",
                "MyDownloadsViewHolder - ${throwable.message}"
            )
            throwable.printStackTrace()
        }

        // The catalog lookup and file path run on IO, and any failure is logged and printed by
        // exceptionHandler instead of propagating.
        fragmentLifecycleScope.launch(Dispatchers.IO + exceptionHandler) {
            val catalog = fragment.getCatalog(item.customer, item.catalog)
            // Uses the thumbnail for page 1; if getCatalog returns null, null is passed on to
            // getFile.
            val thumbnailForPage = catalog?.getThumbnailForPage(1)
            val fileSt =
                itemView.resources.getString(
                    R.string.file_absolute_path,
                    Storage.getInstance().getFile(thumbnailForPage).absolutePath
                )
            withContext(
                Dispatchers.Main + exceptionHandler,
                MyDownloadsViewHolderLoadThumbnail(holder, fileSt)
            )
        }
        catalogTitle?.text = item.nameOfCatalog
        catalogDate?.text = formatDate

        // Captured by the click listener below and kept current by the observer of the
        // "actionMode" preference, which defaults to false.
        var actionModeEnabled = false
        val sharedPreferences =
            itemView.context.getSharedPreferences("dk.velrotor.my_downloads", Context.MODE_PRIVATE)
        val isActionModeEnabled = sharedPreferences.booleanLiveData("actionMode", false)
        isActionModeEnabled.observe(lifecycleOwner) { enabled ->
            actionModeEnabled = enabled
        }

        //set onClick listeners
        cardItem.setOnClickListener { v ->
            if (actionModeEnabled) {
                cardItem.isChecked = !cardItem.isChecked
                if (cardItem.isChecked) {
                    idsSelectedItems.add(item)
                    positions.add(bindingAdapterPosition)
                }
                if (!cardItem.isChecked) {
                    idsSelectedItems.remove(item)
                    positions.remove(bindingAdapterPosition)
                }
                interaction?.onItemSelected(
                    bindingAdapterPosition,
                    item,
                    v,
                    idsSelectedItems,
                    positions,
                    true
                )
                handleToDeleteOverlay(cardItem)
            } else {
                // Outside action mode, the flag is written back as false first, and the catalog is
                // opened on IO only when activeDeletions is true, meaning nothing is selected.
                sharedPreferences.edit { putBoolean("actionMode", false) }
                val activeDeletions = idsSelectedItems.isEmpty()
                if (activeDeletions) {
                    fragmentLifecycleScope.launch(
                        Dispatchers.IO,
                        block = MyDownloadsViewHolderOpenCatalog(item, openCatalogHelper)
                    )
                }
            }
        }
    }

    /**
     * Shows the delete overlay while the card is checked and hides it otherwise.
     */
    private fun handleToDeleteOverlay(cardItem: MaterialCardView) {
        if (cardItem.isChecked) overlayForDeleting.visibility =
            View.VISIBLE else overlayForDeleting.visibility = View.GONE

    }

    open fun setupDownloadButton() {
        val buttonResource = if (mIsDownloading) {
            R.drawable.ic_pause_library
        } else {
            R.drawable.ic_resume_library
        }
        downloadButton.setImageResource(buttonResource)
    }

    /**
     * When pagesDownloaded equals pagesTotal, e.g. 12 of 12, or 0 of 0, the progress container is
     * hidden; only setupDownloadVisible shows it again.
     */
    open fun setDownloadProgress(pagesDownloaded: Int, pagesTotal: Int) {
        catalogProgress.progress = pagesDownloaded
        catalogProgress.max = pagesTotal
        if (pagesDownloaded == pagesTotal) {
            progressAndDownloadContainer.visibility = View.GONE
        }
    }

    open fun setIsDownloading(isDownloading: Boolean) {
        this.mIsDownloading = isDownloading
    }

    /**
     * Shows or hides the progress and download container; false maps to GONE, so the space is not
     * kept.
     */
    open fun setupDownloadVisible(visible: Boolean) {
        val downloadVisibility = if (visible) View.VISIBLE else View.GONE
        progressAndDownloadContainer.visibility = downloadVisibility
    }
}
