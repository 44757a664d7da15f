/*
 * Holds the demo module's views: the title, the clickable card container, the badge toggled by
 * showBanner, and the aspect-ratio image view for the cover.
 */
package dk.velrotor.demo

import android.view.View
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import com.velrotor.reader.base.modules.ModuleViewHolder
import com.velrotor.reader.base.view.AspectImageView

class DemoViewHolder(view: View) : ModuleViewHolder(view) {
    val tvModuleTitle: TextView = view.findViewById(R.id.tv_demo_module_title)
    val demoContainer: ConstraintLayout = view.findViewById(R.id.demo_container)
    val demoBadgeView: View = view.findViewById(R.id.demo_badge_view)
    val demoPublicationImageView: AspectImageView = view.findViewById(R.id.demo_publication_image_view)
}
