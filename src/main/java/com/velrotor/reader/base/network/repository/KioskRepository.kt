package com.velrotor.reader.base.network.repository

import com.velrotor.reader.base.AppResources
import com.velrotor.reader.base.database.DatabaseHelper
import com.velrotor.reader.base.model.ProvisionalItem
import com.velrotor.reader.base.model.ProvisionalKt
import com.velrotor.reader.base.network.api.ContentApi
import com.velrotor.reader.base.utils.DateHelper
import com.velrotor.reader.base.utils.Logging
import com.velrotor.reader.base.utils.UserConfig
import io.reactivex.rxjava3.core.Single
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.withContext
import retrofit2.Call
import retrofit2.HttpException

/**
 * The kiosk's issues: by titles and date, single, demo and related issues. Each issue is marked against the
 * issues on the device (a newer spread version of a downloaded one, or a replacement of downloaded ones).
 */
class KioskRepository @Inject constructor(
    private val contentApi: ContentApi,
    private val databaseHelper: DatabaseHelper,
    private val teaserRepository: TeaserRepository,
    private val appResources: AppResources,
) {

    suspend fun getProvisionalsCoroutine(vararg titles: String): ProvisionalKt = fetchProvisionals(titles, null, null)

    /** The issues of [titles] on or before [date] (yyyy-MM-dd or "tomorrow"; else today), at most [maximumDays] before it. */
    suspend fun getProvisionalsCoroutine(
        titles: Array<out String>,
        date: String? = null,
        maximumDays: Int? = null,
    ): ProvisionalKt = fetchProvisionals(titles, date, maximumDays)

    /** As [getProvisionalsCoroutine]; without [titles] those of the first kiosk. */
    fun getProvisionals(titles: Array<String>?, date: String?, maximumDays: Int?): Single<ProvisionalKt> =
        Single.fromCallable {
            val kioskTitles = titles ?: UserConfig.getTitlesFromFirstKiosk()
            contentApi.getProvisionals(kioskTitles.joinToString(","), kioskDate(date), maximumDays).bodyOrThrow()
                .also { markIssuesOnDevice(it.provisionalItems) }
        }

    suspend fun getSingleProvisionalCoroutine(customer: String, catalog: Int): ProvisionalKt {
        val provisionals = contentApi.getSingleProvisionalCoroutine(customer, catalog)
        withContext(Dispatchers.IO) { markIssuesOnDevice(provisionals.provisionalItems) }
        return provisionals
    }

    fun getDemoProvisional(title: String): Single<ProvisionalItem> =
        Single.fromCallable {
            contentApi.getDemoProvisional(title).bodyOrThrow().also { markIssuesOnDevice(listOf(it)) }
        }

    /** The issues related to [item]: the other titles' issues of the same date. */
    suspend fun getRelationsCoroutine(item: ProvisionalItem): ProvisionalKt =
        contentApi.getRelationsCoroutine(item.customer, item.catalog).also {
            withContext(Dispatchers.IO) { markIssuesOnDevice(it.provisionalItems) }
        }

    /** Sets the top story of each issue: the first teaser of the issue. */
    suspend fun attachTopStoryCoroutine(provisionals: ProvisionalKt) {
        coroutineScope {
            provisionals.provisionalItems.map { item ->
                async { item.topStory = teaserRepository.getTeasersCoroutine(item.customer, item.catalog).firstOrNull() }
            }.awaitAll()
        }
    }

    private suspend fun fetchProvisionals(titles: Array<out String>, date: String?, maximumDays: Int?): ProvisionalKt {
        val provisionals = contentApi.getProvisionalsCoroutine(titles.joinToString(","), kioskDate(date), maximumDays)
        withContext(Dispatchers.IO) { markIssuesOnDevice(provisionals.provisionalItems) }
        return provisionals
    }

    private fun kioskDate(date: String?): String? = if (date == TOMORROW) DateHelper.getTomorrowsDate() else date

    private fun markIssuesOnDevice(items: List<ProvisionalItem>) {
        items.forEach { item ->
            val catalog = databaseHelper.getCatalog(item.customer, item.catalog)
            item.showNewBadge = catalog != null && catalog.spreadVersion > 0 && catalog.spreadVersion < item.spreadVersion
            item.canThisReplaceAnExistingCatalog = catalog == null && item.replaceList.orEmpty().any {
                databaseHelper.getCatalog(it.replaceCustomer, it.replaceCatalog) != null
            }
        }
    }

    private fun <T : Any> Call<T>.bodyOrThrow(): T {
        val response = execute()
        if (!response.isSuccessful) throw HttpException(response)
        return checkNotNull(response.body()) { "No content from ${request().url}" }
    }

    private companion object {
        const val TOMORROW = "tomorrow"
    }
}
