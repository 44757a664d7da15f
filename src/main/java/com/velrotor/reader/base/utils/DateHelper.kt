package com.velrotor.reader.base.utils

import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import org.threeten.bp.ZoneOffset
import org.threeten.bp.format.DateTimeFormatter

/** Formats and parses the publication dates (yyyy-MM-dd) of the kiosk. */
object DateHelper {

    private const val PUBLICATION_DATE_PATTERN = "yyyy-MM-dd"

    /** [date] as yyyyMMdd or yyyy-MM-dd, written in [format]; null when it can't be read. */
    @JvmStatic
    fun convertYYYYMMDD2Format(date: String?, format: String): String? =
        formatDate(date?.replace("-", ""), "yyyyMMdd", format)

    fun formatDate(date: String?, inFormat: String, outFormat: String): String? {
        if (date == null) return null
        return try {
            val parsed = SimpleDateFormat(inFormat, Locale.getDefault()).parse(date)
            SimpleDateFormat(outFormat, Locale.getDefault()).format(parsed!!)
        } catch (e: ParseException) {
            null
        }
    }

    fun getTodaysDate(): String = dateInDays(0)

    fun getTomorrowsDate(): String = dateInDays(1)

    /** Formatter for instants of the date picker, which are UTC midnights. */
    fun formatter(pattern: String): DateTimeFormatter =
        DateTimeFormatter.ofPattern(pattern, Locale.getDefault()).withZone(ZoneOffset.UTC)

    private fun dateInDays(days: Int): String {
        val calendar = Calendar.getInstance()
        calendar.add(Calendar.DAY_OF_YEAR, days)
        return SimpleDateFormat(PUBLICATION_DATE_PATTERN, Locale.getDefault()).format(calendar.time)
    }
}
