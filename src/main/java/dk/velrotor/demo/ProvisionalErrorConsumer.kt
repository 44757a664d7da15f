/*
 * Handles a failed demo load. It logs the error under the fragment's tag, then hides the demo card
 * in a main-thread coroutine on the given scope, doing nothing if the card view is null.
 */
package dk.velrotor.demo

import androidx.core.view.isGone

import com.velrotor.reader.base.utils.Logging

import io.reactivex.rxjava3.functions.Consumer

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/** When the demo issue can't be loaded, the [DemoFragment] hides its demo card. */
class ProvisionalErrorConsumer(
    private val scope: CoroutineScope,
    private val fragment: DemoFragment,
) : Consumer<Throwable> {

    override fun accept(error: Throwable) {
        Logging.error(fragment, "${fragment.TAG} failed to load the demo issue", error)
        scope.launch(Dispatchers.Main) {
            fragment.demoContainer?.isGone = true
        }
    }
}
