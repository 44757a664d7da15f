/*
 * Fills a RecyclerView list for a mobile edition screen. Each row's kind comes from
 * positionTypeMap, and the entry's sType picks both the layout inflated in onCreateViewHolder and
 * the card helper used in onBindViewHolder. getItemCount and getItemViewType read the same map, so
 * its order sets the order of the list. Each bind builds a fresh helper from the module,
 * provisionalItem, categories or teasers. getPositionOfCategoryCard maps a category name back to
 * an adapter position.
 */
package dk.velrotor.mobile_edition

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.velrotor.reader.base.model.ProvisionalItem
import com.velrotor.reader.base.model.Teaser
import com.velrotor.reader.ui.kioskcontent.OnListCollapsedListener
import com.velrotor.reader.ui.kioskcontent.ViewHolder

import dk.velrotor.mobile_edition.cards.ArticleTeaserCardHelper
import dk.velrotor.mobile_edition.cards.CategoryListCardHelper
import dk.velrotor.mobile_edition.cards.CategoryListCardViewHolder
import dk.velrotor.mobile_edition.cards.CoverImageCardHelper
import dk.velrotor.mobile_edition.cards.CoverImageCardViewHolder
import dk.velrotor.mobile_edition.cards.FrontPageCardHelper
import dk.velrotor.mobile_edition.cards.FrontPageCardViewHolder
import dk.velrotor.mobile_edition.cards.TeaserCardViewHolder

class MobileEditionAdapter(private val provisionalItem: ProvisionalItem
                           , private val positionTypeMap: List<MobileEditionViewType>
                           , private val module: MobileEditionModule
                           , private val categories: List<String>
                           , private val teasers: List<Teaser>
                           , private val onListCollapsedListener: OnListCollapsedListener) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Set only in onCreateViewHolder and read when binding category cards. RecyclerView creates a
     * holder before binding it, so the value is set by then.
     */
    private lateinit var context: Context
    companion object {
        /**
         * Compared against the sType of MobileEditionViewType entries, in both onCreateViewHolder
         * and onBindViewHolder.
         */
        val COVER_IMAGE_OVERLAY_TYPE = 1
        val COVER_IMAGE_TOP_BOTTOM_TYPE = 2
        val FRONT_PAGE = 3
        val CATEGORY_LIST_CARD_TYPE = 4
        val TEASER_CARD_TYPE = 5
        val TEASER_CARD_TOP_IMAGE_TYPE = 6
        val TEASER_CARD_LEFT_IMAGE_TYPE = 7
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        context = parent.context
        val inflater = LayoutInflater.from(parent.context)
        lateinit var view: View
        return when (viewType) {
            COVER_IMAGE_OVERLAY_TYPE -> {
                view = inflater.inflate(R.layout.cover_image_overlay, parent, false)
                CoverImageCardViewHolder(view)
            }
            COVER_IMAGE_TOP_BOTTOM_TYPE -> {
                view = inflater.inflate(R.layout.cover_image_top_bottom, parent, false)
                CoverImageCardViewHolder(view)
            }
            FRONT_PAGE -> {
                view = inflater.inflate(R.layout.kiosk_phone_frontpage_place_holder_item_frontpage_only, parent, false)
                FrontPageCardViewHolder(view)
            }
            CATEGORY_LIST_CARD_TYPE -> {
                view = inflater.inflate(R.layout.category_list_card, parent, false)
                CategoryListCardViewHolder(view)
            }
            // All three teaser types inflate the same layout and use the same holder class.
            TEASER_CARD_LEFT_IMAGE_TYPE,
            TEASER_CARD_TOP_IMAGE_TYPE,
            TEASER_CARD_TYPE -> {
                view = inflater.inflate(R.layout.kiosk_teaser_top_image, parent, false)
                TeaserCardViewHolder(view)
            }
            // Unknown view types read the uninitialized view and throw
            else -> ViewHolder(view)
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The type is looked up by the holder's bindingAdapterPosition, while the branches below
        // index their data by the position argument.
        val viewType = positionTypeMap[holder.bindingAdapterPosition]

        when (viewType.sType) {
                COVER_IMAGE_TOP_BOTTOM_TYPE,
                COVER_IMAGE_OVERLAY_TYPE -> {
                    // Without a top story no helper runs and the holder is left as it was.
                    if (provisionalItem.topStory != null) {
                        val coverImageCardHelper = CoverImageCardHelper(module, provisionalItem)
                        coverImageCardHelper.setupCoverImageCardView(provisionalItem?.topStory!!, holder as CoverImageCardViewHolder)
                    }
                }
                FRONT_PAGE -> {
                    val frontPageCardHelper = FrontPageCardHelper(module, provisionalItem)
                    // hasArticles tells the front page helper whether any teasers exist.
                    frontPageCardHelper.setupCardView(holder as FrontPageCardViewHolder, hasArticles())
                }
            CATEGORY_LIST_CARD_TYPE -> {
                val categoryListCardHelper = CategoryListCardHelper(context, module, categories, teasers)
                // The category index passed is position - 1, so a category card at position 3 gets
                // index 2. The entry's mExpanded state and the collapse listener are passed
                // through.
                categoryListCardHelper.setupCardView(position - 1, holder as CategoryListCardViewHolder, viewType.mExpanded, onListCollapsedListener)
            }
                TEASER_CARD_TYPE,
                TEASER_CARD_TOP_IMAGE_TYPE,
                TEASER_CARD_LEFT_IMAGE_TYPE -> {
                    var teaser: Teaser? = null
                    // The teaser index equals the adapter position. With 4 teasers, position 4
                    // binds a null teaser.
                    if(position < teasers.size) {
                        teaser = teasers[position]
                    }
                    val articleTeaserCardHelper = ArticleTeaserCardHelper(module)
                    articleTeaserCardHelper.setupArticleCardView(teaser, holder as TeaserCardViewHolder)
                }
            }
    }

    /**
     * True when at least one teaser is present.
     */
    protected fun hasArticles(): Boolean {
        return teasers.size > 0
    }

    override fun getItemCount(): Int {
        return positionTypeMap.size
    }

    override fun getItemViewType(position: Int): Int {
        // Positions past the end of the map fall back to TEASER_CARD_TYPE. Within getItemCount
        // this branch is not reached.
        return if (position < positionTypeMap.size) {
            positionTypeMap[position].sType
        } else TEASER_CARD_TYPE
    }

    /**
     * Returns the first adapter index holding a category card whose sIndex equals the category's
     * index in categories, or -1 if there is none.
     */
    fun getPositionOfCategoryCard(category: String): Int {
        for ((index, viewType) in positionTypeMap.withIndex()) {
            // If the category is absent, indexOf gives -1, so only an entry with sIndex -1 could
            // match. With duplicate names, the first occurrence is used.
            if (viewType.sType == CATEGORY_LIST_CARD_TYPE && categories.indexOf(category) == viewType.sIndex) {
                return index
            }
        }
        return -1
    }
}
