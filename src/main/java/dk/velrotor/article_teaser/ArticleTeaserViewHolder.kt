/*
 * Holds the article teaser module's views: the root layout, the list title, the see-more link and
 * a horizontally scrolling recycler view. provisional is mutable state set from outside.
 * seeMoreArticles reads it and does nothing while it is null.
 */
package dk.velrotor.article_teaser

import android.view.View
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.velrotor.reader.base.model.ProvisionalKt.ProvisionalItem
import com.velrotor.reader.base.modules.ModuleViewHolder

class ArticleTeaserViewHolder(view: View) : ModuleViewHolder(view) {
    var provisional: ProvisionalItem? = null
    val constArticleTeaserModule: ConstraintLayout = view.findViewById(R.id.const_article_teaser_module)
    val tvTitleList: TextView = view.findViewById(R.id.tv_article_teaser_module_title)
    val tvTSeeMoreArticleTeaser: TextView = view.findViewById(R.id.tv_see_more_article_teaser)
    val recyclerView: RecyclerView = view.findViewById<RecyclerView>(R.id.rv_article_teaser_module).apply {
        layoutManager = LinearLayoutManager(view.context, RecyclerView.HORIZONTAL, false)
    }
}
