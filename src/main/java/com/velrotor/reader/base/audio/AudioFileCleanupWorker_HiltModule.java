/*
 * Adds AudioFileCleanupWorker's assisted factory to the app-wide map of worker factories. The
 * entry is keyed by the worker's fully qualified class name. The androidx.hilt worker factory
 * looks up that key when WorkManager asks for the class, so the key string must match the class
 * name exactly.
 */
package com.velrotor.reader.base.audio;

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
    topLevelClass = AudioFileCleanupWorker.class
)
public interface AudioFileCleanupWorker_HiltModule {
  @Binds
  @IntoMap
  @StringKey("com.velrotor.reader.base.audio.AudioFileCleanupWorker")
  WorkerAssistedFactory<? extends ListenableWorker> bind(
      AudioFileCleanupWorker_AssistedFactory factory);
}
