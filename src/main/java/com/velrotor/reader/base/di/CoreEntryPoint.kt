/*
 * Hilt entry point that lets classes which cannot be injected fetch the app preferences, the media
 * cache and VolatileResources from the singleton component.
 */
package com.velrotor.reader.base.di

import androidx.media3.datasource.cache.Cache
import com.velrotor.reader.base.preferences.AppPrefs
import com.velrotor.reader.base.utils.VolatileResources
import dagger.hilt.EntryPoint
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent

@EntryPoint
@InstallIn(SingletonComponent::class)
interface CoreEntryPoint {
    fun appPrefs(): AppPrefs
    fun cache(): Cache
    fun volatileResources(): VolatileResources
}
