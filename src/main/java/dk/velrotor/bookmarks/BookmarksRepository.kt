package dk.velrotor.bookmarks

import com.velrotor.reader.base.database.DatabaseHelper
import com.velrotor.reader.base.model.Article

class BookmarksRepository {

    /** The bookmarked articles of all issues on the device. */
    fun getBookmarkArticlesFromDb(): MutableList<Article> = DatabaseHelper.getDatabaseHelper().getAllBookmarks()
}
