/*
 * Holds the views of the newest-issue module layout, looked up once by id when the holder is
 * created so that binding code can reach them without searching the tree again. Every field is
 * nullable, so a missing id leaves it null instead of failing, and callers must null-check each
 * field before use.
 */
package dk.velrotor.newest_issue

import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView

import com.velrotor.reader.base.modules.ModuleViewHolder
import com.velrotor.reader.base.view.AspectImageView

class NewestIssueViewHolder(view: View): ModuleViewHolder(view) {
    /**
     * The as? cast yields null rather than throwing when the id is absent or names a view of
     * another type.
     */
    val newestIssueImageView : AspectImageView? = view.findViewById<View>(R.id.newest_issue_iv) as? AspectImageView
    val newestIssueTitleTextView: TextView? = view.findViewById<View>(R.id.tv_newest_issue_title) as? TextView
    val newestIssueSubTitleTextView:TextView? = view.findViewById<View>(R.id.tv_newest_issue_subtitle) as? TextView
    val newBadgeView: View? = view.findViewById<View>(R.id.new_badge_view) as? View
    val newBadgeText : TextView? =  view.findViewById<View>(R.id.new_badge_tv) as? TextView
    val newBadgeImageView: ImageView? = view.findViewById<View>(R.id.new_badge_iv) as? ImageView
    val constSectionsModule: ConstraintLayout? = view.findViewById(R.id.const_newestIssue_module)
    /**
     * Looks up the same id as constSectionsModule, so both fields hold the same ConstraintLayout.
     */
    val news: ConstraintLayout? = view.findViewById(R.id.const_newestIssue_module)
    val newestIssueBackgroundImageView: ImageView? = view.findViewById<View>(R.id.newest_issue_iv_background) as? ImageView
    /**
     * Nested list inside this module's layout; its adapter and layout manager must be set by
     * whoever binds this holder.
     */
    val frontpageRecyclerView: RecyclerView? = view.findViewById<View>(R.id.rv_frontpage_list) as? RecyclerView
    val whiteBar: ImageView? = view.findViewById<View>(R.id.iv_white_bar) as? ImageView
}
