/*
 * Shows article teasers in a RecyclerView. Each row's layout depends on whether its title matches
 * a registered narrated article and on whether the module uses the row design or the classic
 * top-image design. A new list goes through submitList to an AsyncListDiffer, which diffs it and
 * drives the adapter. getItemViewType compares each row's title against the narrated list to pick
 * one of two view holders. The holders set text and styling, load images with Glide depending on
 * the image's aspect ratio, and send taps to the optional Interaction.
 * registerListOfNarratedArticles and provisional should be set before rows are created or bound,
 * because both are read only at those moments.
 */
package dk.velrotor.article_teaser

import android.graphics.Color
import android.text.Html
import android.text.Spanned
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.view.OneShotPreDrawListener
import androidx.recyclerview.widget.AsyncListDiffer
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.bumptech.glide.request.RequestOptions
import com.velrotor.reader.base.ContextHolder
import com.velrotor.reader.base.model.NarratedArticle
import com.velrotor.reader.base.model.ProvisionalItem
import com.velrotor.reader.base.model.Teaser
import com.velrotor.reader.base.model.json.modules.ArticleTeaserModuleConfiguration
import com.velrotor.reader.base.utils.Logging
import com.velrotor.reader.base.utils.Screen
import com.velrotor.reader.base.view.helpers.ImposeModuleSettingsHelper
import java.text.SimpleDateFormat
import java.util.Date
import java.util.TimeZone
import kotlin.math.floor

/**
 * Adapter for teaser rows. moduleConfiguration fixes the design for every holder it creates, and
 * the optional interaction receives row taps and audio playback requests.
 */
class ArticleTeaserAdapter(
    private val interaction: Interaction? = null,
    val moduleConfiguration: ArticleTeaserModuleConfiguration
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Tells AsyncListDiffer how to match old and new FormattedTeaser entries when a list is
     * submitted.
     */
    val DIFF_CALLBACK: DiffUtil.ItemCallback<FormattedTeaser> = FormattedTeaserDiffCallback()
    /**
     * View type returned by getItemViewType when a row's title matches a narrated article. The
     * layout builders treat any other value as a row without narration.
     */
    private val TYPE_NARRATED = 1
    private val TYPE_NO_NARRATED = 2

    /**
     * Owns the current list, so getItemCount, getItemViewType and onBindViewHolder all read
     * differ.currentList rather than keeping a list of their own.
     */
    private val differ: AsyncListDiffer<FormattedTeaser> = AsyncListDiffer<FormattedTeaser>(this, DIFF_CALLBACK)

    /**
     * Narrated articles are matched to rows by title only. Replacing this list does not notify the
     * adapter, so rows keep their view type until they are bound again.
     */
    private var narratedArticlesList = listOf<NarratedArticle>()
    /**
     * Passed to ArticleTeaser holders only when they are created, so a change here reaches only
     * holders inflated afterwards.
     */
    var provisional: ProvisionalItem? = null

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {

        // Row module design was designed to match the content width of the page
        // For this purpose, we use the algorithm below to calculate the window size, subtract paddings and margins
        val numberOfScreens = if (Screen.isBigScreen()) { 2 } else { 1 }
        // Width in pixels of the smallest screen side, shared between the panes. Example: 360 dp
        // at density 3.0 gives 1080 px on one screen; on a big screen, 600 dp at density 2.0 gives
        // 1200 / 2 = 600 px.
        val windowSize = parent.resources.configuration.smallestScreenWidthDp *
                parent.resources.displayMetrics.density / numberOfScreens
        // Each row takes 90% of that width, rounded down: 1080 px gives 972 px and 600 px gives
        // 540 px.
        val articleWidth = floor((windowSize) * 0.9).toInt()

        // The design flag picks the layout family, and viewType then picks the narrated or
        // non-narrated variant inside it.
        return if (moduleConfiguration.useRowDesign) {
            getRowLayoutViewHolder(parent, viewType, articleWidth)
        } else {
            getClassicLayoutViewHolder(parent, viewType, articleWidth)
        }
    }

    /**
     * Inflates the row-design layouts. The new holder's width is forced to articleWidth, so the
     * layout's own width is overridden.
     */
    protected fun getRowLayoutViewHolder(parent: ViewGroup, viewType: Int, articleWidth: Int): RecyclerView.ViewHolder {
        return if (viewType == TYPE_NARRATED) {
            ArticleTeaser(
                LayoutInflater.from(parent.context).inflate(R.layout.article_teaser_row_layout,
                    parent,
                    false),
                provisional,
                moduleConfiguration,
                interaction
            ).apply { itemView.layoutParams.width = articleWidth }
        } else {
            ArticleTeaserWithoutNarrated(
                LayoutInflater.from(parent.context).inflate(R.layout.article_teaser_row_layout_no_narr,
                    parent,
                    false),
                moduleConfiguration,
                interaction
            ).apply { itemView.layoutParams.width = articleWidth }
        }
    }

    /**
     * Same as the row builder but uses the classic top-image layouts. The narrated variant gets
     * the provisional item for playback requests.
     */
    protected fun getClassicLayoutViewHolder(parent: ViewGroup, viewType: Int, articleWidth: Int): RecyclerView.ViewHolder {
        return if (viewType == TYPE_NARRATED) {
            ArticleTeaser(
                LayoutInflater.from(parent.context).inflate(R.layout.article_teaser_normal_top_image_layout,
                    parent,
                    false),
                provisional,
                moduleConfiguration,
                interaction
            ).apply { itemView.layoutParams.width = articleWidth }
        } else {
            ArticleTeaserWithoutNarrated(
                LayoutInflater.from(parent.context).inflate(R.layout.article_teaser_normal_top_image_layout_no_narr,
                    parent,
                    false),
                moduleConfiguration,
                interaction
            ).apply { itemView.layoutParams.width = articleWidth }
        }
    }

    /**
     * Scans the whole narrated list for every call and returns TYPE_NARRATED on the first title
     * that is equal, so the cost grows with the number of narrated articles.
     */
    override fun getItemViewType(position: Int): Int {
        for (i in narratedArticlesList) {
            if (differ.currentList.get(position).title.equals(i.title)) {
                return TYPE_NARRATED
            }
        }

        return TYPE_NO_NARRATED
    }

    /**
     * Only ArticleTeaser receives the narrated list, because it needs the list to show durations
     * and start playback. Holders of any other type are left unbound.
     */
    override fun onBindViewHolder(
        holder: RecyclerView.ViewHolder, position: Int
    ) {
            if (holder is ArticleTeaser) {
                val item = differ.currentList.get(position) as FormattedTeaser
                holder.bind(item, narratedArticlesList, moduleConfiguration)
            } else if (holder is ArticleTeaserWithoutNarrated) {
                val item = differ.currentList.get(position) as FormattedTeaser
                holder.bind(item, moduleConfiguration)
            }
    }

    /**
     * Cancels pending Glide loads and clears the images of narrated holders so a reused view does
     * not show or receive the previous row's picture. The blurred background is cleared only when
     * the layout contains it.
     */
    override fun onViewRecycled(holder: RecyclerView.ViewHolder) {
        super.onViewRecycled(holder)
        if (holder is ArticleTeaser) {
            if (holder.articleTeaserBackgroundImage != null) {
                Glide.with(holder.articleTeaserBackgroundImage.context)
                    .clear(holder.articleTeaserBackgroundImage)
            }
            Glide.with(holder.articleTeaserImage.context)
                .clear(holder.articleTeaserImage)
        }
    }

    /**
     * Counts the differ's current list, so the count changes only after a submitted list has been
     * applied.
     */
    override fun getItemCount(): Int {
        return differ.currentList.size
    }

    /**
     * The differ compares the new list with the current one and dispatches the resulting inserts,
     * removals and moves to this adapter.
     */
    fun submitList(list: List<FormattedTeaser>) {
        differ.submitList(list)
    }

    /**
     * Stores the list used both for view types and for binding narrated rows. Call it before
     * submitList so the first layout pass picks the right holders.
     */
    fun registerListOfNarratedArticles(list: List<NarratedArticle>) {
        narratedArticlesList = list
    }

    /**
     * Callbacks from the view holders. onItemSelected receives the holder's adapter position and
     * the underlying teaser, and launchAudioPlayback receives the narrated article whose title
     * matched plus the adapter's provisional item.
     */
    interface Interaction {
        fun onItemSelected(position: Int, item: Teaser)
        fun launchAudioPlayback(narratedArticle: NarratedArticle, provisional: ProvisionalItem?)
    }

    /**
     * Snapshot of a Teaser taken when it is constructed, with the blurb already parsed from HTML
     * so binding does not parse it again. externalID holds the teaser's refID.
     */
    class FormattedTeaser(teaser: Teaser) {
        val title: String?
        val imageURL: String?
        val imageWidth: Float
        val imageHeight: Float
        val externalID: String?
        val formattedBlurb: Spanned
        val page: Int
        val teaser: Teaser

        init {
            title = teaser.title
            imageURL = teaser.imageURL
            imageWidth = teaser.imageWidth
            imageHeight = teaser.imageHeight
            externalID = teaser.refID
            // The blurb is parsed with legacy HTML mode. A null blurb becomes an empty Spanned, so
            // formattedBlurb is never null.
            formattedBlurb = if (teaser.getBlurb() != null) Html.fromHtml(
                teaser.getBlurb(),
                Html.FROM_HTML_MODE_LEGACY
            ) else Html.fromHtml("")
            page = teaser.page
            this.teaser = teaser
        }
    }

    /**
     * Holder for rows that have a narrated article. Besides text and image it shows the audio
     * duration and starts playback from the play button, and in the row design also from the
     * image.
     */
    open class ArticleTeaser(
        itemView: View,
        private val provisional: ProvisionalItem?,
        moduleConfiguration: ArticleTeaserModuleConfiguration,
        private val interaction: Interaction?
    ) : RecyclerView.ViewHolder(itemView) {
        /**
         * Set by bind and read by the click listener, which uses !!, so a row must be bound before
         * it can be tapped.
         */
        private var boundItem: FormattedTeaser? = null

        val articleTeaserConstraintLayout: ConstraintLayout = itemView.findViewById(R.id.cl_article_teaser_module) as ConstraintLayout
        val articleTeaserHeadline: TextView = itemView.findViewById(R.id.article_teaser_headline) as TextView
        val articleSubtitle: TextView = itemView.findViewById(R.id.article_teaser_subtitle_text) as TextView
        val articlePageNumber: TextView = itemView.findViewById(R.id.article_teaser_page_number) as TextView
        val llContent: LinearLayout = itemView.findViewById(R.id.ll_content) as LinearLayout
        /**
         * Safe cast: null when the layout has no blurred image view or it is not an ImageView, so
         * every use of it is null-guarded.
         */
        val articleTeaserBackgroundImage: ImageView? = itemView.findViewById<View>(R.id.article_teaser_blured_image) as? ImageView
        val articleTeaserImage: ImageView = itemView.findViewById<View>(R.id.article_teaser_image) as ImageView
        val narratedTeaserContainer: ConstraintLayout = itemView.findViewById<View>(R.id.narrated_teaser_layout_container) as ConstraintLayout
        /**
         * Optional for the same reason, so its listener is set with a safe call.
         */
        val playNarratedTeaserBtn: ImageButton? =
            itemView.findViewById<View>(R.id.play_narrated_article_teaser) as? ImageButton
        var narratedTeaserDuration: TextView = itemView.findViewById(R.id.article_audio_duration_tv)

        init {
            try {
                // A missing or empty colour keeps the layout's own background. Color.parseColor
                // throws IllegalArgumentException for an unrecognised string, which is caught and
                // only logged.
                if (moduleConfiguration.getModuleItemBackgroundColor() != null && moduleConfiguration.getModuleItemBackgroundColor().isNotEmpty()) {
                    articleTeaserConstraintLayout.setBackgroundColor(Color.parseColor(moduleConfiguration.getModuleItemBackgroundColor()))
                }
            } catch (e: IllegalArgumentException) {
                Logging.debug(this,
                    "error parsing color in article teaser adapter")
            }
            // Created once per holder. It reads adapterPosition and boundItem when tapped, so it
            // always reports the row currently bound.
            articleTeaserConstraintLayout.setOnClickListener(View.OnClickListener { if (interaction != null) interaction.onItemSelected(adapterPosition,
                boundItem!!.teaser) })

        }

        /**
         * Gives access to the item last passed to bind.
         */
        fun getBoundItem(): FormattedTeaser? {
            return boundItem
        }

        fun setBoundItem(boundItem: FormattedTeaser?) {
            this.boundItem = boundItem
        }

        /**
         * Binds one row. Steps run in order: layout sizing, narration visibility, text, a pre-draw
         * pass, duration, listeners, page number and image. Later visibility steps override
         * earlier ones.
         */
        fun bind(item: FormattedTeaser, narratedArticles: List<NarratedArticle>, moduleConfiguration: ArticleTeaserModuleConfiguration) {
                boundItem = item

                // The classic design resizes the content area: 140 scaled units when an image is
                // shown, 340 when there is none. The image and narration container are hidden in
                // the second case.
                if (!moduleConfiguration.useRowDesign) {
                    if (item.imageURL != null && !item.imageURL.isNullOrEmpty()) {
                        articleTeaserImage.visibility = View.VISIBLE
                        narratedTeaserContainer.visibility = View.VISIBLE
                        val lp = llContent.layoutParams
                        lp.height = Screen.calculateDensitySize(ContextHolder.getInstance().context, 140)
                        llContent.layoutParams = lp
                    } else {
                        articleTeaserImage.visibility = View.GONE
                        narratedTeaserContainer.visibility = View.GONE
                        val lp = llContent.layoutParams
                        lp.height = Screen.calculateDensitySize(ContextHolder.getInstance().context, 340)
                        llContent.layoutParams = lp
                    }
                }

                // Runs after the image branch so that, when narration is disabled in resources,
                // the container stays hidden even if the branch above showed it.
                if (!ContextHolder.getInstance().appResources.getBoolean(R.bool.enable_narrated_articles) ) {
                    narratedTeaserContainer.visibility = View.GONE
                }

                articleTeaserHeadline.text = item.title
                ImposeModuleSettingsHelper().imposeTextSettings(
                    ContextHolder.getInstance().context,
                    articleTeaserHeadline,
                    moduleConfiguration.moduleItemHeadlineSize,
                    moduleConfiguration.moduleItemHeadlineFont,
                    moduleConfiguration.moduleItemHeadlineColor)
                articleSubtitle.text = item.formattedBlurb
                ImposeModuleSettingsHelper().imposeTextSettings(
                    ContextHolder.getInstance().context,
                    articleSubtitle,
                    moduleConfiguration.moduleItemSubheadlineSize,
                    moduleConfiguration.moduleItemSubheadlineFont,
                    moduleConfiguration.moduleItemSubheadlineColor)

                /*
                 * Runs once the content view has been measured, just before
                 * it is drawn, using an AndroidX OneShotPreDrawListener
                 */
                OneShotPreDrawListener.add(llContent, ArticleTeaserPreDraw(llContent, this))

                // Every narrated entry whose title equals the teaser's writes the duration text,
                // so with duplicate titles the last match wins.
                for ((i, narratedArticle) in narratedArticles.withIndex()) {
                    if (item.teaser.title  == narratedArticle.title) {
                        if (moduleConfiguration.useRowDesign) {
                            // The duration is formatted as a time in GMT with minutes of the hour.
                            // Example: 125 s becomes 125000 ms, shown as "2:05"; 3725 s also shows
                            // "2:05" because the hour is dropped.
                            val formater = SimpleDateFormat("m:ss")
                            formater.timeZone = TimeZone.getTimeZone("GMT")
                            narratedTeaserDuration.text =
                                formater.format(Date((narratedArticle.duration * 1000).toLong()))
                        } else {
                            // convertSeconds gives whole minutes within the hour (125 s becomes
                            // 2), and the loop keeps only the digits of that localised string to
                            // recover the count.
                            val formattedDuration = convertSeconds(narratedArticle.duration)
                            val sb = StringBuilder()
                            for (j in 0 until formattedDuration.length) {
                                val tmp = formattedDuration[j]
                                if (Character.isDigit(tmp)) {
                                    sb.append(tmp)
                                }
                            }
                            val result = sb.toString()
                            // Needs at least one digit in the formatted string, because toInt
                            // throws NumberFormatException on an empty result.
                            val quantity = result.toInt()
                            var duration =
                                ContextHolder.getInstance().appResources.getQuantityString(R.plurals.minutes,
                                    quantity)
                            // Under one minute the minute count is 0, so the seconds plural is
                            // chosen with the raw seconds instead. Example: 45 s selects the
                            // seconds form for 45.
                            if (quantity == 0) {
                                duration =
                                    ContextHolder.getInstance().appResources.getQuantityString(R.plurals.seconds,
                                        narratedArticle.duration.toInt())
                            }
                            narratedTeaserDuration.text = duration
                        }
                    }

                }

                // Replaces the listener set by any earlier bind. The lambda captures this item and
                // narrated list, and each entry with a matching title starts one playback call.
                playNarratedTeaserBtn?.setOnClickListener {
                    for ((i, narratedArticle) in narratedArticles.withIndex()) {
                        if (item.title == narratedArticle.title) {
                            if (interaction != null) {
                                interaction.launchAudioPlayback(narratedArticles[i], provisional)
                            }
                        }
                    }
                }

                // In the row design the image also acts as a play control with the same title
                // matching. The classic design leaves the image listener as it is.
                if (moduleConfiguration.useRowDesign) {
                    articleTeaserImage.setOnClickListener {
                        for ((i, narratedArticle) in narratedArticles.withIndex()) {
                            if (item.title == narratedArticle.title) {
                                if (interaction != null) {
                                    interaction.launchAudioPlayback(narratedArticles[i], provisional)
                                }
                            }
                        }
                    }
                }

                // Fills the page placeholder of the localised "page" string with the teaser's page
                // number.
                articlePageNumber.text = ContextHolder.getInstance().appResources.getString(R.string.page, item.page)

                // Image loading comes last so the visibility chosen above is already in place when
                // Glide starts.
                handleTeaserImage(item, moduleConfiguration)
            }

        /*
         * Wide images are centred and the blurred background is hidden.
         * Tall and roughly square images are shown over a blurred copy of themselves.
         */
        protected fun handleTeaserImage(articleTeaser: FormattedTeaser, moduleConfiguration: ArticleTeaserModuleConfiguration) {

            // In the row design, a teaser without an image gets a transparent narration container
            // background. Loading still continues below with the empty URL.
            if (articleTeaser.imageURL == null || articleTeaser.imageURL.isNullOrEmpty() ) {
                if (moduleConfiguration.useRowDesign) {
                    narratedTeaserContainer.setBackgroundColor(Color.TRANSPARENT)
                }
            }

            // Compares the sides with a 10% margin. 1000x800: 880 < 1000, so wide. 800x1000: tall.
            // 1000x950: 1045 is not below 1000 and 950 is not above 1000, so the near-square
            // branch.
            if (articleTeaser.imageHeight * 1.1f < articleTeaser.imageWidth) {
                // Hide Blurred version and show "smaller" version
                articleTeaserImage.scaleType = ImageView.ScaleType.CENTER
                articleTeaserBackgroundImage?.visibility = View.GONE

                Glide.with(articleTeaserImage.context)
                        .load(articleTeaser.imageURL)
                        .apply(RequestOptions()
                                .error(R.drawable.ic_article_teaser_no_image_play))
                        .transition(DrawableTransitionOptions().crossFade(400))
                        .into(articleTeaserImage)
            } // more height than width
            else if (articleTeaser.imageHeight > articleTeaser.imageWidth) {
                if (moduleConfiguration.useRowDesign) {
                    articleTeaserImage.scaleType = ImageView.ScaleType.FIT_XY
                } else {
                    articleTeaserImage.scaleType = ImageView.ScaleType.FIT_CENTER
                }

                // run is used because the view is nullable. The blurred copy loads the same URL
                // through ArticleGlideSimpleBlurTransformation and fills the view with
                // CENTER_CROP.
                articleTeaserBackgroundImage?.run {
                    scaleType = ImageView.ScaleType.CENTER_CROP
                    visibility = View.VISIBLE
                    Glide.with(articleTeaserBackgroundImage.context)
                            .load(articleTeaser.imageURL)
                            .transition(DrawableTransitionOptions().crossFade(400))
                            .transform(ArticleGlideSimpleBlurTransformation())
                            .into(articleTeaserBackgroundImage)
                }

                Glide.with(articleTeaserImage.context)
                        .load(articleTeaser.imageURL)
                        .apply(RequestOptions()
                                .error(R.drawable.ic_article_teaser_no_image_play))
                        .transition(DrawableTransitionOptions().crossFade(400))
                        .into(articleTeaserImage)
            } // width and height roughly the same
            else {
                // Near-square images also get the blurred background, but its scale type is not
                // set here, so it keeps whatever it had from the layout or an earlier bind.
                if (moduleConfiguration.useRowDesign) {
                    articleTeaserImage.scaleType = ImageView.ScaleType.FIT_XY
                } else {
                    articleTeaserImage.scaleType = ImageView.ScaleType.FIT_CENTER
                }

                // Same blurred load as the tall branch, so the near-square picture is also shown
                // over a blurred copy of itself.
                articleTeaserBackgroundImage?.run {
                    visibility = View.VISIBLE
                    Glide.with(articleTeaserBackgroundImage.context)
                            .load(articleTeaser.imageURL)
                            .transition(DrawableTransitionOptions().crossFade(400))
                            .transform(ArticleGlideSimpleBlurTransformation())
                            .into(articleTeaserBackgroundImage)
                }

                Glide.with(articleTeaserImage.context)
                        .load(articleTeaser.imageURL)
                        .apply(RequestOptions()
                                .error(R.drawable.ic_article_teaser_no_image_play))
                        .transition(DrawableTransitionOptions().crossFade(400))
                        .into(articleTeaserImage)
            }
        }

        /**
         * Integer division: s % 3600 / 60 gives minutes within the hour, so 3725 s gives 2. That
         * number fills the na_play_time string.
         */
        private fun convertSeconds(s: Long): String {
            return ContextHolder.getInstance().appResources.getString(R.string.na_play_time, s.toInt() % 3600 / 60)
        }
    }

    /**
     * Holder for rows without narration. It restores or changes ConstraintLayout constraints
     * depending on whether the row has an image, and loads its background image as a bitmap.
     */
    class ArticleTeaserWithoutNarrated (
        itemView: View,
        moduleConfiguration: ArticleTeaserModuleConfiguration,
        private val interaction: Interaction?
    ) : RecyclerView.ViewHolder(itemView) {
        private var boundItem: FormattedTeaser? = null

        val articleTeaserConstraintLayout: ConstraintLayout = itemView.findViewById(R.id.cl_article_teaser_module) as ConstraintLayout
        val articleTeaserHeadline: TextView = itemView.findViewById(R.id.article_teaser_headline) as TextView
        val articleSubtitle: TextView = itemView.findViewById(R.id.article_teaser_subtitle_text) as TextView
        val articlePageNumber: TextView = itemView.findViewById(R.id.article_teaser_page_number) as TextView
        val llContent: LinearLayout = itemView.findViewById(R.id.ll_content) as LinearLayout
        /**
         * Nullable cast: null when the view is absent, but a view with this id that is not an
         * ImageView would throw ClassCastException.
         */
        val articleTeaserBackgroundImage: ImageView? = itemView.findViewById<View>(R.id.article_teaser_blured_image) as ImageView?
        val articleTeaserImage: ImageView = itemView.findViewById<View>(R.id.article_teaser_image) as ImageView
        /**
         * Copied right after inflation, before any bind changes it, so a row with an image can
         * return to the layout's original constraints after the holder was reused for a row
         * without one.
         */
        private val originalConstraints: ConstraintSet = ConstraintSet().apply { clone(articleTeaserConstraintLayout) }

        init {
            try {
                if (moduleConfiguration.getModuleItemBackgroundColor() != null && moduleConfiguration.getModuleItemBackgroundColor().isNotEmpty()) {
                    articleTeaserConstraintLayout.setBackgroundColor(Color.parseColor(moduleConfiguration.getModuleItemBackgroundColor()))
                }
            } catch (e: IllegalArgumentException) {
                Logging.debug(this,
                    "error parsing color in article teaser adapter")
            }
            // Same rule as ArticleTeaser: the tap reports adapterPosition and needs bind to have
            // set boundItem first.
            articleTeaserConstraintLayout.setOnClickListener(View.OnClickListener { if (interaction != null) interaction.onItemSelected(adapterPosition,
                boundItem!!.teaser) })

        }

        fun getBoundItem(): FormattedTeaser? {
            return boundItem
        }

        fun setBoundItem(boundItem: FormattedTeaser?) {
            this.boundItem = boundItem
        }

        /**
         * Handles sizing or constraints first, then text, a pre-draw pass and the page number.
         * Images load only when the teaser has a URL.
         */
        fun bind(item: FormattedTeaser, moduleConfiguration: ArticleTeaserModuleConfiguration) {

            boundItem = item

            // The classic design shows or hides both image views and sets the content height to
            // 140 or 340 scaled units. With no image, nothing is loaded into the hidden views.
            if (!moduleConfiguration.useRowDesign) {
                if (item.imageURL != null && !item.imageURL.isNullOrEmpty()) {
                    articleTeaserImage.visibility = View.VISIBLE
                    articleTeaserBackgroundImage?.visibility = View.VISIBLE
                    val lp = llContent.layoutParams
                    lp.height = Screen.calculateDensitySize(ContextHolder.getInstance().context, 140)
                    llContent.layoutParams = lp
                    handleImageProcessing(item, articleTeaserImage, articleTeaserBackgroundImage, moduleConfiguration)
                } else {
                    articleTeaserImage.visibility = View.GONE
                    articleTeaserBackgroundImage?.visibility = View.GONE
                    val lp = llContent.layoutParams
                    lp.height = Screen.calculateDensitySize(ContextHolder.getInstance().context, 340)
                    llContent.layoutParams = lp
                }
            } else {
                // The row design keeps the image views as they are and only changes constraints,
                // so every bind must set them one way or the other or a reused holder keeps the
                // last arrangement.
                if (item.imageURL != null && !item.imageURL.isNullOrEmpty()) {
                    // Restores the snapshot taken at construction, undoing the start anchoring
                    // applied for a row without an image.
                    originalConstraints.applyTo(articleTeaserConstraintLayout)
                    handleImageProcessing(item, articleTeaserImage, articleTeaserBackgroundImage, moduleConfiguration)
                } else {
                    // Without an image, the content is anchored to the start of the parent
                    val set = ConstraintSet()
                    // Cloning the current state changes only llContent's start edge and keeps all
                    // other constraints.
                    set.clone(articleTeaserConstraintLayout)
                    set.clear(llContent.id, ConstraintSet.START)
                    set.connect(llContent.id, ConstraintSet.START, ConstraintSet.PARENT_ID, ConstraintSet.START)
                    set.applyTo(articleTeaserConstraintLayout)
                }
            }

            articleTeaserHeadline.text = item.title
            ImposeModuleSettingsHelper().imposeTextSettings(
                ContextHolder.getInstance().context,
                articleTeaserHeadline,
                moduleConfiguration.moduleItemHeadlineSize,
                moduleConfiguration.moduleItemHeadlineFont,
                moduleConfiguration.moduleItemHeadlineColor)
            articleSubtitle.text = item.formattedBlurb
            ImposeModuleSettingsHelper().imposeTextSettings(
                ContextHolder.getInstance().context,
                articleSubtitle,
                moduleConfiguration.moduleItemSubheadlineSize,
                moduleConfiguration.moduleItemSubheadlineFont,
                moduleConfiguration.moduleItemSubheadlineColor)

            /*
             * Runs once the content view has been measured, just before
             * it is drawn, using an AndroidX OneShotPreDrawListener
             */
            OneShotPreDrawListener.add(llContent, ArticleTeaserWithoutNarratedPreDraw(llContent, this))
            articlePageNumber.text = ContextHolder.getInstance().appResources.getString(R.string.page, item.page)

        }

        /**
         * Uses the same aspect-ratio thresholds as ArticleTeaser.handleTeaserImage, deciding scale
         * types and background visibility before loading starts.
         */
        private fun handleImageProcessing(formattedTeaser: FormattedTeaser, articleImageView: ImageView,
                                          articleBackgroundImageView: ImageView?,
                                          moduleConfiguration: ArticleTeaserModuleConfiguration
                                          ) {

            // The image and the background image load the same picture;
            // the background one is processed separately.

            if (formattedTeaser.imageHeight * 1.1f < formattedTeaser.imageWidth) {
                // Hide Blurred version and show "smaller" version
                articleImageView.scaleType = ImageView.ScaleType.CENTER
                // Wide images hide the background view.
                articleBackgroundImageView?.visibility = View.GONE

                // Passing null skips the background load, so a hidden view does not fetch the
                // picture again.
                applyProcessedImage(formattedTeaser, articleImageView, articleBackgroundImageView = null)
            }
            // more height than width
            else if (formattedTeaser.imageHeight > formattedTeaser.imageWidth) {
                // Tall images use FIT_XY in the row design and FIT_CENTER in the classic one.
                if (moduleConfiguration.useRowDesign) {
                    articleImageView.scaleType = ImageView.ScaleType.FIT_XY
                } else {
                    articleImageView.scaleType = ImageView.ScaleType.FIT_CENTER
                }

                // The background is shown cropped to fill the view behind the image.
                articleBackgroundImageView?.run {
                    scaleType = ImageView.ScaleType.CENTER_CROP
                    visibility = View.VISIBLE
                }

                applyProcessedImage(formattedTeaser, articleImageView, articleBackgroundImageView)
            }
            // width and height roughly the same
            else {
                if (moduleConfiguration.useRowDesign) {
                    articleImageView.scaleType = ImageView.ScaleType.FIT_XY
                } else {
                    articleImageView.scaleType = ImageView.ScaleType.FIT_CENTER
                }

                // Near-square images show the background without changing its scale type.
                articleBackgroundImageView?.visibility = View.VISIBLE
                applyProcessedImage(formattedTeaser, articleImageView, articleBackgroundImageView)
            }

        }

        /**
         * Loads the foreground with a cross-fade and an error image. The background, when given,
         * is loaded as a bitmap into ApplyProcessedImageTarget.
         */
        private fun applyProcessedImage(formattedTeaser: FormattedTeaser,
                                        articleImageView: ImageView,
                                        articleBackgroundImageView: ImageView?
        ) {
            // If the load fails, the foreground shows missing_image_landscape.
            Glide.with(articleImageView.context)
                .load(formattedTeaser.imageURL)
                .apply(RequestOptions()
                    .error(R.drawable.missing_image_landscape))
                .transition(DrawableTransitionOptions().crossFade(400))
                .into(articleImageView)

            // Skipped when null, either because the layout has no background view or because the
            // wide-image branch passed null.
            articleBackgroundImageView?.run {
                Glide.with(this.context)
                    .asBitmap()
                    .load(formattedTeaser.imageURL)
                    .into(ApplyProcessedImageTarget(this))
            }
        }
    }
}
