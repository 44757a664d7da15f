package dk.velrotor.archive

import com.velrotor.reader.base.ContextHolder
import com.velrotor.reader.base.network.repository.GetDatesFromTitles

/**
 * Loads the first and the last date that have an issue of the module's titles: the range the date picker
 * offers ("N/A" for both when unknown).
 */
fun ArchiveModule.loadInBackground() {
    latestAndEarliestDatesToSearch = GetDatesFromTitles().getDates(titlesToSearch, ContextHolder.instance.appResources)
    earliestDateToSearch = latestAndEarliestDatesToSearch.first
    latestDateToSearch = latestAndEarliestDatesToSearch.second
    earliestDateToSearchML.postValue(earliestDateToSearch)
    latestDateToSearchML.postValue(latestDateToSearch)
}
