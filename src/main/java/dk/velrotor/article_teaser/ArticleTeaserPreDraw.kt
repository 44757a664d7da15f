/*
 * When run after layout, works out the height left in the teaser content for the blurb. It
 * subtracts the content's paddings, the headline height, both views' vertical margins and the
 * blurb's paddings. The blurb then shows as many whole lines as fit, ending in an ellipsis, or is
 * hidden when none fit.
 */
package dk.velrotor.article_teaser

import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

/** Once the teaser's content is measured, shows as many lines of the blurb as fit under the headline. */
class ArticleTeaserPreDraw(
    private val content: View,
    private val holder: ArticleTeaserAdapter.ArticleTeaser
) : Runnable {
    override fun run() {
        fitBlurb(content, holder.articleTeaserHeadline, holder.articleSubtitle)
    }
}

internal fun fitBlurb(content: View, headline: TextView, blurb: TextView) {
    val available = content.height - content.paddingTop - content.paddingBottom -
            headline.height - verticalMargins(headline) - verticalMargins(blurb) -
            blurb.paddingTop - blurb.paddingBottom
    // For example, 130 px available with a 40 px line height gives 3 lines. A zero line height
    // gives 0 lines, which hides the blurb.
    val lines = if (blurb.lineHeight > 0) available / blurb.lineHeight else 0
    if (lines > 0) {
        blurb.visibility = View.VISIBLE
        blurb.ellipsize = TextUtils.TruncateAt.END
        blurb.maxLines = lines
    } else {
        blurb.visibility = View.GONE
    }
}

private fun verticalMargins(view: View): Int {
    val params = view.layoutParams as? ViewGroup.MarginLayoutParams ?: return 0
    return params.topMargin + params.bottomMargin
}
