/*
 * Builds Google Tag Manager DataLayer maps describing an article, a publication, a page and a
 * section, plus comma-joined position strings. For null input, getPublicationContext returns null;
 * the other context builders return DataLayer.OBJECT_NOT_PRESENT. Counting sections loads catalog
 * data into the shared ArticleDataHolder under a lock on its class.
 */
package com.velrotor.reader.snowplow

import android.text.Html

import com.google.android.gms.tagmanager.DataLayer
import com.velrotor.reader.base.database.DatabaseHelper
import com.velrotor.reader.base.model.Article
import com.velrotor.reader.base.model.Catalog
import com.velrotor.reader.base.model.Section
import com.velrotor.reader.base.tracking.AbstractTracker
import com.velrotor.reader.base.utils.ArticleDataHolder

class TrackerHelper {

    fun getArticleContext(
        article: Article?,
        source: String?,
        method: AbstractTracker.ZoomMethod?,
    ): Any {
        if (article == null) {
            return DataLayer.OBJECT_NOT_PRESENT
        }
        val articleId = article.articleID.toString()
        val title = article.title
        val category = article.categoryName
        val pageNumber = article.page.toString()
        val initialPage = article.externalId
        val strippedContent = article.content

        // Count characters without spaces, line breaks and markup
        val chars =
            strippedContent.replace(" |\\n|\\r|<.+?>".toRegex(), "")
        val characterCount = chars.length.toString()

        val authorList = article.bylines
        // The first byline's author wins over byLine, and null or empty falls back to "NA".
        // Html.fromHtml then decodes entities and strips tags, so "A &amp; B" becomes "A & B".
        var author = if (authorList != null && authorList.isNotEmpty()) authorList[0].author else article.byLine

        if (author.isNullOrEmpty()) {
            author = "NA"
        }
        author = Html.fromHtml(author).toString()
        val articleType = "normal"

        // DataLayer.mapOf reads its arguments as alternating key and value pairs.
        val params = DataLayer.mapOf(
            "id", articleId,
            "title", title,
            "category", category,
            "page_number", pageNumber,
            "external_id", initialPage,
            "type", articleType,
            "character_count", characterCount,
            "author", author,
            "source", source
        )
        // The "method" key is present only when a zoom method was given.
        if (method != null) {
            params["method"] = method.text
        }
        return params
    }

    fun getPublicationContext(catalog: Catalog?): Map<String, Any?>? {
        catalog ?: return null
        var sections: Int
        // The holder is a shared singleton. Loading and counting inside one lock keeps another
        // thread's loadData from replacing the sections between those two steps. Null sections
        // count as 0.
        synchronized(ArticleDataHolder::class.java) {
            val holder: ArticleDataHolder = ArticleDataHolder.getInstance()
            holder.loadData(
                catalog.customer,
                catalog.folderId,
                catalog.catalog,
                false,
                1,
                false,
                true,
                false,
                null
            )
            sections = if (holder.sections != null) holder.sections.size else 0
        }

        return DataLayer.mapOf(
            "id", catalog.catalog,
            "title", catalog.title,
            "date", catalog.published,
            "customer", "${catalog.customer}/${catalog.folderId}",
            "number_of_pages", catalog.pages,
            "number_of_sections", sections,
        )
    }

    fun getPageContext(catalog: Catalog?, page: Int): Any {
        catalog ?: return DataLayer.OBJECT_NOT_PRESENT
        val category = DatabaseHelper.getDatabaseHelper().getCategoryByPage(catalog, page)
        // The category is the empty string when no category is found for that page.
        return DataLayer.mapOf("number", page, "category", if (category != null) category.name else "")
    }

    fun getSectionContext(section: Section?): Any {
        section ?: return DataLayer.OBJECT_NOT_PRESENT
        return DataLayer.mapOf("number", section.sectionNumber, "title", section.title)
    }

    fun getDescriptivePositionOnScreen(
        topLeftX: Int,
        topLeftY: Int,
        bottomRightX: Int,
        bottomRightY: Int,
    ): String {
        // Format is "x1,y1,x2,y2", for example "0,0,100,50".
        return "$topLeftX,$topLeftY,$bottomRightX,$bottomRightY"
    }

    fun getVerticalPosition(centerX: Int, centerY: Int): String {
        // Keeps the trailing comma as written, so (10, 20) gives "10,20,".
        return "$centerX,$centerY,"
    }
}
