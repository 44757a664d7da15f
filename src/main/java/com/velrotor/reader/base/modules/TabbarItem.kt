package com.velrotor.reader.base.modules

import android.content.Intent
import androidx.fragment.app.Fragment
import com.velrotor.reader.base.model.json.configuration.TabbarItemConfiguration

/** A tab bar item, by what tapping it opens. */
sealed class TabbarItem {

    /** Opens an activity of its own. */
    abstract class FullScreen : TabbarItem() {
        /** The activity class to start for the item. */
        abstract fun handleFullScreenClick(tabbarItemConfiguration: TabbarItemConfiguration): Class<*>
    }

    /** Shows a fragment in the universe's module container. */
    abstract class ModuleContainer : TabbarItem() {
        abstract fun handleUniverseClick(
            tabbarItemConfiguration: TabbarItemConfiguration,
            deeplinkMap: Map<String, String>
        ): Fragment
    }

    /** Hands over to another screen or app by an intent. */
    abstract class External : TabbarItem() {
        abstract fun handleExternalClick(tabbarItemConfiguration: TabbarItemConfiguration): Intent
    }
}
