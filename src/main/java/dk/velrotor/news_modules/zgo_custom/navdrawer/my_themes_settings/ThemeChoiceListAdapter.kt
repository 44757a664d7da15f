/*
 * RecyclerView adapter that shows one titled checkbox per ThemeItem. A click writes the box's new
 * state straight into the bound item, so the list given to setItems is changed in place, and
 * getItems hands back a fresh list over those same objects.
 */
package dk.velrotor.news_modules.zgo_custom.navdrawer.my_themes_settings

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.checkbox.MaterialCheckBox
import com.velrotor.reader.base.model.json.zgo_custom.ThemeItem
import dk.velrotor.news_modules.R

class ThemeChoiceListAdapter(context: Context) : RecyclerView.Adapter<ThemeChoiceListAdapter.MyThemesViewHolder>() {
    private var myThemesItemList = emptyList<ThemeItem>()
    private val inflater = LayoutInflater.from(context)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyThemesViewHolder {
        val view = inflater.inflate(R.layout.theme_choice_layout, parent, false)
        return MyThemesViewHolder(view)
    }

    override fun onBindViewHolder(holder: MyThemesViewHolder, position: Int) {
        holder.nameTextView.text = myThemesItemList[position].title

        holder.themeCheckBox.setButtonDrawable(R.drawable.theme_checkbox)

        // The listener is set before isChecked is assigned. Assigning isChecked in code does not
        // trigger an OnClickListener, so binding never writes back into the item.
        holder.themeCheckBox.setOnClickListener {
            myThemesItemList[position].isChecked = holder.themeCheckBox.isChecked
        }

        holder.themeCheckBox.isChecked = myThemesItemList[position].isChecked
    }

    override fun getItemCount(): Int = myThemesItemList.size

    /**
     * Keeps the caller's list reference rather than a copy, then redraws every row.
     */
    fun setItems(newListOfThemes: List<ThemeItem>) {
        myThemesItemList = newListOfThemes
        notifyDataSetChanged()
    }

    fun getItems(): MutableList<ThemeItem> {
        return myThemesItemList.toMutableList()
    }

    class MyThemesViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val nameTextView: TextView = itemView.findViewById(R.id.tv_theme_name)
        val themeCheckBox: MaterialCheckBox = itemView.findViewById(R.id.cb_theme)
    }
}
