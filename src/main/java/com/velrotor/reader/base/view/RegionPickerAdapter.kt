/*
 * Shows region choices in a RecyclerView. Each row is an image when the region has an image URL,
 * otherwise its title text, and the region passed as current is highlighted. setRegionItems
 * replaces the regions and the current one together, then redraws every row. Tapping a row emits
 * that region into the shared flow passed in by the owner, and RegionPickerPopupView exposes that
 * flow to collectors.
 */
package com.velrotor.reader.base.view

import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.velrotor.reader.base.AppResources
import com.velrotor.reader.base.R
import com.velrotor.reader.base.model.json.configuration.RegionItemConfiguration
import com.velrotor.reader.base.utils.UIHelper
import com.velrotor.reader.base.utils.load
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch

class RegionPickerAdapter(
    private val selectedRegionEmitter: MutableSharedFlow<RegionItemConfiguration>,
    private val appResources: AppResources) :
    RecyclerView.Adapter<RegionPickerAdapter.RegionPickerViewHolder>() {


    /**
     * Empty until setRegionItems is called, so no rows are shown at first.
     */
    private var listOfRegions: List<RegionItemConfiguration> = listOf()
    /**
     * Each row's item is compared with this using ==. Null means no row is highlighted.
     */
    private var currentSelectedRegion : RegionItemConfiguration? = null
    private val isThemeADarkColor = UIHelper.isColorDark(appResources.getColor(R.color.vl_brand_color))

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RegionPickerViewHolder {
        // attachToRoot is false because RecyclerView attaches the row itself.
        val view = LayoutInflater.from(parent.context).inflate(R.layout.region_picker_item, parent, false )
        return RegionPickerViewHolder(view)
    }

    override fun onBindViewHolder(holder: RegionPickerViewHolder, position: Int) {
        val item = listOfRegions[position]

        val imageURL = item.getImageURL()

        // A null or blank URL falls back to the title text. When an image is shown, the title
        // becomes its content description.
        if (!imageURL.isNullOrBlank()) {
            holder.regionNameTv?.visibility = View.GONE
            holder.regionImageIv?.visibility = View.VISIBLE
            holder.regionImageIv?.load(item.getImageURL()) {
                // RESOURCE keeps the decoded, transformed image in Glide's disk cache rather than
                // the original download.
                diskCacheStrategy(DiskCacheStrategy.RESOURCE)
            }
            holder.regionImageIv?.contentDescription = item.getRegionTitle()
        } else {
            holder.regionNameTv?.visibility = View.VISIBLE
            holder.regionImageIv?.visibility = View.GONE
            holder.regionNameTv?.text = item.getRegionTitle()
        }

        // There are three cases. A selected row without its own color gets the brand background
        // and the text-on-brand color. A selected row with its own color gets that color as
        // background. Every other row gets the surface colors. Colors are set on every bind
        // because recycled rows keep their earlier colors.
        if (item == currentSelectedRegion && item.getBackgroundColor().isNullOrEmpty()) {
            holder.regionPickerItem?.setBackgroundColor(appResources.getColor(R.color.vl_brand_color))

            holder.regionNameTv?.setTextColor(appResources.getColor(R.color.vl_text_on_brand_color))

        } else if(item == currentSelectedRegion && !item.getBackgroundColor().isNullOrEmpty()) {

            // Color.parseColor accepts forms such as "#RRGGBB" or "#AARRGGBB" and throws
            // IllegalArgumentException for text it cannot parse.
            holder.regionPickerItem?.setBackgroundColor(Color.parseColor(item.getBackgroundColor()))

        } else {

            holder.regionPickerItem?.setBackgroundColor(appResources.getColor(R.color.vl_surface_color))

            holder.regionNameTv?.setTextColor(appResources.getColor(R.color.vl_text_on_surface_color))
        }

        holder.regionPickerItem?.setOnClickListener {
            // With default MutableSharedFlow settings, emit waits until every current collector
            // has taken the value and drops it when there are none. Launching a coroutine keeps
            // that wait out of the click handler. Each tap starts its own emission.
            GlobalScope.launch(Dispatchers.IO) {
                selectedRegionEmitter.emit(item)
            }
        }
    }

    /**
     * Stores the caller's list as given, without copying it, and then redraws all rows.
     */
    fun setRegionItems(regions: List<RegionItemConfiguration>,currentSelectedRegion: RegionItemConfiguration?) {
        listOfRegions = regions
        this.currentSelectedRegion = currentSelectedRegion
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        return listOfRegions.size
    }


    /**
     * Each property looks up its view on every access rather than caching it. It returns null if
     * the id is missing or the view has another type.
     */
    inner class RegionPickerViewHolder(val view: View) : RecyclerView.ViewHolder(view){

        val regionPickerItem: LinearLayout?
            get() = view.findViewById<View>(R.id.region_picker_item) as? LinearLayout

        val regionNameTv: TextView?
            get() = view.findViewById<View>(R.id.region_picker_item_tv) as? TextView

        val regionImageIv: ImageView?
            get() = view.findViewById<View>(R.id.region_picker_item_iv) as? ImageView

    }

}
