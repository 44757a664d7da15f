/*
 * Factory that builds AudioFileCleanupWorker with the assisted arguments WorkManager supplies.
 */
package com.velrotor.reader.base.audio;

import androidx.hilt.work.WorkerAssistedFactory;

import dagger.assisted.AssistedFactory;

@AssistedFactory
public interface AudioFileCleanupWorker_AssistedFactory extends WorkerAssistedFactory<AudioFileCleanupWorker> {
}
