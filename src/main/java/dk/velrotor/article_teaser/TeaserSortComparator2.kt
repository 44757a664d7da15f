package dk.velrotor.article_teaser

import com.velrotor.reader.base.model.Teaser

/** Orders the teasers without an image: by page, on a page the longer blurb first. */
class TeaserSortComparator2 : Comparator<Teaser> {
    override fun compare(first: Teaser, second: Teaser): Int {
        val byPage = first.page.compareTo(second.page)
        if (byPage != 0) return byPage
        return (second.getBlurb()?.length ?: 0).compareTo(first.getBlurb()?.length ?: 0)
    }
}
