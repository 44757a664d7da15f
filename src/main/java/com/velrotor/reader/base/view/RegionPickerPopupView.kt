/*
 * A focusable drop-down popup that hosts a RegionPickerAdapter list and exposes the adapter's
 * region taps as a read-only SharedFlow. The constructor inflates the layout, attaches the adapter
 * and sets the width from the display width. show() anchors the popup before loading the regions,
 * so collectors of selectedRegionFlow receive each region the user taps.
 */
package com.velrotor.reader.base.view

import android.content.Context
import android.graphics.Point
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.PopupWindow
import androidx.recyclerview.widget.RecyclerView
import com.velrotor.reader.base.AppResources
import com.velrotor.reader.base.R
import com.velrotor.reader.base.model.json.configuration.RegionItemConfiguration
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlin.math.roundToInt

class RegionPickerPopupView(context: Context,
                            appResources: AppResources
): PopupWindow(context) {

    private val selectedRegionEmitter = MutableSharedFlow<RegionItemConfiguration>()
    /**
     * The emitter has no replay, so only collectors active at the moment of a tap receive that
     * region.
     */
    val selectedRegionFlow: SharedFlow<RegionItemConfiguration> = selectedRegionEmitter.asSharedFlow()

    private val regionPickerAdapter = RegionPickerAdapter(selectedRegionEmitter,appResources)

    private var regionRecyclerView : RecyclerView? = null

    init {

        contentView = LayoutInflater.from(context).inflate(R.layout.region_picker_popup, null)

        regionRecyclerView = contentView.findViewById<View>(R.id.region_picker_recycler_view) as? RecyclerView

        regionRecyclerView?.adapter = this.regionPickerAdapter

        setBackgroundDrawable(null)

        elevation = 8f

        // Focusable so the popup takes focus and receives key events such as Back.
        isFocusable = true

        val display = appResources.getWindowManager().getDefaultDisplay()

        val point = Point()

        display.getSize(point)

        // Example: a display 1080 pixels wide gives a phone width of 864 pixels (80%), and a
        // 2000-pixel tablet display gives 800 pixels (40%).
        if(appResources.isTablet()) {

            // we take forty percent from the device width
            this.width =  (point.x * 0.4).roundToInt()
        }
        else {

            // we take eighty percent from the device width
            this.width =  (point.x * 0.8).roundToInt()
        }

        this.height = LinearLayout.LayoutParams.WRAP_CONTENT

    }

    fun show(anchor: View, listOfRegions: List<RegionItemConfiguration>,currentSelectedRegion: RegionItemConfiguration?){

        // The popup appears first and the list is filled afterwards. Because the height is
        // wrap-content, it follows the rows once setRegionItems redraws them.
        showAsDropDown(anchor)

        this.regionPickerAdapter.setRegionItems(listOfRegions,currentSelectedRegion)
    }

}
