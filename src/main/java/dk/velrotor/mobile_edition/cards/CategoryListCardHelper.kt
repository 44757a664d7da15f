/*
 * Binds the card of one category. categoryIndex picks the name from categories, and the nested
 * list gets a TeaserListAdapter that holds only the teasers whose category equals that name, along
 * with the expanded flag and the collapse listener.
 */
package dk.velrotor.mobile_edition.cards

import android.content.Context
import androidx.recyclerview.widget.LinearLayoutManager
import com.velrotor.reader.base.model.Teaser
import com.velrotor.reader.ui.kioskcontent.OnListCollapsedListener
import dk.velrotor.mobile_edition.MobileEditionModule
import javax.inject.Inject

/** Fills the card of a category: its name and its teasers, the first one only until the list is expanded. */
class CategoryListCardHelper @Inject constructor(
    private val context: Context,
    private val module: MobileEditionModule,
    private val categories: List<String>,
    private val teasers: List<Teaser>
) {

    /**
     * categoryIndex must lie within categories, or the lookup throws. A category with no matching
     * teasers gets an adapter over an empty list.
     */
    fun setupCardView(
        categoryIndex: Int,
        holder: CategoryListCardViewHolder,
        expanded: Boolean,
        onListCollapsedListener: OnListCollapsedListener
    ) {
        val category = categories[categoryIndex]
        holder.categoryTitle.text = category
        // A new layout manager and adapter are set on every bind, so a reused holder shows only
        // the new category.
        holder.teaserList.layoutManager = LinearLayoutManager(context)
        // Nested scrolling is off so the inner list does not scroll on its own inside the outer
        // one.
        holder.teaserList.isNestedScrollingEnabled = false
        holder.teaserList.adapter = TeaserListAdapter(
            module,
            teasers.filter { it.category == category },
            expanded,
            onListCollapsedListener
        )
    }
}
