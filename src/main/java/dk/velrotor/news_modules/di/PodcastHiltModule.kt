/*
 * Binds PodcastModule.PodcastModuleClicks to one PodcastModuleDelegate, which the singleton
 * component creates on first request and shares after that.
 */
package dk.velrotor.news_modules.di

import com.velrotor.reader.audio.universe.module.PodcastModule

import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent

import javax.inject.Singleton

/** Gives the podcast module its click handler, [PodcastModuleDelegate]. */
@Module
@InstallIn(SingletonComponent::class)
class PodcastHiltModule {
    @Singleton
    @Provides
    fun providePodcastModuleClicksInterface(): PodcastModule.PodcastModuleClicks = PodcastModuleDelegate()
}
