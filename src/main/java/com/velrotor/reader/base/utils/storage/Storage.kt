package com.velrotor.reader.base.utils.storage

import android.content.Context
import android.os.StatFs
import com.velrotor.reader.base.ContextHolder
import com.velrotor.reader.base.preferences.ReaderPreferenceUtilities
import java.io.File

/**
 * Where the app keeps downloaded issues, articles and templates: in the app's internal files, its external
 * files (the default) or on an SD card, as chosen in the settings ("storage_location").
 * Files are named by paths relative to that location.
 */
class Storage private constructor(private val context: Context) {

    /** The app's external files directories: the primary one, then an SD card if there is one. */
    val storageDirs: Array<File?>
        get() = context.getExternalFilesDirs(null)

    private fun baseDir(location: String): File = when (location) {
        INTERNAL -> context.filesDir
        SD_CARD -> storageDirs.getOrNull(1) ?: context.filesDir
        else -> storageDirs.getOrNull(0) ?: context.filesDir
    }

    private val currentDir: File
        get() = baseDir(ReaderPreferenceUtilities.getPreferencesString(STORAGE_LOCATION, EXTERNAL))

    fun getFile(name: String?): File = File(currentDir, name.orEmpty())

    fun doesFileExists(name: String?): Boolean = name != null && getFile(name).exists()

    /** Moves everything the app stored from one location to the other. */
    fun moveStorage(oldLocation: String, newLocation: String) {
        val from = baseDir(oldLocation)
        val to = baseDir(newLocation)
        if (from == to) return
        from.listFiles()?.forEach { file ->
            file.copyRecursively(File(to, file.name), overwrite = true)
            file.deleteRecursively()
        }
    }

    companion object {
        private const val STORAGE_LOCATION = "storage_location"
        private const val INTERNAL = "INTERNAL"
        private const val EXTERNAL = "EXTERNAL"
        private const val SD_CARD = "SD_CARD"

        private var instance: Storage? = null

        @JvmStatic
        fun getInstance(): Storage {
            val context = ContextHolder.instance.context
            return instance?.takeIf { it.context == context } ?: Storage(context).also { instance = it }
        }

        @JvmStatic
        fun getFreeBytes(stat: StatFs): Long = stat.availableBytes
    }
}
