package com.velrotor.reader.utilities

import com.velrotor.reader.base.database.DatabaseHelper
import com.velrotor.reader.base.model.Article

object BookmarkUtility {

    /**
     * Bookmarks [article], or takes its bookmark away if it has one. The bookmarks are kept on the device;
     * [remote] (cloud bookmarks) is not offered by this app's backend.
     */
    @JvmStatic
    fun bookmarkArticle(article: Article?, remote: Boolean) {
        article ?: return
        val database = DatabaseHelper.getDatabaseHelper()
        database.setBookmark(article, !database.isBookmarked(article))
    }
}
