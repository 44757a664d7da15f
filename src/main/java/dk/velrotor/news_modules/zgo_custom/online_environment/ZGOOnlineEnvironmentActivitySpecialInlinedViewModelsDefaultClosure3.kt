/*
 * Yields the CreationExtras used to build view models: the producer's result when a producer is
 * given and returns non-null, otherwise the activity's default extras.
 */
package dk.velrotor.news_modules.zgo_custom.online_environment

import androidx.activity.ComponentActivity
import androidx.lifecycle.viewmodel.CreationExtras

class ZGOOnlineEnvironmentActivitySpecialInlinedViewModelsDefaultClosure3(
    private val extrasProducer: (() -> CreationExtras?)?,
    private val activity: ComponentActivity
) : () -> CreationExtras {
    override fun invoke(): CreationExtras {
        return extrasProducer?.invoke() ?: activity.defaultViewModelCreationExtras
    }
}
