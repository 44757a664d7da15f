/*
 * A tab bar item whose click returns a plain Intent for DebugSettingsActivity, built from the
 * ContextHolder context. It adds no extras or flags and ignores the configuration argument.
 */
package dk.velrotor.news_modules.tabbar

import android.content.Intent

import com.velrotor.reader.DebugSettingsActivity
import com.velrotor.reader.base.ContextHolder
import com.velrotor.reader.base.model.json.configuration.TabbarItemConfiguration
import com.velrotor.reader.base.modules.TabbarItem

import javax.inject.Inject

class DebugTabbarItem @Inject constructor() : TabbarItem.External() {

    override fun handleExternalClick(tabbarItemConfiguration: TabbarItemConfiguration): Intent {
        val intentDebug =
            Intent(ContextHolder.getInstance().context, DebugSettingsActivity::class.java)
        return intentDebug
    }
}
