/*
 * Shows a blank vertical gap of configurable height in a module list. createViewHolder inflates
 * the spacer layout, and each bind reads the configured size, converts it with
 * transformation.dpToPx and writes the result as the spacer view's top margin.
 */
package dk.velrotor.spacer

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.velrotor.reader.base.model.json.modules.SpacerModuleConfiguration
import com.velrotor.reader.base.modules.VLModule
import com.velrotor.reader.base.view.TransformationUnitDisplay
import javax.inject.Inject

open class SpacerModule @Inject constructor() :
    VLModule<SpacerViewHolder, SpacerModuleConfiguration>() {

    override var viewType: Int = 12
    private val transformation = TransformationUnitDisplay()

    override fun createViewHolder(
        layoutInflater: LayoutInflater,
        parent: ViewGroup
    ): SpacerViewHolder = SpacerViewHolder(
        layoutInflater.inflate(R.layout.spacer_module_layout, parent, false)
    )

    override fun bindViewHolder(holder: SpacerViewHolder, position: Int) {
        applySize(holder.spacerView)
    }

    override fun onAttach(holder: SpacerViewHolder) {}
    override fun onDeAttach(holder: SpacerViewHolder) {}

    private fun applySize(view: View) {
        // moduleConfiguration must already be set when a holder is bound, since the size is read
        // from it on every bind.
        val size = transformation.dpToPx(moduleConfiguration.size)

        // The cast throws if the parent supplies layout params that are not MarginLayoutParams.
        val params = view.layoutParams as ViewGroup.MarginLayoutParams
        params.setMargins(
            params.leftMargin,
            size,
            params.rightMargin,
            params.bottomMargin
        )
        // Only the top margin changes; the other margins are kept. Reassigning layoutParams makes
        // the new margin take effect on the next layout.
        view.layoutParams = params
    }
}
