/*
 * Shows an article's images in a ViewPager2, one page each. The toolbar subtitle gives the
 * position and a text view shows the caption of the selected page. createIntent passes the images
 * as a Serializable ArrayList, together with the title, and onCreate reads both back. The inner
 * adapter binds each page with Glide: it loads the first of the large and medium images whose file
 * exists in the Storage, or else the first non-empty URL.
 */
package com.velrotor.reader

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.text.HtmlCompat
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.bumptech.glide.Glide
import com.google.android.material.appbar.MaterialToolbar
import com.velrotor.reader.base.model.Article
import com.velrotor.reader.base.model.Image
import com.velrotor.reader.base.utils.storage.Storage
import dagger.hilt.android.AndroidEntryPoint

/**
 * The pictures of an article, one at a time with its caption, swiped through. Each comes from the issue's
 * folder of the Storage once downloaded, from its URL until then.
 */
@AndroidEntryPoint
class ImageGalleryActivity : Hilt_ImageGalleryActivity() {

    private lateinit var images: List<Image>

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Needs the extra from createIntent: without it, the cast of null to the non-null
        // ArrayList throws.
        @Suppress("UNCHECKED_CAST")
        images = intent.getSerializableExtra(EXTRA_IMAGES) as ArrayList<Image>
        setContentView(R.layout.reader_image_gallery_activity)
        val toolbar = findViewById<MaterialToolbar>(R.id.reader_gallery_toolbar)
        // The title may hold HTML markup. A missing title becomes empty.
        toolbar.title = HtmlCompat.fromHtml(intent.getStringExtra(EXTRA_TITLE).orEmpty(), HtmlCompat.FROM_HTML_MODE_COMPACT)
        toolbar.setNavigationOnClickListener { finish() }
        val caption = findViewById<TextView>(R.id.reader_gallery_caption)

        val pager = findViewById<ViewPager2>(R.id.reader_gallery_pager)
        pager.adapter = ImageAdapter()
        pager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                // Positions count from 0, so the first of 5 images passes 1 and 5 to the string.
                toolbar.subtitle = getString(R.string.reader_gallery_position, position + 1, images.size)
                caption.text = HtmlCompat.fromHtml(images[position].caption, HtmlCompat.FROM_HTML_MODE_COMPACT)
                // An empty caption hides the caption view.
                caption.visibility = if (images[position].caption.isEmpty()) View.GONE else View.VISIBLE
            }
        })
    }

    private inner class ImageAdapter : RecyclerView.Adapter<ImageViewHolder>() {

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ImageViewHolder =
            ImageViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.reader_gallery_image_item, parent, false))

        override fun getItemCount(): Int = images.size

        override fun onBindViewHolder(holder: ImageViewHolder, position: Int) {
            val image = images[position]
            val storage = Storage.getInstance()
            // Large comes before medium, and empty URLs drop out. With both empty, Glide gets
            // null.
            val urls = listOf(image.large, image.medium).filter { it.isNotEmpty() }
            // The first URL whose stored file exists wins. With large not on disk but medium
            // stored, the medium file shows. With nothing stored, the first URL is loaded instead.
            val stored = urls.map { image.getImageLocation(it) }.firstOrNull { storage.doesFileExists(it) }
            Glide.with(holder.image)
                .load(if (stored != null) storage.getFile(stored) else urls.firstOrNull())
                .into(holder.image)
            // The caption doubles as the image's accessibility text.
            holder.image.contentDescription = image.caption
        }
    }

    private class ImageViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val image: ImageView = view.findViewById(R.id.reader_gallery_image)
    }

    companion object {
        private const val EXTRA_IMAGES = "extra_images"
        private const val EXTRA_TITLE = "extra_title"

        /**
         * Wrapping the images in an ArrayList makes the list Serializable for the extra, so Image
         * must be Serializable too.
         */
        fun createIntent(context: Context, article: Article): Intent =
            Intent(context, ImageGalleryActivity::class.java)
                .putExtra(EXTRA_IMAGES, ArrayList(article.images))
                .putExtra(EXTRA_TITLE, article.title)
    }
}
