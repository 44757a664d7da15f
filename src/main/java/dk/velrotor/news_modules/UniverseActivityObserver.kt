/*
 * Adapts a Kotlin function to a LiveData Observer and forwards each value to it; equals and
 * hashCode go by the wrapped function, so two wrappers around the same function count as the same
 * observer.
 */
package dk.velrotor.news_modules

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

internal class UniverseActivityObserver<T>(
        private val function: (t: T) -> Unit) : Observer<T>, FunctionAdapter {

    override fun onChanged(t: T) {
        function(t)
    }

    override fun equals(other: Any?): Boolean {
        return if (other is Observer<*> && other is FunctionAdapter) {
            getFunctionDelegate() == other.getFunctionDelegate()
        } else {
            false
        }
    }

    override fun hashCode(): Int {
        return getFunctionDelegate().hashCode()
    }

    override fun getFunctionDelegate(): Function<*> = function
}
