package dk.velrotor.my_downloads

import androidx.lifecycle.lifecycleScope
import com.velrotor.reader.base.authenticate.AuthenticateManager
import com.velrotor.reader.base.model.Catalog
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/** The pause/resume button of a downloaded issue's card. */
class MyDownloadsPauseResumeHandler {

    companion object {
        /** Pauses the running download of [catalog], or resumes or starts it, in the background. */
        fun toggleDownload(holder: MyDownloadsViewHolder, catalog: Catalog, authenticateManager: AuthenticateManager) {
            holder.fragment.lifecycleScope.launch(
                Dispatchers.IO,
                block = MyDownloadsPauseResumeHandlerCompanionToggleDownloadClosure(holder, catalog, authenticateManager)
            )
        }
    }
}
