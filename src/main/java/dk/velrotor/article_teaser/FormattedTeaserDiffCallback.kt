package dk.velrotor.article_teaser

import androidx.recyclerview.widget.DiffUtil

/** The same teaser is the same article; its content is its title, blurb, image and page. */
class FormattedTeaserDiffCallback : DiffUtil.ItemCallback<ArticleTeaserAdapter.FormattedTeaser>() {

    override fun areItemsTheSame(
        oldItem: ArticleTeaserAdapter.FormattedTeaser,
        newItem: ArticleTeaserAdapter.FormattedTeaser
    ): Boolean = oldItem.externalID == newItem.externalID

    override fun areContentsTheSame(
        oldItem: ArticleTeaserAdapter.FormattedTeaser,
        newItem: ArticleTeaserAdapter.FormattedTeaser
    ): Boolean = oldItem.title == newItem.title &&
            oldItem.formattedBlurb.toString() == newItem.formattedBlurb.toString() &&
            oldItem.imageURL == newItem.imageURL &&
            oldItem.page == newItem.page
}
