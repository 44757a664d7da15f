package dk.velrotor.search

import com.velrotor.reader.base.model.json.ArchiveSearchResult

/**
 * Shows a page of results of the search for [query] (unless the search field asks for something else by now):
 * the first page replaces the list, a further one is added to it; with the total count [resultCounter];
 * scrolling on loads the next page while the backend has one.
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
    if (archiveSearchResult.offset == 0) {
        searchResultAdapter.setList(emptyList())
    }
    if (archiveSearchResult.searchResults.isNotEmpty()) {
        searchResultAdapter.setList(archiveSearchResult.searchResults)
    }
    if (nextOffset != null) {
        nextOffSet = nextOffset
    }
    handleHelperView(holder, resultCounter)
}
