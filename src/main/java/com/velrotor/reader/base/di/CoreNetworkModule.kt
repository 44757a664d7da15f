/*
 * Builds the content backend's network layer for the Hilt singleton component: one OkHttp client
 * feeds one Retrofit builder, and each API interface comes from its own build() of that builder.
 * The base URL comes from a string resource, and JSON is read by Moshi with Kotlin reflection
 * adapters.
 */
package com.velrotor.reader.base.di

import com.squareup.moshi.Moshi
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory
import com.velrotor.reader.base.AppResources
import com.velrotor.reader.base.R
import com.velrotor.reader.base.authenticate.AuthenticateApi
import com.velrotor.reader.base.network.OkHttpFactory
import com.velrotor.reader.base.network.api.CacheApi
import com.velrotor.reader.base.network.api.ContentApi
import com.velrotor.reader.base.preferences.AppPrefs

import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent

import javax.inject.Singleton

import okhttp3.OkHttpClient

import retrofit2.Retrofit
import retrofit2.converter.moshi.MoshiConverterFactory

/** The HTTP client and the Retrofit APIs of the content backend. */
@Suppress("UNUSED_PARAMETER")
@Module
@InstallIn(SingletonComponent::class)
class CoreNetworkModule {

    /**
     * Reuses OkHttpFactory.client, so all three APIs share its connection pool and settings.
     */
    @Singleton
    @Provides
    fun provideOkHttpClient(): OkHttpClient = OkHttpFactory.client

    /** A Retrofit builder on the content backend (string resource content_api_base_url), reading JSON with Moshi. */
    @Singleton
    @Provides
    fun provideRetrofitBase(
        okHttpClient: OkHttpClient,
        appResources: AppResources,
        moshiBuilder: Moshi.Builder,
        appPrefs: AppPrefs,
    ): Retrofit.Builder = Retrofit.Builder()
        .client(okHttpClient)
        .baseUrl(appResources.getString(R.string.content_api_base_url))
        .addConverterFactory(MoshiConverterFactory.create(moshiBuilder.add(KotlinJsonAdapterFactory()).build()))

    /**
     * Calling build() on the shared builder gives each API its own Retrofit with the same client,
     * base URL and converter. If the URL's path lacks a trailing slash, Retrofit throws an
     * IllegalArgumentException while the builder is being provided.
     */
    @Singleton
    @Provides
    fun provideContentApi(retrofit: Retrofit.Builder, appResources: AppResources): ContentApi =
        retrofit.build().create(ContentApi::class.java)

    @Singleton
    @Provides
    fun provideAuthenticateApi(retrofit: Retrofit.Builder, appResources: AppResources): AuthenticateApi =
        retrofit.build().create(AuthenticateApi::class.java)

    @Singleton
    @Provides
    fun provideCacheApi(retrofit: Retrofit.Builder, appResources: AppResources): CacheApi =
        retrofit.build().create(CacheApi::class.java)
}
