package com.velrotor.reader.ui.share

import android.content.Intent
import android.view.View
import kotlinx.coroutines.CoroutineScope

/**
 * Shows the share chooser for the prepared intent, or reports an error when there is none.
 */
internal class ShareActionShowChooser(
        private val intentShare: Intent?,
        private val action: ShareAction
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        if (intentShare != null) {
            action.mProgressBar.visibility = View.GONE
            val intent = Intent.createChooser(intentShare, null)
            action.activity.startActivity(intent)
        }
        else {
            action.errorShareAction(com.velrotor.reader.R.string.log_error_downloading_content)
        }
    }
}
