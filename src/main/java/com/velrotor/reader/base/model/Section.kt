package com.velrotor.reader.base.model

import com.velrotor.reader.base.utils.ArticleDataHolder

/** A section of an issue (such as "Sport"): the run of pages from [page] on whose articles have one category. */
class Section(
    val sectionNumber: Int,
    val title: String,
    val page: Int,
) {
    companion object {
        /** The sections of the issue of [articles], in page order: one starts wherever the category changes. */
        fun fromArticles(articles: List<Article>): List<Section> {
            val sections = mutableListOf<Section>()
            for (article in articles.sortedBy { it.page }) {
                if (article.categoryName.isNotEmpty() && article.categoryName != sections.lastOrNull()?.title) {
                    sections.add(Section(sections.size + 1, article.categoryName, article.page))
                }
            }
            return sections
        }

        /** The title of the section [article] is in, from the sections of its issue held by [ArticleDataHolder]. */
        @JvmStatic
        fun findArticleSection(article: Article): String? {
            val catalog = article.catalog
            synchronized(ArticleDataHolder::class.java) {
                val holder = ArticleDataHolder.getInstance()
                holder.loadData(
                    catalog.customer, catalog.folderId, catalog.catalog, false, article.page,
                    false, true, false, article.refID
                )
                return holder.sections.lastOrNull { it.page <= article.page }?.title
            }
        }
    }
}
