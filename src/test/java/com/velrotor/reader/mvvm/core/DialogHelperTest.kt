/*
 * Checks that DialogHelper's suspending dialogs return the response for the button pressed or for
 * a cancel. answer() starts the call as an async on Dispatchers.Main and idles the main looper so
 * the dialog shows. It then lets the test act on the latest AlertDialog and idles again so the
 * resulting callback resumes the coroutine. Finally it reads the result with getCompleted, which
 * is why the class opts in to ExperimentalCoroutinesApi.
 */
package com.velrotor.reader.mvvm.core

import android.content.DialogInterface
import android.os.Looper
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.async
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

@OptIn(ExperimentalCoroutinesApi::class)
@RunWith(RobolectricTestRunner::class)
class DialogHelperTest {

    /**
     * setup() takes the activity through create, start and resume, so dialogs have a window to
     * attach to.
     */
    private val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
    private val dialogHelper = DialogHelper(activity)

    private fun <T> answer(ask: suspend DialogHelper.() -> T, act: (AlertDialog) -> Unit): T {
        val answer: Deferred<T> = CoroutineScope(Dispatchers.Main).async { dialogHelper.ask() }
        shadowOf(Looper.getMainLooper()).idle()
        act(ShadowDialog.getLatestDialog() as AlertDialog)
        shadowOf(Looper.getMainLooper()).idle()
        // getCompleted throws IllegalStateException if the dialog has not answered, which fails
        // the test instead of hanging it.
        return answer.getCompleted()
    }

    @Test
    fun actionDialogsReturnTheButtonThePersonPressed() {
        val two = answer({ showActionDialogCoroutine(android.R.string.dialog_alert_title, android.R.string.untitled, android.R.string.ok, android.R.string.cancel) }) {
            // The negative button answers ActionTwo.
            it.getButton(DialogInterface.BUTTON_NEGATIVE).performClick()
        }
        assertEquals(ActionDialogResponse.ActionTwo, two)

        val neutral = answer({ showThreeActionDialog(android.R.string.dialog_alert_title, android.R.string.untitled, android.R.string.yes, android.R.string.copy, android.R.string.no) }) {
            // In the three-button dialog, the neutral button answers ActionNeutral.
            it.getButton(DialogInterface.BUTTON_NEUTRAL).performClick()
        }
        assertEquals(ActionThreeDialogResponse.ActionNeutral, neutral)
    }

    @Test
    fun cancelledDialogAnswersCancel() {
        val cancelled = answer({ showActionDialogCoroutine(android.R.string.dialog_alert_title, android.R.string.untitled, android.R.string.ok, android.R.string.cancel) }) {
            // Cancelling without pressing any button answers CancelAction.
            it.cancel()
        }
        assertEquals(ActionDialogResponse.CancelAction, cancelled)
    }
}
