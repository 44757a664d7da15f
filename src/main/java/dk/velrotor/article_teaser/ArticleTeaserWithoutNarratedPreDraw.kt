package dk.velrotor.article_teaser

import android.view.View

/** As [ArticleTeaserPreDraw], for a teaser without a narrated article. */
class ArticleTeaserWithoutNarratedPreDraw(
    private val content: View,
    private val holder: ArticleTeaserAdapter.ArticleTeaserWithoutNarrated
) : Runnable {
    override fun run() {
        fitBlurb(content, holder.articleTeaserHeadline, holder.articleSubtitle)
    }
}
