/*
 * Sets up the storage section of a settings screen. On construction it titles the group, fills the
 * storage location list with the volumes that are mounted and their free space, and configures the
 * auto-delete list. Choosing another location shows a progress dialog and listens for local
 * broadcasts that report progress. It then moves the stored files on an IO coroutine, after which
 * it posts the new value and the dialog dismissal to the main thread. Choosing an auto-delete
 * option saves it and either clears the prevention flags on full-content catalogs or starts an
 * auto-delete run.
 */
package dk.velrotor.news_modules.ui.settings.group

import android.app.ProgressDialog
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.SharedPreferences
import android.graphics.Color
import android.os.Environment
import android.os.StatFs
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.text.style.RelativeSizeSpan
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.preference.ListPreference
import androidx.preference.Preference
import androidx.preference.PreferenceFragmentCompat
import com.velrotor.reader.Application
import com.velrotor.reader.R
import com.velrotor.reader.base.AppResources
import com.velrotor.reader.base.ContextHolder
import com.velrotor.reader.base.database.DatabaseHelper
import com.velrotor.reader.base.model.Catalog
import com.velrotor.reader.base.network.DownloadManager
import com.velrotor.reader.base.preferences.ReaderPreferenceUtilities
import com.velrotor.reader.base.utils.AutoDelete
import com.velrotor.reader.base.utils.Logging
import com.velrotor.reader.base.utils.storage.Storage
import dk.velrotor.news_modules.ui.settings.stylePreference.CustomListPreference
import dk.velrotor.news_modules.ui.settings.stylePreference.CustomPreferenceCategory
import java.io.File
import java.text.DecimalFormat
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * A null activity means no storage move and no auto-delete coroutine is ever started, although
 * both listeners are still installed.
 */
class StorageSettings(
    private val activity: FragmentActivity?,
    private val resources: AppResources,
    private val mSharedPreferences: SharedPreferences,
    pref: PreferenceFragmentCompat
) {
    /**
     * Each preference is looked up once by key and is null when the fragment's screen has no such
     * key; every later use checks for that.
     */
    private val storageSetting: CustomListPreference? =
        pref.findPreference("storage_location")
    private val groupPreference: CustomPreferenceCategory? =
        pref.findPreference("storage_category")
    private val autoDeleteSetting: CustomListPreference? =
        pref.findPreference("auto_delete")

    companion object {
        val TAG: String = StorageSettings::class.java.simpleName
    }

    /**
     * The order matters: buildSettingsFields sets entryValues from a resource array first, and
     * setupStorageLocationPreference then replaces both entries and entryValues with only the
     * volumes that are actually mounted.
     */
    init {
        buildSettingsFields()
        setupStorageLocationPreference()
        setupAutoDelete()
    }

    private fun buildSettingsFields() {
        groupPreference?.title = resources.getString(R.string.storage_preferences)
        storageSetting?.title = resources.getString(R.string.storage_location)
        storageSetting?.setDefaultValue(resources.getString(R.string.external_storage))
        storageSetting?.entryValues = resources.getStringArray(R.array.storage_entries_location)
    }

    /**
     * Index 1 of storageDirs is offered as the SD card and index 0 as the primary volume, with the
     * SD card listed first. For example, if only index 0 is mounted, the list holds one entry with
     * value "EXTERNAL"; if neither qualifies, both arrays are empty.
     */
    private fun buildTitleAndSummeryStorage(storageLocation: CustomListPreference) {
        val externalSdCardPaths = Storage.getInstance().storageDirs
        val storageList = ArrayList<SpannableString>()
        val storageValueList = ArrayList<String>()
        // The second directory must exist and its own volume must report mounted, which is checked
        // per directory through isStorageDirMounted.
        if (externalSdCardPaths.size > 1 && externalSdCardPaths[1]?.exists() == true && isStorageDirMounted(externalSdCardPaths[1]!!)) {
            val freeBytesAvailable =
                Storage.getFreeBytes(StatFs(externalSdCardPaths[1]!!.absolutePath))
            storageList.add(
                getEntryWithSpaceText(
                    resources.getString(R.string.sd_card_storage),
                    freeBytesAvailable
                )
            )
            storageValueList.add("SD_CARD")
        }
        // The primary volume is checked against the device-wide external storage state rather than
        // per directory, and it is shown with the internal_storage label while its stored value is
        // "EXTERNAL".
        if (externalSdCardPaths.isNotEmpty() && externalSdCardPaths[0]?.exists() == true && Environment.getExternalStorageState() == Environment.MEDIA_MOUNTED) {
            val freeBytesAvailable =
                Storage.getFreeBytes(StatFs(externalSdCardPaths[0]!!.absolutePath))
            storageList.add(
                getEntryWithSpaceText(
                    resources.getString(R.string.internal_storage),
                    freeBytesAvailable
                )
            )
            storageValueList.add("EXTERNAL")
        }
        // Both arrays are filled in the same order, so index i of entries labels index i of
        // entryValues.
        storageLocation.entries = storageList.toTypedArray()
        storageLocation.entryValues = storageValueList.toTypedArray()
        // The saved location, or "EXTERNAL" when none is saved, goes through
        // setStorageValueAndSummary, which writes it back to the preferences and selects it in the
        // list.
        setStorageValueAndSummary(
            storageLocation,
            ReaderPreferenceUtilities.getPreferencesString("storage_location", "EXTERNAL")
        )
    }

    private fun setupStorageLocationPreference() {
        val storageLocation = storageSetting ?: return
        buildTitleAndSummeryStorage(storageLocation)
        checkStorages(storageLocation)
    }

    private fun checkStorages(storageLocation: CustomListPreference) {
        // Changing location is blocked while downloads are running or pending. This is checked
        // only once, when the screen is set up.
        storageLocation.isEnabled = !DownloadManager().isDownloadsRunningOrPending()
        storageLocation.onPreferenceChangeListener =
            Preference.OnPreferenceChangeListener { _, newStorage ->
                newStorage as String
                // The choice is compared with the value currently saved. When they are equal, when
                // the activity is missing or when nothing is saved, no move happens and the
                // listener just returns true.
                val prefs = mSharedPreferences.getString("storage_location", "EXTERNAL")
                if (newStorage != prefs && activity != null && prefs != null) {
                    // The dialog cannot be cancelled and uses the horizontal determinate style, so
                    // the user stays on it while files move and the receiver can set max and
                    // progress.
                    val progressDialog = ProgressDialog(activity)
                    progressDialog.setMessage(resources.getString(R.string.moving_publications_message))
                    progressDialog.setCancelable(false)
                    progressDialog.isIndeterminate = false
                    progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL)
                    progressDialog.show()
                    val progressReceiver: BroadcastReceiver = object : BroadcastReceiver() {
                        override fun onReceive(context: Context, intent: Intent) {
                            // Reflects the reported move progress in the dialog
                            progressDialog.max = intent.getIntExtra("max", progressDialog.max)
                            progressDialog.progress = intent.getIntExtra("progress", progressDialog.progress)
                        }
                    }
                    // Only broadcasts with this action sent through the local broadcast manager
                    // reach the receiver, which updates the dialog.
                    LocalBroadcastManager.getInstance(storageLocation.context)
                        .registerReceiver(
                            progressReceiver,
                            IntentFilter("com.velrotor.reader.file.moved.action")
                        )
                    moveArticleToNewStorage(
                        activity,
                        newStorage,
                        prefs,
                        storageLocation,
                        progressDialog
                    )
                }
                // Returning true accepts the new value straight away, before the background move
                // has finished.
                true
            }
    }

    private fun moveArticleToNewStorage(
        activity: FragmentActivity,
        newStorage: String,
        oldStorage: String,
        storageSetting: ListPreference,
        progressDialog: ProgressDialog
    ) {
        // The work runs in the activity's lifecycle scope, so destroying the activity cancels it.
        activity.lifecycleScope.launch(Dispatchers.IO) {
            // Moves the stored publications, then stores the new location
            Storage.getInstance().moveStorage(oldStorage, newStorage)
            // moveFileConfirmation and runOnUiThread each post to the main thread separately. The
            // value update and the dialog dismissal are therefore two separate main-thread tasks.
            moveFileConfirmation(storageSetting, newStorage)
            activity.runOnUiThread { progressDialog.dismiss() }
        }
    }

    private fun setupAutoDelete() {
        // Both the item and its group are needed, since removing the item is done through the
        // group.
        if (autoDeleteSetting == null || groupPreference == null)
            return
        // When the resource flag is off, the auto-delete item is removed from the screen entirely
        // rather than disabled.
        if (!Application.getVR().getBoolean(R.bool.auto_delete_enable)) {
            groupPreference.removePreference(autoDeleteSetting)
        } else {
            val title = resources.getString(R.string.auto_delete_title,
                resources.getString(R.string.papers))
            autoDeleteSetting.title = title
            val entries: Array<String> = resources.getStringArray(R.array.auto_delete_options)
            val entriesValues: Array<String> = resources.getStringArray(R.array.auto_delete_values)
            val defaultValue: String =
                resources.getString(R.string.auto_delete_default_value)
            autoDeleteSetting.entries = entries
            autoDeleteSetting.entryValues = entriesValues
            // A default is applied only when the resource default is one of the entry values and
            // nothing is stored yet. For example, with values ["0","7","30"] and default "7", the
            // position is 1. setValueIndex(1) runs last, so the value ends up as "7".
            if (entriesValues.contains(defaultValue) && autoDeleteSetting.value == null) {
                try {
                    val position = entriesValues.indexOf(defaultValue)
                    autoDeleteSetting.setDefaultValue(entries[position])
                    autoDeleteSetting.value = entries[position]
                    autoDeleteSetting.setValueIndex(position)
                } catch (e: Exception) {
                    Logging.debug(TAG, "Error into setting the default value of from auto_delete_options")
                }
            } else {
                Logging.debug(
                    TAG,
                    "The default value of auto_delete_default_value is not present into our range criteria"
                )
            }

            autoDeleteSetting.onPreferenceChangeListener =
                Preference.OnPreferenceChangeListener { _, newAutoDeleteSetting ->

                    if (newAutoDeleteSetting == entriesValues.last()) {
                        activity?.lifecycleScope?.launch(context = Dispatchers.IO) {
                            // Locking on the AutoDelete class keeps this update from interleaving
                            // with any other code that holds the same monitor.
                            synchronized(AutoDelete::class.java) {
                                val db: DatabaseHelper = DatabaseHelper.getDatabaseHelper()
                                // The catalogs are picked by a raw where clause that compares the
                                // partialcontent column with the name of the full-content mode.
                                val catalogs =
                                    ArrayList(
                                        db.getCatalogs(
                                            null,
                                            null,
                                            "partialcontent = '" + Catalog.getPartialContentFull().name + "'"
                                        )
                                    )
                                for (catalog in catalogs) {
                                    if (catalog.autoDeletePrevention) {
                                        catalog.autoDeletePrevention = false
                                        // Only catalogs that have the flag set are written back to
                                        // the database.
                                        db.updateCatalogPreventAutoDeleteState(catalog)
                                    }
                                }
                            }
                        }
                    } else {
                        activity?.lifecycleScope?.launch(context = Dispatchers.IO) {
                            // The feature flag is read again here through ContextHolder before a
                            // separate thread starts the AutoDelete run.
                            if (ContextHolder.getInstance().appResources
                                    .getBoolean(R.bool.auto_delete_enable)
                            ) {
                                Thread(AutoDelete()).start()
                            }
                        }
                    }
                    // The listener writes the choice to shared preferences itself and also returns
                    // true, so the list accepts the choice as well.
                    val editor = mSharedPreferences.edit()
                    editor.putString("auto_delete", newAutoDeleteSetting as String)
                    editor.apply()

                    true
                }
        }
    }

    private fun isStorageDirMounted(storageDir: File): Boolean {
        // This uses the state of the volume that holds this directory, unlike the device-wide
        // check used for the primary volume.
        return Environment.getExternalStorageState(storageDir) == Environment.MEDIA_MOUNTED
    }

    /**
     * Although declared suspend, this only launches a main-thread coroutine and returns without
     * waiting. It does nothing when the activity is null.
     */
    internal suspend fun moveFileConfirmation(
        storageSetting: ListPreference,
        str: String
    ) {
        activity?.lifecycleScope?.launch(Dispatchers.Main) {
            setStorageValueAndSummary(storageSetting, str)
        }
    }

    private fun getEntryWithSpaceText(
        pathName: String,
        freeBytesAvailable: Long
    ): SpannableString {
        // A negative byte count falls back to the plain label with no second line. For example,
        // 5,368,709,120 bytes / 1024 / 1024 / 1024 gives "5.0 GB " followed by the free text.
        if (freeBytesAvailable >= 0) {
            val mb = 1024.0
            val df = DecimalFormat()
            df.minimumFractionDigits = 1
            df.maximumFractionDigits = 1
            val space =
                df.format(freeBytesAvailable / mb / mb / mb) + " GB " + resources.getString(R.string.free)
            val string = "$pathName\n$space"
            val spannable = SpannableString(string)
            val ss1 = RelativeSizeSpan(.8f) // set size
            // Both spans start at pathName.length, so the newline and the free-space line are
            // shown at 0.8 size in gray while the label keeps its normal style.
            spannable.setSpan(ss1, pathName.length, spannable.length, 0)
            spannable.setSpan(ForegroundColorSpan(Color.GRAY), pathName.length, spannable.length, 0)
            return spannable
        }
        return SpannableString(pathName)
    }

    /**
     * Only the three known codes are accepted, and each is both saved and selected. Any other
     * value is just logged, leaving the preference and the list unchanged.
     */
    internal fun setStorageValueAndSummary(preference: ListPreference, valueSelected: String) {
        when (valueSelected) {
            "INTERNAL" -> {
                ReaderPreferenceUtilities.setPreferenceValue("storage_location", "INTERNAL")
                preference.value = "INTERNAL"
            }
            "EXTERNAL" -> {
                ReaderPreferenceUtilities.setPreferenceValue("storage_location", "EXTERNAL")
                preference.value = "EXTERNAL"
            }
            "SD_CARD" -> {
                ReaderPreferenceUtilities.setPreferenceValue("storage_location", "SD_CARD")
                preference.value = "SD_CARD"
            }
            else -> {
                Logging.debug(TAG, "Error on setStorageValueAndSummary")
            }
        }
    }

}
