/*
 * Wraps a repository query for bookmarked articles in a single-shot flow, sorted by the article
 * comparator, and offers a helper that turns HTML content into plain text.
 */
package dk.velrotor.bookmarks

import android.app.Application
import android.text.Html

import androidx.lifecycle.AndroidViewModel

import com.velrotor.reader.base.model.Article

import java.util.Collections

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

class BookmarksViewModel(application: Application) : AndroidViewModel(application) {
    private val bookmarkRepository = BookmarksRepository()

    suspend fun getBookmarksFromDb(): Flow<MutableList<Article>> {
        return flow {
            val resultWrapper = runCatching { bookmarkRepository.getBookmarkArticlesFromDb() }
            // If the repository call throws, the exception is swallowed and the flow completes
            // without emitting anything.
            if (resultWrapper.isSuccess) {
                val result = resultWrapper.getOrThrow()
                Collections.sort(result, Article.PublishedPageRefComparator())
                emit(result)
            }
        }
    }

    companion object {
        fun convertHtmlContentAsText(htmlRaw: String): String{
            // The resulting Spanned is flattened with toString, so styling is dropped and only the
            // text remains.
            return Html.fromHtml(htmlRaw, Html.FROM_HTML_MODE_LEGACY).toString()
        }
    }
}
