/*
 * Fills a cover-image card from one teaser plus the provisional item given at construction, and
 * attaches its click handlers. setupCoverImageCardView is the entry point. It first writes the
 * date, headline and label texts, loads the teaser image into imageView and loads the front page
 * into coverImageView with Glide, then sets the listeners. Tapping the card shows the module
 * spinner and hands the teaser to the module on the main dispatcher, while tapping the front page
 * opens the catalog through FrontPageCardHelper.ClickListener.
 */
package dk.velrotor.mobile_edition.cards

import android.view.View
import android.widget.ImageView

import com.bumptech.glide.Glide
import com.bumptech.glide.Priority
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.Target.SIZE_ORIGINAL
import com.velrotor.reader.R
import com.velrotor.reader.base.ContextHolder
import com.velrotor.reader.base.model.ProvisionalKt
import com.velrotor.reader.base.model.Teaser
import com.velrotor.reader.base.utils.DateHelper
import com.velrotor.reader.base.utils.StringHelper
import com.velrotor.reader.base.view.AspectImageView
import com.velrotor.reader.view.TopCropImageView
import com.velrotor.reader.view.images.GlideHelper

import dk.velrotor.mobile_edition.MobileEditionModule

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class CoverImageCardHelper(private val module: MobileEditionModule, private val provisional: ProvisionalKt.ProvisionalItem) {
    /**
     * Resources come from the ContextHolder singleton once, when the helper is built, and serve
     * every string lookup below.
     */
    private val appResoures = ContextHolder.getInstance().appResources

    fun setupCoverImageCardView(teaser: Teaser, holder: CoverImageCardViewHolder) {
        createContentForTextView(teaser, holder)
        setupOnClickListeners(teaser, holder)
    }

    private fun setupOnClickListeners(teaser: Teaser, holder: CoverImageCardViewHolder) {
        val coverImageCardHelper = this

        holder.rootLayout.setOnClickListener {
            // The spinner is turned on before the selection coroutine starts, so it is already
            // showing while onTeaserItemSelected runs on the main dispatcher.
            module.setSpinnerState(true)
            GlobalScope.launch(Dispatchers.Main) {
                module.onTeaserItemSelected(teaser)
            }
        }

        holder.coverImageView.setOnClickListener(FrontPageCardHelper.ClickListener(module))
    }

    private fun createContentForTextView(teaser: Teaser, holder: CoverImageCardViewHolder) {
        // date text view
        val publishedDate = teaser.published
        val publishedDateString = DateHelper.convertYYYYMMDD2Format(publishedDate, appResoures.getString(R.string.kiosk_date))
        holder.date.text = StringHelper.upperCaseFirstLetter(publishedDateString)

        // The "today's newspaper" label shows only when the teaser's publishedDate equals today's
        // date; INVISIBLE rather than GONE keeps its space, so the layout does not shift between
        // cards.
        if (DateHelper.getTodaysDate() == teaser.publishedDate) {
            holder.title.visibility = View.VISIBLE
        } else {
            holder.title.visibility = View.INVISIBLE
        }

        // title headline text view
        holder.headline.text = teaser.title
        holder.topStory.text = appResoures.getString(R.string.top_story)
        holder.title.text = appResoures.getString(R.string.todays_newspaper)

        if (teaser.imageURL != null) {
            holder.imageView.visibility = View.VISIBLE
            // Square images are fitted whole; otherwise a TopCropImageView gets MATRIX scaling,
            // and any other image view keeps its current scale type.
            if (teaser.squareImages != null) {
                holder.imageView.scaleType = ImageView.ScaleType.FIT_CENTER
            } else if (holder.imageView is TopCropImageView) {
                holder.imageView.scaleType = ImageView.ScaleType.MATRIX
            }
            if (holder.imageView is AspectImageView) {
                // The teaser's image width and height are truncated to Int to form the view's
                // aspect ratio.
                holder.imageView.setAspectRatio(teaser.imageWidth.toInt(), teaser.imageHeight.toInt())
            }
            fetchImageToImageView(teaser.imageURL, holder.imageView)
        } else {
            // Without an image URL the view is GONE and no load is started.
            holder.imageView.visibility = View.GONE
        }

        // front page image
        holder.coverImageView.setAspectRatio(provisional.largestFrontPage?.width
                ?: 0, provisional.largestFrontPage?.height ?: 0)

        var url: String? = null
        // A front-page URL is picked only when there is more than one front page: the first one's
        // highest-resolution image URL, which may itself be null. With one front page or none, url
        // stays null.
        if (provisional.frontPages.size > 1) {
            val frontPage = provisional.frontPages[0]
            val frontPageImage = frontPage.findImageWithHighestResolution()
            url = frontPageImage?.url
        }

        // A null url falls back to coverImageUrl. A failed load shows the placeholder drawable.
        // The image loads at its original size with high priority, fades in over 400 ms, and
        // reports errors to GlideHelper's logger.
        Glide.with(holder.coverImageView.context)
                .load(url ?: provisional.coverImageUrl)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .apply(RequestOptions()
                        .error(R.drawable.card_front_page_placeholder)
                        .override(SIZE_ORIGINAL, SIZE_ORIGINAL)
                        .priority(Priority.HIGH))
                .transition(DrawableTransitionOptions().crossFade(400))
                .listener(GlideHelper.getExceptionLoggerListener())
                .into(holder.coverImageView)
    }

    private fun fetchImageToImageView(imageUrl: String, imageView: ImageView) {
        // An empty URL starts no request, so the view keeps whatever drawable it already holds.
        if (imageUrl.isNotEmpty()) {
            Glide.with(imageView.context)
                    .load(imageUrl)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .apply(RequestOptions()
                            .error(R.drawable.card_front_page_placeholder)
                            .override(SIZE_ORIGINAL, SIZE_ORIGINAL)
                            .priority(Priority.HIGH))
                    .into(imageView)
        }
    }
}
