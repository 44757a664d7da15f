/*
 * Lists TabbarItemConfiguration entries as icon-and-title rows and reports a tapped row to
 * Interaction with its current position. Each item first goes through
 * DefaultTabBarUtil.checkTabBar, and the row shows the result. DIFF_CALLBACK lets submitList
 * rebind only the rows that changed.
 */
package dk.velrotor.news_modules

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView

import com.velrotor.reader.base.AppResources
import com.velrotor.reader.base.model.json.configuration.TabbarItemConfiguration
import com.velrotor.reader.base.modules.types.DefaultTabBarUtil
import com.velrotor.reader.base.preferences.UserPreferences

/** The tab bar items that do not fit into the tab bar, as the rows of the "more" menu. */
class MenuTabbarItemAdapter(
    private val interaction: Interaction,
    private val appResources: AppResources
) : ListAdapter<TabbarItemConfiguration, MenuTabbarItemAdapter.MenuTabbarItemViewHolder>(DIFF_CALLBACK) {

    interface Interaction {
        fun onItemSelected(position: Int, item: TabbarItemConfiguration)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MenuTabbarItemViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.menu_tabbar_item, parent, false)
        return MenuTabbarItemViewHolder(view)
    }

    override fun onBindViewHolder(holder: MenuTabbarItemViewHolder, position: Int) {
        // The checked item is used for display only. A click hands on the unchecked item from
        // getItem.
        val item = DefaultTabBarUtil(appResources, getItem(position)).checkTabBar()

        // A signed-in user logs out with the login item
        holder.title.text = if (item.type.equals("loginbuy", ignoreCase = true)
            && !UserPreferences.instance().password.isNullOrEmpty()
        ) {
            // The type match ignores case, so "LoginBuy" also shows sign_out once a password is
            // stored.
            appResources.getString(R.string.sign_out)
        } else {
            item.tabbarTitle
        }

        // getIdentifier returns 0 for an unknown name, and a null tabbarIcon also falls back to 0.
        val iconId = item.tabbarIcon?.let {
            appResources.getIdentifier(it, "drawable", holder.itemView.context.packageName)
        } ?: 0
        if (iconId != 0) {
            holder.icon.setImageResource(iconId)
            holder.icon.visibility = View.VISIBLE
        } else {
            // INVISIBLE rather than GONE keeps the icon's space, so titles line up whether or not
            // a row has an icon.
            holder.icon.visibility = View.INVISIBLE
        }

        holder.itemView.setOnClickListener {
            // The position is read at tap time, not captured at bind, because rows can move after
            // binding. NO_POSITION, as during removal, is ignored.
            val adapterPosition = holder.bindingAdapterPosition
            if (adapterPosition != RecyclerView.NO_POSITION) {
                interaction.onItemSelected(adapterPosition, getItem(adapterPosition))
            }
        }
    }

    class MenuTabbarItemViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val icon: ImageView = itemView.findViewById(R.id.iv_menu_tabbar_item_icon)
        val title: TextView = itemView.findViewById(R.id.tv_menu_tabbar_item_title)
    }

    companion object {
        private val DIFF_CALLBACK = object : DiffUtil.ItemCallback<TabbarItemConfiguration>() {
            // Rows match on tab bar id and type together. A change to any other field only rebinds
            // the row.
            override fun areItemsTheSame(oldItem: TabbarItemConfiguration, newItem: TabbarItemConfiguration): Boolean =
                oldItem.tabbarId == newItem.tabbarId && oldItem.type == newItem.type

            override fun areContentsTheSame(oldItem: TabbarItemConfiguration, newItem: TabbarItemConfiguration): Boolean =
                oldItem == newItem
        }
    }
}
