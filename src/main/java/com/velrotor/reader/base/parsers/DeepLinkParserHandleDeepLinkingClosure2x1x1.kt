/*
 * A suspend lambda over a CoroutineScope that shows the given Toast when invoked, ignoring the
 * scope.
 */
package com.velrotor.reader.base.parsers

import android.widget.Toast
import kotlinx.coroutines.CoroutineScope

internal class DeepLinkParserHandleDeepLinkingClosure2x1x1(
    private val toast: Toast
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        toast.show()
    }
}
