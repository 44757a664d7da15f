/*
 * Passes playlist data unchanged to sendDataToWebView; setupPlaylistData only forwards to the
 * extension function.
 */
package com.velrotor.reader

internal suspend fun ArticleContentActivity.addOrRemoveFromPlaylistSend(playData: String) {
    sendDataToWebView(playData)
}

internal suspend fun setupPlaylistData(activity: ArticleContentActivity, playlistData: String) {
    activity.addOrRemoveFromPlaylistSend(playlistData)
}
