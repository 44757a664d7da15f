/*
 * Holds the module's title text and tappable button image, looked up once when the holder is
 * created so every bind reuses them.
 */
package dk.velrotor.app_switch

import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.velrotor.reader.base.R
import com.velrotor.reader.base.modules.ModuleViewHolder

class AppSwitchViewHolder(view: View) : ModuleViewHolder(view) {
    val tvModuleTitle: TextView = view.findViewById(R.id.tv_app_switch_module_title)
    val ivAppSwitchButton: ImageView = view.findViewById(R.id.iv_app_switch_button)
}
