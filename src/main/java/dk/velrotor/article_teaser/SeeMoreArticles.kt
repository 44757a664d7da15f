package dk.velrotor.article_teaser

import com.velrotor.reader.base.tracking.PublicationTrackingSource

/** Opens the articles of the module's issue from the first one (downloading the issue first if need be). */
suspend fun seeMoreArticles(module: ArticleTeaserModule, holder: ArticleTeaserViewHolder) {
    val provisional = holder.provisional ?: return
    module.showLoading()
    module.openCatalogHelper.openProvisionalOrDownload(
        PublicationTrackingSource.ArticleTeaser,
        provisional,
        module.dialogHelper,
        articleRefID = ArticleTeaserModule.START_ARTICLE_ACTIVITY,
    )
    module.hideLoading()
}
