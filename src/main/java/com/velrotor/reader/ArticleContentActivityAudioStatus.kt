package com.velrotor.reader

/** Tells the article engine in the web view whether the article's audio plays. */
internal fun isPlayingNowStatus(activity: ArticleContentActivity, message: String) {
    activity.sendDataToWebView(message)
}

internal fun playAudioStatus(activity: ArticleContentActivity, message: String) {
    activity.sendDataToWebView(message)
}

internal fun removeAudioStatus(activity: ArticleContentActivity, message: String) {
    activity.sendDataToWebView(message)
}
