/*
 * Models one archive search hit decoded from JSON and exposes it through SearchResult, so callers
 * can read the customer, page, catalog number, folder and publication date without the JSON field
 * names. The JSON carries the catalog as a string, and the interface view converts it on every
 * read.
 */
package com.velrotor.reader.base.model.json

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import com.velrotor.reader.base.model.SearchResult

@JsonClass(generateAdapter = true)
class ArchiveSearchResultItem(
        @Json(name = "customer")
        override val customer: String,
        @Json(name = "catalog")
        val catalog: String,
        @Json(name = "folder_id")
        val folderId: String,
        @Json(name = "publication_date")
        val publicationDate: String,
        @Json(name = "title")
        val title: String,
        @Json(name = "page")
        override val page: Int,
        @Json(name = "page_teaser_image_url")
        val pageTeaserImageUrl: String,
        @Json(name = "text_snippets")
        val textSnippets: List<String>,
        @Json(name = "image_snippet_urls")
        val imageSnippetUrls: List<String>,
        @Json(name = "preferred_snippet_type")
        val preferredSnippetType: String
) : SearchResult {

    /**
     * Parsed on each access and never cached. For example, "042" gives 42, while a non-numeric
     * catalog or one outside the Int range throws NumberFormatException.
     */
    override val catalogNumber: Int
        get() = Integer.parseInt(catalog)

    override val folderID: String
        get() = folderId

    override val published: String
        get() = publicationDate
}
