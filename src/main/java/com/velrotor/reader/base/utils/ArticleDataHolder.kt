package com.velrotor.reader.base.utils

import com.velrotor.reader.base.database.DatabaseHelper
import com.velrotor.reader.base.model.Article
import com.velrotor.reader.base.model.Catalog
import com.velrotor.reader.base.model.Section

/**
 * Holds, for the whole process, the issue open in the reader: its catalog, articles and sections, and the
 * page and article the reader is at. Callers lock on the class while loading and reading.
 */
class ArticleDataHolder private constructor() {

    var catalog: Catalog? = null
    val articles: MutableList<Article> = mutableListOf()
    val sections: MutableList<Section> = mutableListOf()
    var page = 1
    var articleRef: String? = null

    /**
     * Holds issue [catalogNumber] of [customer] (folder [folderId]) from the database, unless it is held already
     * and [reload] is false. [withArticles] loads its articles (only the bookmarked ones with [bookmarksOnly]),
     * [withSections] its sections. [page] and [articleRef] become where the reader is.
     */
    fun loadData(
        customer: String,
        folderId: Long,
        catalogNumber: Int,
        reload: Boolean,
        page: Int,
        withArticles: Boolean,
        withSections: Boolean,
        bookmarksOnly: Boolean,
        articleRef: String?,
    ) {
        val database = DatabaseHelper.getDatabaseHelper()
        val held = catalog
        if (reload || held == null || held.customer != customer || held.folderId != folderId || held.catalog != catalogNumber) {
            catalog = database.getCatalog(customer, catalogNumber)
            articles.clear()
            sections.clear()
        }
        this.page = page
        this.articleRef = articleRef
        val current = catalog ?: return

        if (withArticles) {
            val all = database.getArticles(current, null)
            articles.clear()
            if (bookmarksOnly) {
                val bookmarked = database.getBookmarks(current).orEmpty().map { it.refID }
                articles.addAll(all.filter { it.refID in bookmarked })
            } else {
                articles.addAll(all)
            }
        }
        if (withSections && sections.isEmpty()) {
            sections.addAll(Section.fromArticles(database.getArticles(current, null)))
        }
    }

    companion object {
        private val instance = ArticleDataHolder()

        @JvmStatic
        fun getInstance(): ArticleDataHolder = instance
    }
}
