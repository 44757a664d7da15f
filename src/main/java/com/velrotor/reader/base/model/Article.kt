package com.velrotor.reader.base.model

import com.velrotor.reader.base.database.DatabaseHelper
import java.io.Serializable

/**
 * An article of a downloaded issue, one row of the articles table, with its [images], [bylines],
 * [subArticles] (fact boxes and the like) and [narratedArticles]. Its HTML text is [content].
 */
class Article(
    var articleID: Long = 0,
    var refID: String = "",
    var customer: String = "",
    var folderID: String = "",
    var catalogNumber: Int = 0,
    var page: Int = 0,
    var published: String = "",
    var categoryName: String = "",
    var categoryNumber: Int = 0,
    var externalId: String = "",
    var title: String = "",
    var supertitle: String = "",
    var subtitle: String = "",
    var blurb: String = "",
    var byLine: String = "",
    var content: String = "",
) : Serializable {

    var images: MutableList<Image> = mutableListOf()
    var bylines: MutableList<Byline> = mutableListOf()
    var subArticles: MutableList<SubArticle> = mutableListOf()
    var narratedArticles: MutableList<NarratedArticle> = mutableListOf()

    /** The content as stored, markup included. */
    val rawContent: String
        get() = content

    val landscapeImages: List<Image>
        get() = images.filter { it.isLandscape }

    val portraitImages: List<Image>
        get() = images.filter { it.isPortrait }

    val squareImages: List<Image>
        get() = images.filter { it.isSquare }

    /** The issue the article belongs to. */
    val catalog: Catalog
        get() = DatabaseHelper.getDatabaseHelper().getCatalog(customer, catalogNumber)!!

    class Byline(
        var author: String = "",
        var email: String = "",
    ) : Serializable

    /** A part of the article set apart from its text, such as a fact box; [type] names it. */
    class SubArticle(
        var type: String = "",
        var content: String = "",
    ) : Serializable

    /** Orders articles by issue, newest first, then by page and reference. */
    class PublishedPageRefComparator : Comparator<Article> {
        private val order = compareByDescending<Article> { it.published }.thenBy { it.page }.thenBy { it.refID }

        override fun compare(first: Article, second: Article): Int = order.compare(first, second)
    }
}
