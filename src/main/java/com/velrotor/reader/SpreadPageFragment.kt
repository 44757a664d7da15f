package com.velrotor.reader

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.ProgressBar
import com.bumptech.glide.Glide
import com.velrotor.reader.base.fragment.AbstractSpreadFragment
import com.velrotor.reader.base.model.Catalog
import com.velrotor.reader.base.model.Spread
import com.velrotor.reader.base.network.DownloadManager
import com.velrotor.reader.base.utils.storage.Storage

/**
 * A spread of the pages in the [SpreadActivity]: one page, or two facing pages. A page not downloaded
 * yet shows its thumbnail, or nothing, under a progress wheel until the reader says it arrived.
 */
class SpreadPageFragment : AbstractSpreadFragment() {

    private lateinit var spread: Spread
    private lateinit var catalog: Catalog
    private var facing = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val args = requireArguments()
        spread = args.getParcelable(EXTRA_SPREAD)!!
        catalog = args.getSerializable(EXTRA_CATALOG) as Catalog
        facing = args.getBoolean(EXTRA_FACING)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.reader_spread_page_fragment, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        showPages()
    }

    override fun getItemId(): Int = spread.hashCode()

    override fun onVisibilityChanged(isVisible: Boolean) {
        if (isVisible) showPages()
    }

    /** Shows the spread's pages as far as they are downloaded. */
    fun showPages() {
        val view = view ?: return
        val left = view.findViewById<ImageView>(R.id.reader_spread_left_page)
        val right = view.findViewById<ImageView>(R.id.reader_spread_right_page)
        // Facing pages meet at the fold; a single page is centred
        showPage(left, spread.leftPage, if (facing) ImageView.ScaleType.FIT_END else ImageView.ScaleType.FIT_CENTER)
        showPage(right, spread.rightPage, if (facing) ImageView.ScaleType.FIT_START else ImageView.ScaleType.FIT_CENTER)
        val missing = listOf(spread.leftPage, spread.rightPage).any { it > 0 && !DownloadManager.pageExists(catalog, it) }
        view.findViewById<ProgressBar>(R.id.reader_spread_progress).visibility = if (missing) View.VISIBLE else View.GONE
    }

    private fun showPage(imageView: ImageView, page: Int, scaleType: ImageView.ScaleType) {
        if (page <= 0) {
            // An empty side keeps its half of a spread (the cover lies on the right)
            imageView.visibility = if (facing) View.INVISIBLE else View.GONE
            return
        }
        imageView.visibility = View.VISIBLE
        imageView.scaleType = scaleType
        imageView.contentDescription = getString(R.string.reader_spread_page, page)
        imageView.setOnClickListener { (requireActivity() as SpreadActivity).onPageClicked(page) }
        val storage = Storage.getInstance()
        val file = listOf(DownloadManager.pageFileName(catalog, page), catalog.getThumbnailForPage(page))
            .firstOrNull { storage.doesFileExists(it) }
        if (file != null) {
            Glide.with(this).load(storage.getFile(file)).into(imageView)
        }
    }

    companion object {
        private const val EXTRA_SPREAD = "extra_spread"
        private const val EXTRA_CATALOG = "extra_catalog"
        private const val EXTRA_FACING = "extra_facing"

        fun newInstance(spread: Spread, catalog: Catalog, facing: Boolean): SpreadPageFragment =
            SpreadPageFragment().apply {
                arguments = Bundle().apply {
                    putParcelable(EXTRA_SPREAD, spread)
                    putSerializable(EXTRA_CATALOG, catalog)
                    putBoolean(EXTRA_FACING, facing)
                }
            }
    }
}
