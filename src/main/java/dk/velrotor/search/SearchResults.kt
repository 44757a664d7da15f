package dk.velrotor.search

import com.velrotor.reader.base.model.json.ArchiveSearchResult

/**
 * Shows a page of results of the search for [query]: added to the list (unless the search field asks for
 * something else by now), with the total count [resultCounter]; scrolling on loads the next page while the
 * backend has one.
 */
internal fun SearchModule.showSearchResults(
    archiveSearchResult: ArchiveSearchResult,
    holder: SearchViewHolder,
    resultCounter: Int,
    query: String
) {
    if (holder.searchView != null && holder.searchView.query.toString() != query) return

    val nextOffset = archiveSearchResult.nextOffset
    endlessScrollEnabled = nextOffset != null
    if (archiveSearchResult.searchResults.isNotEmpty() || nextOffSet == 0) {
        searchResultAdapter.setList(archiveSearchResult.searchResults)
    }
    if (nextOffset != null) {
        nextOffSet = nextOffset
    }
    handleHelperView(holder, resultCounter)
}
