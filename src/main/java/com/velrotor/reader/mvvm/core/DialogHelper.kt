/*
 * Each function bridges a dialog's callbacks to a suspended coroutine. It switches to
 * Dispatchers.Main, then shows the dialog inside suspendCancellableCoroutine. The continuation
 * resumes from the first button or cancel callback, and the dialog is dismissed if the caller is
 * cancelled first.
 */
package com.velrotor.reader.mvvm.core

import android.content.Context
import androidx.annotation.StringRes
import androidx.appcompat.app.AlertDialog
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import kotlin.coroutines.resume
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext

/**
 * Shows dialogs from coroutines: each function shows its dialog on the main thread and
 * suspends until the user has answered or dismissed it.
 */
class DialogHelper(private val context: Context) {

    /** Shows a message with an OK button and returns when the dialog is gone. */
    suspend fun showDismissibleDialogCoroutine(@StringRes title: Int, @StringRes message: Int) =
        withContext(Dispatchers.Main) {
            // Resumes from the dismiss listener, which fires for the OK button as well as for back
            // presses and outside taps.
            suspendCancellableCoroutine<Unit> { continuation ->
                val dialog = MaterialAlertDialogBuilder(context)
                    .setTitle(title)
                    .setMessage(message)
                    .setPositiveButton(android.R.string.ok, null)
                    .setOnDismissListener { if (continuation.isActive) continuation.resume(Unit) }
                    .show()
                // Dismissing here triggers the dismiss listener, but isActive is already false by
                // then, so resume is not called on the cancelled continuation.
                continuation.invokeOnCancellation { dialog.dismiss() }
            }
        }

    /** Shows a dialog with two actions; cancelling it (back, outside touch) answers [ActionDialogResponse.CancelAction]. */
    suspend fun showActionDialogCoroutine(
        @StringRes title: Int,
        @StringRes message: Int,
        @StringRes actionOneId: Int,
        @StringRes actionTwoId: Int,
    ): ActionDialogResponse = withContext(Dispatchers.Main) {
        suspendCancellableCoroutine { continuation ->
            fun answer(response: ActionDialogResponse) {
                // isActive turns false after the first resume or after cancellation, so later
                // callbacks do nothing; a second resume would throw IllegalStateException.
                if (continuation.isActive) continuation.resume(response)
            }
            // A button tap dismisses the dialog without firing the cancel listener, so only one of
            // the three answers is delivered per dialog.
            val dialog: AlertDialog = MaterialAlertDialogBuilder(context)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton(actionOneId) { _, _ -> answer(ActionDialogResponse.ActionOne) }
                .setNegativeButton(actionTwoId) { _, _ -> answer(ActionDialogResponse.ActionTwo) }
                .setOnCancelListener { answer(ActionDialogResponse.CancelAction) }
                .show()
            // Cancelling the caller closes the dialog; dismiss does not fire the cancel listener,
            // and isActive would block a resume anyway.
            continuation.invokeOnCancellation { dialog.dismiss() }
        }
    }

    /** Shows a dialog with positive, neutral and negative buttons; cancelling it answers [ActionThreeDialogResponse.CancelAction]. */
    suspend fun showThreeActionDialog(
        @StringRes title: Int,
        @StringRes message: Int,
        @StringRes positiveTextId: Int,
        @StringRes neutralTextId: Int,
        @StringRes negativeTextId: Int,
    ): ActionThreeDialogResponse = withContext(Dispatchers.Main) {
        suspendCancellableCoroutine { continuation ->
            fun answer(response: ActionThreeDialogResponse) {
                if (continuation.isActive) continuation.resume(response)
            }
            // Same pattern as showActionDialogCoroutine with a neutral button added; a neutral tap
            // also dismisses without cancelling, so it answers only ActionNeutral.
            val dialog: AlertDialog = MaterialAlertDialogBuilder(context)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton(positiveTextId) { _, _ -> answer(ActionThreeDialogResponse.ActionPositive) }
                .setNeutralButton(neutralTextId) { _, _ -> answer(ActionThreeDialogResponse.ActionNeutral) }
                .setNegativeButton(negativeTextId) { _, _ -> answer(ActionThreeDialogResponse.ActionNegative) }
                .setOnCancelListener { answer(ActionThreeDialogResponse.CancelAction) }
                .show()
            // Closes the dialog when the caller is cancelled.
            continuation.invokeOnCancellation { dialog.dismiss() }
        }
    }
}
