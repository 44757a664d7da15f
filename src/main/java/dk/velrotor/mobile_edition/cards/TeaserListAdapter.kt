/*
 * Shows a category's teasers as cards: either the first teaser alone or all of them, followed by
 * an expand/collapse button row. getItemCount and getItemViewType decide how many rows there are
 * and which layout each one uses. onCreateViewHolder inflates that layout and wires up the button,
 * and onBindViewHolder fills the cards through ArticleTeaserCardHelper or sets the button label.
 * The mutable expanded flag is the shared state, and toggleExpand flips it and rebinds the whole
 * list.
 */
package dk.velrotor.mobile_edition.cards

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.velrotor.reader.base.AppResources
import com.velrotor.reader.base.ContextHolder
import com.velrotor.reader.base.model.Teaser
import com.velrotor.reader.ui.kioskcontent.OnListCollapsedListener
import com.velrotor.reader.ui.kioskcontent.ViewHolder
import dk.velrotor.mobile_edition.MobileEditionModule
import dk.velrotor.mobile_edition.R
import javax.inject.Inject

class TeaserListAdapter @Inject constructor(
    private val module: MobileEditionModule,
    private val teasers: List<Teaser>,
    private var expanded: Boolean,
    private val collapsedListener : OnListCollapsedListener,
) : RecyclerView.Adapter<ViewHolder>() {
    protected val TEASER_TOP_IMAGE_TYPE = 1
    protected val TEASER_TYPE_LEFT_IMAGE = 2
    protected val TEASER_TYPE_TEXT_ONLY = 3

    protected val EXPAND_COLLAPSE_BUTTON = 4

    private var articleTeaserCardHelper = ArticleTeaserCardHelper(module)
    /**
     * This is computed once at construction and never updated. The button row exists only if there
     * are at least two teasers and the list starts collapsed, and it then stays through every
     * toggle.
     */
    private var showExpandCollapseButton: Boolean = teasers.size > 1 && !expanded
    private val appResoures : AppResources = ContextHolder.instance.appResources

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        lateinit var view: View
        if (viewType == TEASER_TOP_IMAGE_TYPE) {
            view = LayoutInflater.from(parent.context).inflate(R.layout.teaser_item_top_image, parent, false)
            return TeaserCardViewHolder(view)
        }
        if (viewType == TEASER_TYPE_LEFT_IMAGE) {
            view = LayoutInflater.from(parent.context).inflate(R.layout.teaser_item_left_image, parent, false)
            return TeaserCardViewHolder(view)
        }
        if (viewType == TEASER_TYPE_TEXT_ONLY) {
            view = LayoutInflater.from(parent.context).inflate(R.layout.teaser_item_text_only, parent, false)
            return TeaserCardViewHolder(view)
        }
        if(viewType == EXPAND_COLLAPSE_BUTTON) {
            view = LayoutInflater.from(parent.context).inflate(R.layout.category_list_expand_collapse_button, parent, false)
            val holder = ListButtonViewHolder(view)
            holder.button.setOnClickListener {
                toggleExpand()
                // The click toggles first. If the list is now collapsed and has at least one
                // teaser, the first teaser's category is reported to the listener.
                if (expanded.not() && teasers.size>0) { collapsedListener.listCollapsed(teasers.get(0).category) }
            }
            return holder
        }
        return TeaserCardViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val viewHolder = holder
        if (viewHolder is TeaserCardViewHolder) {
            articleTeaserCardHelper.setupArticleCardView(
                teasers[position],
                viewHolder
            )
        }
        if (viewHolder is ListButtonViewHolder) {
            viewHolder.button.text = let {
                if (expanded) appResoures.getString(R.string.collapse)
                else appResoures.getString(R.string.showAllArticles, teasers.size)
            }
        }
    }

    override fun getItemCount(): Int {
        // Example: with 5 teasers and the button shown, the collapsed list has 1 + 1 = 2 rows and
        // the expanded list has 5 + 1 = 6 rows.
        return (if (expanded) teasers.size else 1) + if (showExpandCollapseButton) 1 else 0
    }

    override fun getItemViewType(position: Int): Int {

        // This is checked before indexing teasers because the last row is the button. With 5
        // teasers expanded, position 5 would be past the end of the list.
        if (showExpandCollapseButton && position==itemCount-1) return EXPAND_COLLAPSE_BUTTON

        val teaser = teasers[position]

        // Layout priority: any landscape or square image gives the top-image card, otherwise a
        // portrait image gives the left-image card, otherwise the card is text only.
        if (teaser.landscapeImage != null || teaser.squareImages != null) {
            return TEASER_TOP_IMAGE_TYPE
        }

        if (teaser.portraitImage != null) {
            return TEASER_TYPE_LEFT_IMAGE
        }

        return TEASER_TYPE_TEXT_ONLY
    }

    fun toggleExpand(){
        expanded = !expanded
        // A whole-list refresh is needed because both the row count and the button label depend on
        // expanded.
        notifyDataSetChanged();

    }
}
