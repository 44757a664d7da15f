package com.velrotor.reader.base.network.repository

import com.velrotor.reader.base.AppResources
import com.velrotor.reader.base.database.DatabaseHelper
import com.velrotor.reader.base.model.Teaser
import com.velrotor.reader.base.network.api.ContentApi
import javax.inject.Inject

/** The teasers of the articles of an issue, in page order. */
class TeaserRepository @Inject constructor(
    private val contentApi: ContentApi,
    private val resources: AppResources,
    private val database: DatabaseHelper,
) {

    suspend fun getTeasersCoroutine(customer: String, catalog: Int): List<Teaser> =
        contentApi.getTeasersCoroutine(customer, catalog)
}

/** The categories of the teasers, in the order they first appear. */
fun List<Teaser>.getCategories(): List<String> = map { it.category }.distinct()
