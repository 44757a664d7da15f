/*
 * Wraps a lambda as a LiveData Observer. Its equality and hash come from the wrapped function, so
 * two wrappers around the same lambda count as one observer, for example when removing it.
 */
package dk.velrotor.live_feed

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

internal class LiveFeedModuleObserver<T>(private val function: (T) -> Unit) : Observer<T>,
    FunctionAdapter {

    override fun equals(other: Any?): Boolean {
        return if (other is Observer<*> && other is FunctionAdapter) {
            getFunctionDelegate() == other.getFunctionDelegate()
        } else {
            false
        }
    }

    override fun getFunctionDelegate(): Function<*> = function
    override fun hashCode() = getFunctionDelegate().hashCode()
    override fun onChanged(value: T) {
        function.invoke(value)
    }
}
