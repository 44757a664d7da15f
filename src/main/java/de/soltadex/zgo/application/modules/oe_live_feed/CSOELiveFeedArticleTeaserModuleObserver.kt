/*
 * Adapts a Kotlin function to a LiveData Observer. Equality and hash code come from the wrapped
 * function, so two wrappers of the same function compare equal.
 */
package de.soltadex.zgo.application.modules.oe_live_feed

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

// Observer that forwards every change to the wrapped function
internal class CSOELiveFeedArticleTeaserModuleObserver(private val function: (Any?) -> Unit) : Observer<Any?>, FunctionAdapter {

    override fun getFunctionDelegate(): Function<*> = function

    override fun equals(other: Any?): Boolean {
        // Only another Observer that is also a FunctionAdapter can be equal, and only if it wraps
        // an equal function.
        if (other !is Observer<*> || other !is FunctionAdapter) {
            return false
        }
        return getFunctionDelegate() == other.getFunctionDelegate()
    }

    override fun hashCode(): Int {
        return getFunctionDelegate().hashCode()
    }

    override fun onChanged(t: Any?) {
        return function.invoke(t)
    }
}
