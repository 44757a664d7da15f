package dk.velrotor.article_teaser

import com.velrotor.reader.base.model.Teaser

/** Orders the teasers with an image: by page, on a page the larger image first. */
class TeaserSortComparator1 : Comparator<Teaser> {
    override fun compare(first: Teaser, second: Teaser): Int {
        val byPage = first.page.compareTo(second.page)
        if (byPage != 0) return byPage
        return (second.imageWidth * second.imageHeight).compareTo(first.imageWidth * first.imageHeight)
    }
}
