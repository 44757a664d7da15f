package dk.velrotor.archive_teaser

import com.velrotor.reader.base.model.ArchiveTeaserJson
import com.velrotor.reader.base.network.api.ContentApi
import javax.inject.Inject

/** The archive teasers: the articles of the issues published some years ago ("on this day"). */
class ArchiveTeaserRepository @Inject constructor(private val contentApi: ContentApi) {

    /**
     * The articles of the issues of [titles] published [years] (a comma list, e.g. "1,5,10") years before
     * today, give or take [deviationDays] days, as the module configuration gives them.
     */
    suspend fun getArchiveTeasers(titles: List<String>, years: String?, deviationDays: String?): ArchiveTeaserJson =
        contentApi.getArchiveTeasers(titles.joinToString(","), years, deviationDays)
}
