/*
 * Caches the article teaser card's views under the article_teaser root, which the layout must
 * provide. Every child is nullable, so a layout without one of them leaves that property null. The
 * properties are vars and can be reassigned after construction.
 */
package dk.velrotor.mobile_edition.cards

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import com.velrotor.reader.ui.kioskcontent.ViewHolder

import dk.velrotor.mobile_edition.R

class TeaserCardViewHolder(itemView: View) : ViewHolder(itemView) {
    var mRootLayout: ViewGroup = itemView.findViewById(R.id.article_teaser)
    var mArticleImage: ImageView? = mRootLayout.findViewById(R.id.article_image)
    var mArticleHeadline: TextView? = mRootLayout.findViewById(R.id.article_headline)
    var mArticleSubTitle: TextView? = mRootLayout.findViewById(R.id.article_subtitle_text)
    var mArticleContent: TextView? = mRootLayout.findViewById(R.id.article_content_text)
    var mArticlePageNumber: TextView? = mRootLayout.findViewById(R.id.article_page_number)
    var mArticleCategory: TextView? = mRootLayout.findViewById(R.id.article_category)
}
