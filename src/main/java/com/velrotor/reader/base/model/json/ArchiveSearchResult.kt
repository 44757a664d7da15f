/*
 * Holds one page of archive search results decoded from JSON: the paging and snippet limits the
 * response reports, an optional next offset and the matching items.
 */
package com.velrotor.reader.base.model.json

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ArchiveSearchResult(
        @Json(name = "offset")
        val offset: Int,
        @Json(name = "limit")
        val limit: Int,
        @Json(name = "max_snippets")
        val maxSnippets: Int,
        @Json(name = "text_snippet_length")
        val textSnippetLength: Int,
        @Json(name = "max_results")
        val maxResults: Int,
        @Json(name = "next_offset")
        val nextOffset: Int?,
        @Json(name = "results")
        val searchResults: List<ArchiveSearchResultItem>
)
