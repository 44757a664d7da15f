/*
 * Binds a Teaser to a TeaserCardViewHolder and sends a tap on the card to
 * MobileEditionModule.onTeaserItemSelected. A null teaser hides the whole card.
 */
package dk.velrotor.mobile_edition.cards

import android.text.Html
import android.view.View
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.velrotor.reader.base.ContextHolder
import com.velrotor.reader.base.model.Teaser
import dk.velrotor.mobile_edition.MobileEditionModule
import dk.velrotor.mobile_edition.R
import javax.inject.Inject

/** Fills a teaser card: headline, blurb, category, page and picture; a tap opens the article in the issue. */
class ArticleTeaserCardHelper @Inject constructor(private val module: MobileEditionModule) {

    /**
     * Taken once, when the helper is built, from the shared ContextHolder.
     */
    private val appResources = ContextHolder.getInstance().appResources

    fun setupArticleCardView(teaser: Teaser?, holder: TeaserCardViewHolder) {
        if (teaser == null) {
            holder.mRootLayout.visibility = View.GONE
            return
        }
        // Set explicitly because a reused holder may have been hidden earlier for a null teaser.
        holder.mRootLayout.visibility = View.VISIBLE
        // The text views are nullable and skipped by ?. when the card layout lacks them.
        holder.mArticleHeadline?.text = teaser.title
        // The blurb is HTML. A null blurb becomes an empty string before parsing.
        holder.mArticleContent?.text = Html.fromHtml(teaser.getBlurb().orEmpty(), Html.FROM_HTML_MODE_LEGACY)
        holder.mArticleCategory?.text = teaser.category
        holder.mArticlePageNumber?.text = appResources.getString(R.string.teaser_page_number, teaser.page)

        holder.mArticleImage?.let { imageView ->
            val imageUrl = teaser.imageURL
            // Hidden rather than left empty when there is no URL, so a reused card does not keep a
            // stale picture's space.
            if (imageUrl == null) {
                imageView.visibility = View.GONE
            } else {
                imageView.visibility = View.VISIBLE
                // Glide keeps both the source and the resized image on disk, shows missing_image
                // when loading fails and fades the picture in over 400 ms.
                Glide.with(imageView.context)
                    .load(imageUrl)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .error(R.drawable.missing_image)
                    .transition(DrawableTransitionOptions().crossFade(400))
                    .into(imageView)
            }
        }

        // The listener captures this teaser, so each bind points the reused card at its new
        // teaser.
        holder.mRootLayout.setOnClickListener {
            module.onTeaserItemSelected(teaser)
        }
    }
}
