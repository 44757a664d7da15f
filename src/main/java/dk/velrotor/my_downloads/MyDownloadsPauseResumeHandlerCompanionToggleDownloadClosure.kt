/*
 * Toggles one catalog's download from a list row. If the holder is marked downloading, the
 * download is paused. Otherwise an existing unfinished download is resumed, or a new one is
 * started after authenticating with saved credentials. The outcome and any authentication error
 * text go into atomic references, which are handed to
 * MyDownloadsPauseResumeHandlerShowToggleResult on Dispatchers.Main.
 */
package dk.velrotor.my_downloads

import com.velrotor.reader.base.authenticate.AuthenticateManager
import com.velrotor.reader.base.authenticate.AuthenticationException
import com.velrotor.reader.base.model.Catalog
import com.velrotor.reader.base.network.DownloadInfo
import com.velrotor.reader.base.network.DownloadManager
import com.velrotor.reader.base.utils.Logging
import java.util.concurrent.atomic.AtomicReference
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class MyDownloadsPauseResumeHandlerCompanionToggleDownloadClosure(
    private val holder: MyDownloadsViewHolder,
    private val catalog: Catalog,
    private val authenticateManager: AuthenticateManager
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        val download = DownloadManager()
        // Starts as false and becomes true only on pause, on resume, or when startDownload returns
        // true.
        val success = AtomicReference<Boolean?>(false)
        val authErrorMessage = AtomicReference<String?>(null)

        if (holder.mIsDownloading) {
            download.pauseDownload(catalog)
            success.set(true)
        } else {
            val downloadInfo = download.getDownloadInfo(catalog.customer, catalog.catalog)
            // An existing download whose status isn't 200 is resumed instead of started anew
            if (downloadInfo != null && downloadInfo.mStatus != DownloadInfo.STATUS_SUCCESS) {
                download.resumeDownload(catalog)
                success.set(true)
            } else {
                try {
                    authenticateManager.authenticateWithSavedCredentials(
                        catalog.customer,
                        catalog.catalog
                    )
                    success.set(download.startDownload(catalog, false, true))
                } catch (ex: Exception) {
                    // Only an AuthenticationException message is kept for the result handler to
                    // show; any other exception is just logged, and both cases count as failure.
                    if (ex is AuthenticationException) {
                        authErrorMessage.set(ex.message)
                    }
                    Logging.debug(scope, ex.message.orEmpty())
                    success.set(false)
                }
            }
        }

        // The result is handled on the main thread so it can update the holder's views.
        withContext(
            Dispatchers.Main,
            MyDownloadsPauseResumeHandlerShowToggleResult(success, holder, authErrorMessage)
        )
    }
}
