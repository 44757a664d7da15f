/*
 * Puts the AutoDownloadScheduleWorker factory into the singleton map of worker factories.
 */
package com.velrotor.reader.base.network;

import androidx.hilt.work.WorkerAssistedFactory;
import androidx.work.ListenableWorker;

import dagger.Binds;
import dagger.Module;
import dagger.hilt.InstallIn;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.components.SingletonComponent;
import dagger.multibindings.IntoMap;
import dagger.multibindings.StringKey;

@Module
@InstallIn(SingletonComponent.class)
@OriginatingElement(
    topLevelClass = AutoDownloadScheduleWorker.class
)
public interface AutoDownloadScheduleWorker_HiltModule {
  /**
   * The string key has to equal the worker's fully qualified class name, because the factory is
   * found by the class name that a work request stores; moving or renaming the class needs this
   * key changed too.
   */
  @Binds
  @IntoMap
  @StringKey("com.velrotor.reader.base.network.AutoDownloadScheduleWorker")
  WorkerAssistedFactory<? extends ListenableWorker> bind(
      AutoDownloadScheduleWorker_AssistedFactory factory);
}
