package dk.velrotor.news_modules

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

internal class UniverseActivitySamAndroidxLifecycleObserverClosure0<T>(
        private val function: (t: T) -> Unit) : Observer<T>, FunctionAdapter {

    override fun onChanged(t: T) {
        function(t)
    }

    override fun equals(other: Any?): Boolean {
        return if (other is Observer<*> && other is FunctionAdapter) {
            functionDelegate == other.functionDelegate
        } else {
            false
        }
    }

    override fun hashCode(): Int {
        return functionDelegate.hashCode()
    }

    override val functionDelegate: Function<*>
        get() = function
}
