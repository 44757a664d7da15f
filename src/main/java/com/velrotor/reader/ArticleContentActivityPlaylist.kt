package com.velrotor.reader

internal suspend fun ArticleContentActivity.addOrRemoveFromPlaylistSend(playData: String) {
    sendDataToWebView(playData)
}
