/*
 * Fills a front-page card from the provisional item given at construction and routes taps on it to
 * the module's catalog. setupCardView sets the image aspect ratio, title text and date, and loads
 * the cover with Glide. It then attaches click handlers and shows or hides the articles button.
 * Each holder view is nullable, so any step whose view is absent from the layout is skipped.
 */
package dk.velrotor.mobile_edition.cards

import android.view.View

import com.bumptech.glide.Glide
import com.bumptech.glide.Priority
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.Target.SIZE_ORIGINAL
import com.velrotor.reader.base.ContextHolder
import com.velrotor.reader.base.model.ProvisionalKt
import com.velrotor.reader.base.utils.DateHelper
import com.velrotor.reader.view.images.GlideHelper

import dk.velrotor.mobile_edition.MobileEditionModule
import dk.velrotor.mobile_edition.R

import javax.inject.Inject

class FrontPageCardHelper @Inject constructor(private var module: MobileEditionModule, private var provisional: ProvisionalKt.ProvisionalItem) {
    private val appResoures = ContextHolder.getInstance().appResources

    fun setupCardView(holder: FrontPageCardViewHolder, hasArticles: Boolean) {
        provisional.largestFrontPage?.let {
            holder.frontPageImage?.setAspectRatio(it.width, it.height)
        }
        //set front page text
        holder.frontPageText?.let {
            it.text = provisional.titleWithNoDate
        }
        //set date
        holder.frontPageDate?.let {
            it.text = DateHelper.convertYYYYMMDD2Format(provisional.publicationDate, appResoures.getString(R.string.cover_card_date))
            it.visibility = if (provisional.isFromTitles) View.GONE else View.VISIBLE
        }
        //set frontpage image
        holder.frontPageImage?.let {
            // Today's or tomorrow's edition counts as current and loads with HIGH priority; any
            // other date uses NORMAL.
            val todayEdition = provisional.publicationDate == DateHelper.getTodaysDate() || provisional.publicationDate == DateHelper.getTomorrowsDate()
            Glide.with(it.context).load(provisional.coverImageUrl)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .apply(RequestOptions()
                            .override(SIZE_ORIGINAL, SIZE_ORIGINAL)
                            .error(R.drawable.card_front_page_placeholder)
                            .priority(if (todayEdition) Priority.HIGH else Priority.NORMAL))
                    .transition(DrawableTransitionOptions().crossFade(400))
                    .listener(GlideHelper.getExceptionLoggerListener())
                    .into(it)
        }

        holder.frontPageCardView?.setOnClickListener(ClickListener(module))

        // The button gets the catalog listener whenever it exists, but it is visible only when
        // hasArticles is true; otherwise GONE removes its space.
        if (holder.quickButtonArticles != null) {
            holder.quickButtonArticles?.setOnClickListener(ClickListener(module))

            if (hasArticles) {
                holder.quickButtonArticles?.visibility = View.VISIBLE
            } else {
                holder.quickButtonArticles?.visibility = View.GONE
            }
        }
    }

    /**
     * This listener is shared by this card and the cover-image card. Any tap, whatever the view,
     * calls openCatalog on the module it was built with.
     */
    class ClickListener(private val module: MobileEditionModule) : View.OnClickListener {
        override fun onClick(v: View?) {
            module.openCatalog()
        }
    }
}
