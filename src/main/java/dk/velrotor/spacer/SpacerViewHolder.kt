/*
 * Holds the inflated spacer layout and finds its spacer view once, when the holder is built.
 */
package dk.velrotor.spacer

import android.view.View
import com.velrotor.reader.base.modules.ModuleViewHolder

class SpacerViewHolder(private val view: View) : ModuleViewHolder(view) {
    override fun getView(): View = view
    val spacerView: View = getView().findViewById(R.id.view_spacer)
}
