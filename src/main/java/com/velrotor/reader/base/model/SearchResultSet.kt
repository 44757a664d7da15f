package com.velrotor.reader.base.model

import java.io.Serializable

/** The results of one search with its query, handed to the reader that opens them. */
interface SearchResultSet : Serializable {
    fun getSearchResults(): List<SearchResult>
    fun getQuery(): String
}
