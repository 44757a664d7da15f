/*
 * A tab bar item whose click returns an Intent for LoginBuyActivity, built from the ContextHolder
 * context. It adds no extras and ignores the configuration argument.
 */
package dk.velrotor.news_modules.tabbar

import android.content.Intent

import com.velrotor.reader.base.ContextHolder
import com.velrotor.reader.base.model.json.configuration.TabbarItemConfiguration
import com.velrotor.reader.base.modules.TabbarItem
import com.velrotor.reader.ui.LoginBuyActivity

import javax.inject.Inject

class LoginBuyTabbarItem @Inject constructor() : TabbarItem.External() {

    override fun handleExternalClick(tabbarItemConfiguration: TabbarItemConfiguration): Intent {
        val intentLoginBuy =
            Intent(ContextHolder.getInstance().context, LoginBuyActivity::class.java)
        return intentLoginBuy
    }
}
