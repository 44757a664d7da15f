/*
 * Shows the newest issue for a configured set of titles as a cover image with its date, plus a
 * horizontal list of either that issue's sections or further issues presented as related ones.
 * initialize reads the mode and titles, then updateContent fetches the issues, stores the first
 * one and calls contentChanged so that bindViewHolder can render it. createViewHolder inflates and
 * styles one view holder from the module configuration and caches it until onDeAttach clears it.
 * Taps on the cover, a section or a related item share openingCatalogJob, so a new catalog open is
 * ignored while an earlier one is still active.
 */
package dk.velrotor.newest_issue

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.os.Build
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.bumptech.glide.Glide
import com.bumptech.glide.Priority
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.target.Target
import com.bumptech.glide.request.transition.Transition
import com.velrotor.reader.base.ContextHolder
import com.velrotor.reader.base.database.DatabaseHelper
import com.velrotor.reader.base.model.ProvisionalKt
import com.velrotor.reader.base.model.ProvisionalSectionFrontPage
import com.velrotor.reader.base.modules.VLModule
import com.velrotor.reader.base.modules.managers.OpenCatalogHelper
import com.velrotor.reader.base.network.URLHelper
import com.velrotor.reader.base.network.repository.KioskRepository
import com.velrotor.reader.base.preferences.UserPreferences
import com.velrotor.reader.base.tracking.PublicationTrackingSource
import com.velrotor.reader.base.utils.DateHelper
import com.velrotor.reader.base.utils.Logging
import com.velrotor.reader.base.utils.Screen
import com.velrotor.reader.base.view.AspectImageView
import com.velrotor.reader.base.view.TransformationUnitDisplay
import com.velrotor.reader.base.view.fonts.LocalFonts
import com.velrotor.reader.base.model.json.modules.NewestIssueModuleConfiguration
import java.util.Locale
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

public open class NewestIssueModule @Inject constructor(
    private val kioskRepository: KioskRepository,
    private val openCatalogHelper: OpenCatalogHelper,
    private val databaseHelper: DatabaseHelper
) :
    VLModule<NewestIssueViewHolder, NewestIssueModuleConfiguration>(),
    SectionAdapter.Interaction, RelatedAdapter.Interaction {

    /**
     * Both adapters are created on first access and get this module as their interaction callback,
     * which receives section and related selections.
     */
    private val sectionAdapter by lazy { SectionAdapter(this) }
    private val relatedAdapter by lazy { RelatedAdapter(this) }
    private val transformation = TransformationUnitDisplay()
    public lateinit var provisional: ProvisionalKt
    /**
     * Filled by updateContent in "newest" mode with the issues that follow the newest one; in the
     * shown code it stays null in every other mode.
     */
    private var related: ProvisionalKt? = null
    public lateinit var provisionalItem: ProvisionalKt.ProvisionalItem
    /**
     * Guards every read of the lateinit provisionalItem; bindViewHolder does nothing with issue
     * data until a fetch has succeeded.
     */
    private var provisionalLoaded = false
    private var viewHolder: NewestIssueViewHolder? = null
    /**
     * The last launched catalog-open coroutine; while it is active, the click handlers return
     * without starting another.
     */
    private var openingCatalogJob: Job? = null
    private var arrayOfTitles: Array<String>? = null
    private var needsTabletLayout = false
    private var showNewestAsRelated = false
    private var useRelated = false
    override var viewType = 1
    override fun requiredContent(): Boolean {
        return true
    }
    @Inject
    lateinit var userPrefs: UserPreferences

    override suspend fun initialize() {
        // Mode "related" makes the list show related issues loaded elsewhere, mode "newest" shows
        // later items of the same fetch as related, and any other value leaves both flags false,
        // so the list shows the issue's sections.
        if (moduleConfiguration.mode != null && moduleConfiguration.mode == "related") {
            useRelated = true
            showNewestAsRelated = false
        }
        if (moduleConfiguration.mode != null && moduleConfiguration.mode == "newest") {
            useRelated = true
            showNewestAsRelated = true
        }

        needsTabletLayout = Screen.isBigScreen()
        // Module-level titles take precedence over the region's list; if neither exists, the
        // method returns before contentReady and updateContent, so no data is ever requested.
        arrayOfTitles = moduleConfiguration.titles?.toTypedArray()
            ?: regionConfiguration?.listOfTitles?.toTypedArray()
        if (arrayOfTitles == null) {
            return
        }
        needsSwipeToRefresh(true)
        contentReady()
        updateContent()
    }

    override fun onSwipeToRefresh() {
        // A refresh while the module is hidden is dropped without showing the refresh indicator.
        if (!isVisible()) {
            return
        }
        showRefreshing()
        fragmentLifecycleScope.launch(Dispatchers.IO) {
            updateContent()
        }
    }

    /**
     * A failed or empty fetch stops the refresh indicator and returns, leaving any previously
     * loaded provisionalItem and related list in place. Note that arrayOfTitles!! relies on
     * initialize having set the titles first.
     */
    open suspend fun updateContent() {
        val getDataResult = runCatching {
            kioskRepository.getProvisionalsCoroutine(arrayOfTitles!!)
        }.getOrElse {
            Logging.debug(this, "** NewestIssueModule failed to updateContent")
            stopRefreshing()
            return
        }
        val provisionals = getDataResult.provisionalItems
        if (provisionals.isNullOrEmpty()) {
            stopRefreshing()
            return
        }
        provisionalItem = provisionals.first()
        provisionalLoaded = true
        contentChanged()
        stopRefreshing()
        if (showNewestAsRelated) {
            if (getDataResult.provisionalItems.size > 1) {
                // The first item is the newest issue, so related items start at index 1 and
                // moduleConfiguration.limit counts only them. Example: 5 items and limit 3 give
                // min(5, 4) = 4, so subList(1, 4) holds items 1 to 3 with a count of 3; with only
                // 2 items, min(2, 4) = 2 yields one related item.
                val limit = java.lang.Math.min(getDataResult.provisionalItems.size, moduleConfiguration.limit + 1)

                // The issues following the newest one are shown as related issues
                related = ProvisionalKt(
                    getDataResult.generated,
                    getDataResult.date,
                    getDataResult.dateOffset,
                    getDataResult.dateDirection,
                    limit - 1,
                    getDataResult.provisionalItems.subList(1, limit)
                )
                contentChanged()
                stopRefreshing()
            }
        } else if (needsTabletLayout && useRelated) {
            // Runs only in "related" mode on big screens; the module hands itself to the
            // repository's relation loader instead of building the related list from this fetch.
            fragmentLifecycleScope.launch(Dispatchers.IO) {
                kioskRepository.loadRelationCoroutine(this@NewestIssueModule)
            }
        }
    }

    override fun createViewHolder(layoutInflater: LayoutInflater, parent: ViewGroup): NewestIssueViewHolder {
        // The holder is built and styled once and reused until onDeAttach clears the cache.
        viewHolder?.let {
            return it
        }
        val view = layoutInflater.inflate(R.layout.newest_issue_module, parent, false)
        viewHolder = NewestIssueViewHolder(view)
        if (moduleConfiguration.enableBackgroundImage) {
            setBackgroundImage(viewHolder!!)
        }
            // Styling order matters: setTitleLayout sets the title colour, size, auto-size and
            // font, then imposeCustomTitle sets size and margins again when the title already has
            // text, and imposeCustomTitleColor reapplies the configured colour last.
            setBackgroundColor(viewHolder!!)
            setTitleLayout(viewHolder!!)
            val context = (view.context)
            setCustomSubTitle(context, viewHolder!!, viewHolder!!.newestIssueSubTitleTextView)
            imposeCustomTitle(context, viewHolder!!.newestIssueTitleTextView)
            imposeCustomTitleColor(viewHolder!!.newestIssueTitleTextView)

        return viewHolder!!
    }

    /**
     * Any exception, including a colour or cast failure, is caught and only logged, so a bad
     * configuration value leaves the title with whatever styling was already applied.
     */
    private fun imposeCustomTitle(context: Context, title: TextView?) {
        try {
            if (title != null && !(title.text.isNullOrEmpty())) {
                moduleConfiguration.moduleTitleSize
                title.textSize = moduleConfiguration.moduleTitleSize.toFloat()
                val fontName = moduleConfiguration.moduleTitleFont
                if (!fontName.isNullOrEmpty()) {
                    val font = LocalFonts()
                    font.obtain(context, fontName, title)
                }
                // Only the bottom margin is taken from marginBelowTitle and the left margin from
                // leftMargin, both converted from dp to px; the top and right margins keep their
                // layout values, or 0 if the params carry no margins.
                val leftM = leftModuleMargin(title)
                val topM = (title.layoutParams as? ViewGroup.MarginLayoutParams)?.topMargin ?: 0
                val rightM = (title.layoutParams as? ViewGroup.MarginLayoutParams)?.rightMargin ?: 0
                val bottomM = (title.layoutParams as? ViewGroup.MarginLayoutParams)?.bottomMargin ?: 0
                moduleConfiguration.marginBelowTitle
                val bottomMargin = transformation.dpToPx(moduleConfiguration.marginBelowTitle)
                // This cast throws if the title's layout params lack margins; the surrounding
                // catch absorbs it and skips the margin change.
                val params = title.layoutParams as ViewGroup.MarginLayoutParams
                params.setMargins(leftM, topM, rightM, bottomMargin)
                title.layoutParams = params
            }
        } catch (exception: Exception) {
            Logging.debug(this, "Parsing error custom title font and margin module called $TAG")
        }
    }

    /**
     * The existing left margin is read only to be replaced, so the result is always the configured
     * leftMargin converted to px. The cast requires MarginLayoutParams and throws otherwise.
     */
    private fun leftModuleMargin(view: View): Int {
        var leftM = (view.layoutParams as ViewGroup.MarginLayoutParams).leftMargin
        moduleConfiguration.leftMargin
        leftM = transformation.dpToPx(moduleConfiguration.leftMargin)
        return leftM
    }

    private fun imposeCustomTitleColor(title: TextView?) {
        try {
            if (title != null) {
                // Color.parseColor throws IllegalArgumentException for strings it cannot parse;
                // that is caught below and the previous text colour remains.
                title.setTextColor(Color.parseColor(moduleConfiguration.moduleTitleColor))
            }
        } catch (exception: Exception) {
            Logging.debug(this, "Parsing error custom title color module called $TAG")
        }
    }

    /**
     * contentUpdated is called on every bind, even before any issue has loaded, while everything
     * else waits for provisionalLoaded.
     */
    override fun bindViewHolder(holder: NewestIssueViewHolder, position: Int) {
        contentUpdated()
        if (provisionalLoaded) {

            val newestIssueImageView = holder.newestIssueImageView
            val newestIssueBackgroundImageView = holder.newestIssueBackgroundImageView
            if (newestIssueImageView != null && newestIssueBackgroundImageView != null) {
                // With blur enabled, the background view is passed along so it receives the same
                // cover drawable; otherwise it keeps whatever setBackgroundImage put there.
                if (moduleConfiguration.enableBackgroundBlur) {
                    loadFrontPageImage(newestIssueImageView, newestIssueBackgroundImageView)
                } else {
                    loadFrontPageImage(newestIssueImageView, null)
                }
            }
            val publicationDate = provisionalItem.formattedPublicationDate
            val newestIssueDate = holder.newestIssueTitleTextView
            newestIssueDate?.text = publicationDate.capitalize(Locale.getDefault())
            newestIssueImageView?.setOnClickListener {
                trackingModuleAction(moduleConfiguration.moduleTitle)
                onNewestIssueClick()
            }
            if (moduleConfiguration.enableNewBanner == true) {
                checkForNewBadge(holder)
            }

            val recyclerView = holder.frontpageRecyclerView
            if (recyclerView != null) {
                recyclerView.setHasFixedSize(true)
                if (!useRelated) {
                    recyclerView.adapter = sectionAdapter
                    // Sections are shown only when the issue has more than one front page.
                    // Example: 4 front pages with showFirstSection false submit pages 2 to 4 (3
                    // items); a single front page submits an empty list.
                    if (provisionalItem.frontPages.size > 1) {
                        if (moduleConfiguration.showFirstSection) {
                            sectionAdapter.submitList(provisionalItem.frontPages)
                        } else {
                            sectionAdapter.submitList(provisionalItem.frontPages.subList(1, provisionalItem.frontPages.size))
                        }
                    } else {
                        sectionAdapter.submitList(emptyList())
                    }
                }
                // In related modes the adapter is swapped only once a related list exists; until
                // then the recycler view keeps its previous adapter.
                if (useRelated && related != null) {
                    recyclerView.adapter = relatedAdapter
                    relatedAdapter.submitList(related!!.provisionalItems)
                }
            }
            // The divider, subtitle and list appear only on big screens with at least one list
            // item; the divider then fades from alpha 0 to 1 over 500 ms. On phones, or with empty
            // lists, all three are hidden, which also overrides the subtitle visibility set in
            // setCustomSubTitle.
            if (needsTabletLayout && (relatedAdapter.itemCount > 0 || sectionAdapter.itemCount >= 1)) {
                holder.whiteBar?.invalidate()
                holder.whiteBar?.alpha = ALPHA_EMPTY_COLOR
                holder.whiteBar?.visibility = View.VISIBLE
                holder.newestIssueSubTitleTextView?.visibility = View.VISIBLE
                holder.frontpageRecyclerView?.visibility = View.VISIBLE
                holder.whiteBar?.animate()?.alpha(ALPHA_FILL_COLOR)?.setDuration(DIVIDER_LINE_ANIMATION_PERIOD)
            } else {
                holder.whiteBar?.visibility = View.GONE
                holder.newestIssueSubTitleTextView?.visibility = View.GONE
                holder.frontpageRecyclerView?.visibility = View.GONE
            }
        }
    }

    /**
     * Size and font are changed only if the subtitle view already has text, before the configured
     * subtitle text is assigned below. As called from createViewHolder, subtitle and the holder's
     * subtitle view are the same view.
     */
    private fun setCustomSubTitle(context: Context, newestIssueModuleViewHolder: NewestIssueViewHolder, subtitle: TextView?) {
        try {
            if (subtitle != null && !subtitle.text.isNullOrEmpty()) {
                if (moduleConfiguration.moduleSubTitleSize != null) {
                    subtitle.textSize = moduleConfiguration.moduleSubTitleSize!!.toFloat()
                }
                val fontName = moduleConfiguration.moduleTitleFont
                if (!fontName.isNullOrEmpty()) {
                    val font = LocalFonts()
                    font.obtain(context, fontName, subtitle)
                }
            }
            if (!moduleConfiguration.moduleSubTitle.isNullOrEmpty()) {
                newestIssueModuleViewHolder.newestIssueSubTitleTextView?.text = moduleConfiguration.moduleSubTitle
                newestIssueModuleViewHolder.newestIssueSubTitleTextView?.visibility = View.VISIBLE
            }
            if (!moduleConfiguration.moduleSubTitleColor.isNullOrEmpty()) {
                newestIssueModuleViewHolder.newestIssueSubTitleTextView?.setTextColor(Color.parseColor(moduleConfiguration.moduleSubTitleColor))
            }
        } catch (exception: Exception) {
            Logging.debug(this, "Parsing custom subtitle error in Newest Issue module")
        }
    }

    private fun setBackgroundImage(newestIssueModuleViewHolder: NewestIssueViewHolder) {
        try {
            // The configured source chosen for the current screen size and orientation is passed
            // through URLHelper.enrichUrl before deciding how to load it. If the result is null,
            // the !! below throws and the catch logs it.
            var imageUrl = checkForBackgroundImage()
            imageUrl = URLHelper.enrichUrl(imageUrl)

            // Remote images are loaded with Glide, anything else is treated as a drawable name
            if (imageUrl!!.contains(HT_PROTOCOL_TAG)) {
                // The contains check matches both http and https sources.
                if (!imageUrl.isNullOrEmpty()) {
                    Glide.with(newestIssueModuleViewHolder.view.context)
                        .load(imageUrl)
                        .transition(DrawableTransitionOptions().crossFade(GLIDE_CROSSFADE_DURATION))
                        .into(object : CustomTarget<Drawable>() {
                            // The drawable is set only when loading succeeds; onLoadCleared leaves
                            // the last image in place.
                            override fun onResourceReady(resource: Drawable, transition: Transition<in Drawable>?) {
                                newestIssueModuleViewHolder.newestIssueBackgroundImageView?.setImageDrawable(resource)
                            }

                            override fun onLoadCleared(placeholder: Drawable?) {
                            }
                        })
                }
            } else {
                val resources = ContextHolder.getInstance().appResources
                val packageName = newestIssueModuleViewHolder.view.context.packageName
                // getIdentifier resolves the configured string as a drawable name in the app
                // package; an unknown name returns 0.
                val newImageId = resources.getIdentifier(imageUrl, "drawable", packageName)
                newestIssueModuleViewHolder.newestIssueBackgroundImageView?.setImageResource(newImageId)
            }
        } catch (exception: Exception) {
            Logging.debug(TAG, "Error on setting the background image into NewestIssueModule")
        }
    }

    /**
     * Tablets choose by orientation and phones use their own key; if the chosen key is null, the
     * generic backgroundImageSource is used instead.
     */
    private fun checkForBackgroundImage(): String? {
        val backgroundImageSource: String? = if (Screen.isBigScreen()) {
            if (Screen.isInLandscape()) {
                moduleConfiguration.backgroundImageSourceTabletLandscape
            } else {
                moduleConfiguration.backgroundImageSourceTabletPortrait
            }
        } else {
            moduleConfiguration.backgroundImageSourcePhone
        }

        return backgroundImageSource ?: moduleConfiguration.backgroundImageSource
    }

    private fun setBackgroundColor(newestIssueModuleViewHolder: NewestIssueViewHolder) {
        if (!moduleConfiguration.moduleBackgroundColor.isNullOrEmpty()) {
            try {
                // Only IllegalArgumentException from parseColor is caught here; the section
                // container keeps its layout colour in that case.
                newestIssueModuleViewHolder.constSectionsModule?.setBackgroundColor(Color.parseColor(moduleConfiguration.moduleBackgroundColor))
            } catch (e: IllegalArgumentException) {
                Logging.debug(this, "Parsing color error publication module")
            }
        }
    }

    private fun setTitleLayout(newestIssueModuleViewHolder: NewestIssueViewHolder) {
        val textInCarousel = newestIssueModuleViewHolder.newestIssueTitleTextView
        if (textInCarousel != null) {
            if (!moduleConfiguration.moduleTitleColor.isNullOrEmpty()) {
                try {
                    textInCarousel.setTextColor(Color.parseColor(moduleConfiguration.moduleTitleColor))
                } catch (e: IllegalArgumentException) {
                    Logging.debug(this, "Parsing color title error newestIssueModule module")
                }
            }
            // The configured title size becomes both the initial size and the auto-size maximum.
            // Example: size 20 lets API 26+ devices shrink the text uniformly in 2 sp steps from
            // 20 down to 12 sp to fit.
            moduleConfiguration.moduleTitleSize
            val maxFontSize = moduleConfiguration.moduleTitleSize
            textInCarousel.textSize = maxFontSize.toFloat()
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                textInCarousel.setAutoSizeTextTypeWithDefaults(TextView.AUTO_SIZE_TEXT_TYPE_UNIFORM)
                textInCarousel.setAutoSizeTextTypeUniformWithConfiguration(
                    AUTO_SIZE_MIN_TEXT_SIZE,
                    maxFontSize.toInt(),
                    AUTO_SIZE_STEP_GRANULARITY,
                    TypedValue.COMPLEX_UNIT_SP
                )
            }
            val fontName = moduleConfiguration.moduleTitleFont
            if (!fontName.isNullOrEmpty()) {
                val font = LocalFonts()
                val context = newestIssueModuleViewHolder.view.context
                font.obtain(context, fontName, textInCarousel)
            }
        }
    }

    private fun loadFrontPageImage(newestIssueImageView: AspectImageView, newestIssueBackgroundImageView: ImageView?) {
        // The cover view's aspect ratio follows the largest front page's width and height; without
        // one, the view keeps its current ratio.
        val largestFrontPage = provisionalItem.largestFrontPage
        if (largestFrontPage != null) {
            newestIssueImageView.setAspectRatio(largestFrontPage.width, largestFrontPage.height)
        }
        // Current issues (today or tomorrow) are loaded with a higher priority
        val isToday = provisionalItem.publicationDate == DateHelper.getTodaysDate() || provisionalItem.publicationDate == DateHelper.getTomorrowsDate()
        // The cover is loaded at its original size and the source data is kept in the disk cache;
        // a failed load shows the placeholder drawable.
        Glide.with(newestIssueImageView)
            .load(provisionalItem.coverImageUrl)
            .apply(
                RequestOptions()
                    .override(Target.SIZE_ORIGINAL)
                    .diskCacheStrategy(DiskCacheStrategy.DATA)
                    .error(R.drawable.card_front_page_placeholder)
                    .priority(if (isToday) Priority.HIGH else Priority.NORMAL)
            )
            .listener(object : RequestListener<Drawable> {
                // Returning false lets Glide run its normal failure handling, so the error
                // placeholder is still displayed.
                override fun onLoadFailed(
                    e: GlideException?,
                    model: Any?,
                    target: Target<Drawable>,
                    isFirstResource: Boolean
                ): Boolean {
                    return false
                }

                override fun onResourceReady(
                    resource: Drawable,
                    model: Any,
                    target: Target<Drawable>?,
                    dataSource: DataSource,
                    isFirstResource: Boolean
                ): Boolean {
                    // Copies the loaded cover into the background view when one was passed in;
                    // returning false lets Glide still deliver the drawable to the cover view with
                    // the crossfade.
                    newestIssueBackgroundImageView?.setImageDrawable(resource)
                    return false
                }
            })
            .transition(DrawableTransitionOptions().crossFade(GLIDE_CROSSFADE_DURATION))
            .into(newestIssueImageView)
    }

    /**
     * The stored catalog's spreadVersion is compared with the fetched issue's. Example: a stored
     * value of 3 against a fetched 5 shows the badge; a stored 0 or an equal value hides it. If
     * the catalog is not in the database, the badge visibility is left unchanged.
     */
    private fun checkForNewBadge(newestIssueModuleViewHolder: NewestIssueViewHolder) {
        val catg = databaseHelper.getCatalog(provisionalItem.customer, provisionalItem.catalog)
        if (catg != null) {
            if ((catg.spreadVersion > 0 && catg.spreadVersion < provisionalItem.spreadVersion)) {
                newestIssueModuleViewHolder.newBadgeView?.visibility = View.VISIBLE
                newestIssueModuleViewHolder.newBadgeText?.text = ContextHolder.getInstance().appResources.getString(R.string.new_badge_text)
            } else {
                newestIssueModuleViewHolder.newBadgeView?.visibility = View.GONE
            }
        }
    }

    override fun onAttach(holder: NewestIssueViewHolder) {
    }

    private fun onNewestIssueClick() {
        // A tap while a previous open is still running is ignored, so repeated taps cannot start
        // parallel downloads.
        if (openingCatalogJob?.isActive == true) {
            return
        }
        openingCatalogJob = fragmentLifecycleScope.launch(Dispatchers.IO) {
            showLoading()
            openCatalogHelper.openProvisionalOrDownload(PublicationTrackingSource.NewestIssue, provisionalItem, dialogHelper!!)
            hideLoading()
        }
    }

    /**
     * Dropping the cached holder means the next createViewHolder inflates and styles a new view.
     */
    override fun onDeAttach(holder: NewestIssueViewHolder) {
        viewHolder = null
    }

    override fun onSectionSelected(position: Int, item: ProvisionalSectionFrontPage) {
        if (openingCatalogJob?.isActive == true) {
            return
        }
        openingCatalogJob = fragmentLifecycleScope.launch(Dispatchers.IO) {
            showLoading()
            // Opens the same newest issue as the cover tap, but at the tapped section's page
            // number and with the section tracking source.
            openCatalogHelper.openProvisionalOrDownload(PublicationTrackingSource.Section, provisionalItem, dialogHelper!!, item.pageNumber)
            hideLoading()
        }
    }

    override fun onRelatedSelected(position: Int, item: ProvisionalKt.ProvisionalItem) {
        if (openingCatalogJob?.isActive == true) {
            return
        }
        openingCatalogJob = fragmentLifecycleScope.launch(Dispatchers.IO) {
            showLoading()
            // Opens the tapped related item itself rather than the newest issue.
            openCatalogHelper.openProvisionalOrDownload(PublicationTrackingSource.Related, item, dialogHelper!!)
            hideLoading()
        }
    }

    /**
     * Called from the adapters when a front page has loaded; it completes the divider fade-in on
     * the cached holder, if one exists.
     */
    override fun onAnyFrontpageLoaded() {
        viewHolder?.whiteBar?.animate()?.alpha(ALPHA_FILL_COLOR)?.setDuration(DIVIDER_LINE_ANIMATION_PERIOD)
    }

    public companion object {
        const val ALPHA_EMPTY_COLOR = 0.0f
        const val ALPHA_FILL_COLOR = 1.0f
        const val DIVIDER_LINE_ANIMATION_PERIOD = 500L
        const val GLIDE_CROSSFADE_DURATION = 400
        const val AUTO_SIZE_MIN_TEXT_SIZE = 12
        const val AUTO_SIZE_STEP_GRANULARITY = 2
        /**
         * Matched with contains, so any source with this substring anywhere is loaded through
         * Glide rather than as a drawable name.
         */
        const val HT_PROTOCOL_TAG = "http"
    }

    private val TAG: String = NewestIssueModule::class.java.simpleName
}
