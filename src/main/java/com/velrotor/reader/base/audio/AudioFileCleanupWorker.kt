/*
 * Background work that frees storage held by audio finished over a day ago. It reads one snapshot
 * of the history and selects downloaded items whose last completion plus one day is before now.
 * For each, it stops the download, deletes the files and clears the downloaded flag. It returns
 * success whether or not anything was removed.
 */
package com.velrotor.reader.base.audio

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import com.velrotor.reader.base.audio.download.AudioDownloadTracker
import com.velrotor.reader.base.audio.download.stopDownloadOfAudioItem
import com.velrotor.reader.base.model.room.AudioItem
import com.velrotor.reader.base.utils.Logging
import dagger.assisted.Assisted
import dagger.assisted.AssistedInject
import kotlinx.coroutines.flow.firstOrNull
import org.threeten.bp.Instant
import org.threeten.bp.temporal.ChronoUnit

class AudioFileCleanupWorker @AssistedInject constructor(
    @Assisted val appContext: Context,
    @Assisted workerParams: WorkerParameters,
    val audioDownloadTracker: AudioDownloadTracker,
    val audioRepository: AudioRepository,
) : CoroutineWorker(appContext, workerParams) {

    override suspend fun doWork(): Result {
        Logging.info(this, "Starting AudioFileCleanupWorker")
        var numberOfDeletions = 0
        // firstOrNull reads just one emission, and an empty flow or null list skips the cleanup.
        audioRepository.getHistoryItemsFlow().firstOrNull()?.let { historyItems ->
            val currentTime = Instant.now()
            historyItems.asSequence().filter {
                val completionDate = it.lastCompletionDate ?: return@filter false
                // Example: an item completed Monday 10:00 becomes deletable only once now is past
                // Tuesday 10:00, and items with no completion date are never chosen.
                val oneDayAfterCompletion = completionDate.plus(1, ChronoUnit.DAYS)
                oneDayAfterCompletion.isBefore(currentTime) && it.downloaded
            }.forEach {
                deleteAudioFiles(it)
                numberOfDeletions++
            }
        }
        Logging.info(this, "Done with AudioFileCleanupWorker. Removed $numberOfDeletions")
        return Result.success()
    }

    private fun deleteAudioFiles(audioItem: AudioItem) {
        stopDownloadOfAudioItem(audioItem)
        audioDownloadTracker.deleteDownloadedFiles(audioItem.mediaId)
        audioRepository.setDownloadStateForAudioItem(audioItem, false)
    }
}
