package com.velrotor.reader.base.network.api

import com.velrotor.reader.base.model.ArchiveTeaserJson
import com.velrotor.reader.base.model.ProvisionalItem
import com.velrotor.reader.base.model.ProvisionalKt
import com.velrotor.reader.base.model.Teaser
import com.velrotor.reader.base.model.json.ArchiveSearchResult
import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query
import retrofit2.http.Url

/** The content backend: the kiosk's issues and teasers, the archive teasers and the search. */
interface ContentApi {

    /** The issues of [titles] (a comma list) on or before [date] (yyyy-MM-dd, else today), at most [maximumDays] before it. */
    @GET("kiosk/provisionals")
    suspend fun getProvisionalsCoroutine(
        @Query("titles") titles: String,
        @Query("date") date: String?,
        @Query("days") maximumDays: Int?,
    ): ProvisionalKt

    @GET("kiosk/provisionals")
    fun getProvisionals(
        @Query("titles") titles: String,
        @Query("date") date: String?,
        @Query("days") maximumDays: Int?,
    ): Call<ProvisionalKt>

    @GET("kiosk/provisional/{customer}/{catalog}")
    suspend fun getSingleProvisionalItemCoroutine(
        @Path("customer") customer: String,
        @Path("catalog") catalog: Int,
    ): ProvisionalItem

    /** The issue [catalog] of [customer] as a kiosk answer of its own. */
    suspend fun getSingleProvisionalCoroutine(customer: String, catalog: Int): ProvisionalKt {
        val item = getSingleProvisionalItemCoroutine(customer, catalog)
        return ProvisionalKt(null, item.publicationDate, 0, null, 1, listOf(item))
    }

    @GET("kiosk/demo/{title}")
    fun getDemoProvisional(@Path("title") title: String): Call<ProvisionalItem>

    /** The issues of the other titles published on the same date as the issue [catalog] of [customer]. */
    @GET("kiosk/relations/{customer}/{catalog}")
    suspend fun getRelationsCoroutine(
        @Path("customer") customer: String,
        @Path("catalog") catalog: Int,
    ): ProvisionalKt

    @GET("kiosk/teasers/{customer}/{catalog}")
    suspend fun getTeasersCoroutine(
        @Path("customer") customer: String,
        @Path("catalog") catalog: Int,
    ): List<Teaser>

    /** The articles of the issues published [years] (a comma list) years ago, give or take [deviation] days. */
    @GET("archive/teasers")
    suspend fun getArchiveTeasers(
        @Query("titles") titles: String,
        @Query("years") years: String?,
        @Query("deviation") deviation: String?,
    ): ArchiveTeaserJson

    @GET
    suspend fun getArchiveSearchResult(@Url url: String): ArchiveSearchResult
}
