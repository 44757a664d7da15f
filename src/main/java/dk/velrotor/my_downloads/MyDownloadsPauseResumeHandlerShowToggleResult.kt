/*
 * Coroutine block that reports the outcome of a pause/resume attempt on a card. It reads the
 * result and an optional auth error text from atomic references it was handed. On success it flips
 * the holder's downloading state and redraws the download button; otherwise it shows an error
 * dialog.
 */
package dk.velrotor.my_downloads

import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.velrotor.reader.base.ContextHolder
import java.util.concurrent.atomic.AtomicReference
import kotlinx.coroutines.CoroutineScope

// Shows the new state of the card's download, or why it could not be changed
internal class MyDownloadsPauseResumeHandlerShowToggleResult(
    private val success: AtomicReference<Boolean?>,
    private val holder: MyDownloadsViewHolder,
    private val authErrorMessage: AtomicReference<String?>
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        // Only a stored true counts as success. Both false and a still-null result take the error
        // path.
        if (success.get() == true) {
            holder.setIsDownloading(!holder.mIsDownloading)
            holder.setupDownloadButton()
        } else {
            val appResources = ContextHolder.instance.appResources
            // A stored auth error message is shown in place of the generic download error text. OK
            // only cancels the dialog.
            MaterialAlertDialogBuilder(holder.itemView.context, R.style.AlertDialogTheme)
                .setTitle(appResources.getString(R.string.error))
                .setMessage(authErrorMessage.get() ?: appResources.getString(R.string.my_downloads_error_download))
                .setNegativeButton(appResources.getString(R.string.ok)) { dialog, _ -> dialog.cancel() }
                .show()
        }
    }
}
