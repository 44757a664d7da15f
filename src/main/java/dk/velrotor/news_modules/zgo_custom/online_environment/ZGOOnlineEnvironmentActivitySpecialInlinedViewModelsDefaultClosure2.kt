/*
 * Supplies an activity's own ViewModelStore on demand, as a no-argument function that reads the
 * store each time it is called.
 */
package dk.velrotor.news_modules.zgo_custom.online_environment

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelStore

class ZGOOnlineEnvironmentActivitySpecialInlinedViewModelsDefaultClosure2(
    private val activity: ComponentActivity
) : () -> ViewModelStore {
    override fun invoke(): ViewModelStore {
        return activity.viewModelStore
    }
}
