/*
 * Lets Hilt's worker factory create AutoDownloadScheduleWorker with its assisted worker arguments.
 */
package com.velrotor.reader.base.network;

import androidx.hilt.work.WorkerAssistedFactory;

import dagger.assisted.AssistedFactory;

@AssistedFactory
public interface AutoDownloadScheduleWorker_AssistedFactory extends WorkerAssistedFactory<AutoDownloadScheduleWorker> {
}
