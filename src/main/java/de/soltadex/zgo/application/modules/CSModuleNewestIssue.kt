/*
 * Extends the newest-issue module so that, after the base initialization, it stores a region code.
 * It finds the code by looking up the first configured region title in two parallel string-array
 * resources. It then writes the code to shared preferences under the keys defined alongside this
 * class.
 */
package de.soltadex.zgo.application.modules

import android.content.Context.MODE_PRIVATE
import com.velrotor.reader.Application
import com.velrotor.reader.base.ContextHolder
import com.velrotor.reader.base.database.DatabaseHelper
import com.velrotor.reader.base.modules.managers.OpenCatalogHelper
import com.velrotor.reader.base.network.repository.KioskRepository
import de.soltadex.ozapp.R
import dk.velrotor.newest_issue.NewestIssueModule
import javax.inject.Inject

class CSModuleNewestIssue @Inject constructor(
        kioskRepository: KioskRepository,
        openCatalogHelper: OpenCatalogHelper,
        databaseHelper: DatabaseHelper
) : NewestIssueModule(kioskRepository, openCatalogHelper, databaseHelper) {

    override suspend fun initialize() {
        super.initialize()
        // This must run after super.initialize(). The lookup dereferences regionConfiguration and
        // its first title with !!, so a missing value throws.
        getAndSaveSpreadRegionCode()

    }

    private fun getAndSaveSpreadRegionCode() {
        val resources = Application.getVR()

        val sharedPrefs = ContextHolder.getInstance().context.getSharedPreferences(WEEKLI_SHARED_PREFS, MODE_PRIVATE)

        val regionTitles = resources.getStringArray(R.array.spread_weekli_region_titles)
        val regionCodes = resources.getStringArray(R.array.spread_weekli_region_codes)

        var regionCode = ""
        // The loop does not break, so the last matching index wins. If no title matches, an empty
        // string is stored.
        for (i in regionTitles.indices) {
            if (regionTitles[i] == regionConfiguration!!.listOfTitles!![0]) {
                regionCode = regionCodes[i]
            }
        }

        // apply() writes asynchronously, so a read made right away through the same preferences
        // object still sees the new value.
        sharedPrefs.edit().putString(WEEKLI_SHARED_PREFS_REGION_CODE, regionCode).apply()
    }

}
