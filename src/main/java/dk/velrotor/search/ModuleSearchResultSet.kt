/*
 * Bundles a query with its results so they can be handed on through the SearchResultSet interface;
 * both getters return the stored values unchanged.
 */
package dk.velrotor.search

import com.velrotor.reader.base.model.SearchResult
import com.velrotor.reader.base.model.SearchResultSet

class ModuleSearchResultSet(
    val searchQuery: String,
    val results: List<SearchResult>
) : SearchResultSet {

    override fun getSearchResults(): List<SearchResult> {
        return results
    }

    override fun getQuery(): String {
        return searchQuery
    }

}
