/*
 * Shows an archive of issues (provisional items) in a grid, lets the user pick a date from a
 * Material date picker, and loads more items when the grid is scrolled to its end. Every fetch
 * goes through fetchProvisionalsForDate, which merges the new items into one list kept
 * newest-first; updateAdapterWithItems then hands a copy of that list to the grid adapter.
 * initialize must run first, because it sets the column count and the title array that later
 * fetches use, and it loads the first batch. The picked date is kept in the companion's
 * previousDate, so every instance shares it and it is applied again each time a view holder is
 * bound. Tapping an item opens it through OpenCatalogHelper, with only one open running at a time.
 */
package dk.velrotor.archive

import android.content.res.Configuration
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.MutableLiveData
import androidx.recyclerview.widget.GridLayoutManager
import com.google.android.material.datepicker.CalendarConstraints
import com.google.android.material.datepicker.DateValidatorPointBackward
import com.google.android.material.datepicker.DateValidatorPointForward
import com.google.android.material.datepicker.MaterialDatePicker
import com.velrotor.reader.base.ContextHolder
import com.velrotor.reader.base.model.ProvisionalKt.ProvisionalItem
import com.velrotor.reader.base.model.json.modules.ArchiveModuleConfiguration
import com.velrotor.reader.base.modules.VLModule
import com.velrotor.reader.base.modules.managers.OpenCatalogHelper
import com.velrotor.reader.base.network.repository.KioskRepository
import com.velrotor.reader.base.tracking.PublicationTrackingSource
import com.velrotor.reader.base.utils.DateHelper
import com.velrotor.reader.base.utils.Logging
import com.velrotor.reader.base.utils.NetworksUtility
import com.velrotor.reader.base.utils.Screen
import com.velrotor.reader.base.utils.UserConfig
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext
import org.threeten.bp.Instant

/**
 * The module is its own item-click callback for the adapter, so taps on grid items arrive at
 * onItemClicked.
 */
class ArchiveModule @Inject constructor(
    private val kioskRepository: KioskRepository,
    private val openCatalogHelper: OpenCatalogHelper
) : VLModule<ArchiveModuleViewHolder, ArchiveModuleConfiguration>(), ArchiveItemClickCallback {

    override var viewType = 6
    /**
     * fetchProvisionalsForDate replaces this list under a lock and never changes it in place;
     * volatile makes the latest merged list visible to both main and IO threads.
     */
    @Volatile
    private var provisionals: ArrayList<ProvisionalItem> = arrayListOf()
    private val archiveItemAdapter by lazy { ArchiveModuleAdapter(this) }
    private var arrayOfTitles: Array<String> = arrayOf()
    private val availableDateFormat = DateHelper.formatter("yyyy-MM-dd")
    /**
     * Grid column count: 2 unless initialize finds a big screen, then 3 in portrait or 4 in
     * landscape.
     */
    private var columns: Int = 2
    var earliestDateToSearch = ""
    var latestDateToSearch = ""
    var earliestDateToSearchML = MutableLiveData("")
    var latestDateToSearchML = MutableLiveData("")
    /**
     * Must be assigned before showDatePickerDialog runs, because it reads both parts; first is the
     * earliest and second the latest "yyyy-MM-dd" date.
     */
    lateinit var latestAndEarliestDatesToSearch: Pair<String, String>
    private var openingCatalogJob: Job? = null

    /**
     * Titles of the region whose id matches the user's selected region for this tab bar; if
     * several match, the last one wins, and if none match the list is empty. It is computed once,
     * on first access.
     */
    val titlesToSearch: List<String> by lazy {
        val selectedRegion = UserConfig.getSelectedRegion(parentConfiguration?.tabbarId.toString())
        var titles: MutableList<String> = mutableListOf()
        parentConfiguration?.region?.forEach {
            if (it.id == selectedRegion) {
                titles = it.listOfTitles as MutableList<String>
            }
        }
        titles
    }

    override suspend fun initialize() {
        needsSwipeToRefresh(false)
        try {
            // The orientation is read only here, so a later rotation does not change the column
            // count.
            if (Screen.isBigScreen()) {
                columns = if (ContextHolder.getInstance().context.resources.configuration.orientation == Configuration.ORIENTATION_PORTRAIT) 3 else 4
            }
            arrayOfTitles = regionConfiguration?.listOfTitles?.toTypedArray() ?: emptyArray()
            // Without titles there is nothing to request, so initialize returns without calling
            // contentReady.
            if (arrayOfTitles.isEmpty()) {
                Logging.debug(this, "ArchiveModule failed to setup with this configuration: $moduleConfiguration")
                return
            }
            // Loads the first batch of items before the grid is shown.
            fetchProvisionalsForDate("tomorrow")
        } catch (e: Exception) {
            return
        }
        try {
            // loadInBackground runs in its own IO scope, not tied to the fragment lifecycle, and
            // contentReady is called without waiting for it.
            CoroutineScope(Dispatchers.IO).launch { loadInBackground() }
            contentReady()
        } catch (e: Exception) {
            return
        }
    }

    override fun createViewHolder(layoutInflater: LayoutInflater, parent: ViewGroup): ArchiveModuleViewHolder {
        val v: View = layoutInflater.inflate(R.layout.archive_module, parent, false)
        return ArchiveModuleViewHolder(v)
    }

    override fun onAttach(holder: ArchiveModuleViewHolder) {
    }

    override fun onDeAttach(holder: ArchiveModuleViewHolder) {
    }

    override fun bindViewHolder(holder: ArchiveModuleViewHolder, position: Int) {
        val context = holder.view.context
        if (!moduleConfiguration.archive) {
            holder.archiveDatePickerContainer!!.visibility = View.GONE
        } else {
            holder.archiveDatePickerContainer!!.visibility = View.VISIBLE
        }
        holder.archiveRecyclerView?.layoutManager = GridLayoutManager(context, columns)
        holder.archiveRecyclerView?.adapter = archiveItemAdapter
        // Reaching the end requests items from the oldest loaded publication date (the list is
        // newest-first, so last() is the oldest); they are merged in and the grid grows. Passing
        // that date string also skips the scroll-to-date step.
        holder.archiveRecyclerView?.addOnScrolledToEndGridManager {
            if (moduleConfiguration.archive && NetworksUtility.isNetworkAvailable()) {
                newDateSelected(0L, provisionals.last().publicationDate, holder)
            }
        }
        updateAdapterWithItems()
        holder.archiveDatePickerButton?.text = getDateSelected()
        // Applies a date picked earlier again, even one picked in another instance, because
        // previousDate lives in the companion.
        if (previousDate != 0L) {
            newDateSelected(previousDate, "", holder)
        }
        holder.archiveDatePickerButton?.setOnClickListener {
            trackingModuleAction(moduleConfiguration.moduleTitle)
            // When no date is picked and the list is empty, getDateSelected yields null and no
            // picker opens.
            getDateSelected()?.let { previousDateTitle ->
                showDatePickerDialog(previousDateTitle, holder)
            }
        }
    }

    /**
     * Button label: the picked date in the app's archive_kiosk_date pattern, or the newest item's
     * detailed date if nothing is picked or formatting fails; null when nothing is picked and the
     * list is empty.
     */
    private fun getDateSelected() = if (previousDate != 0L) {
        try {
            SimpleDateFormat(ContextHolder.getInstance().appResources.getString(R.string.archive_kiosk_date)).format(
                Date(previousDate)
            )
        } catch (e: Exception) {
            provisionals.firstOrNull()?.formattedPublicationDateDetailed
        }
    } else {
        provisionals.firstOrNull()?.formattedPublicationDateDetailed
    }

    private fun showDatePickerDialog(pickDateTitle: String, viewHolder: ArchiveModuleViewHolder) {
        val builder: MaterialDatePicker.Builder<Long> = MaterialDatePicker.Builder.datePicker()
        val constraints = CalendarConstraints.Builder()
        val earliestDate = Calendar.getInstance()
        val latestDate = Calendar.getInstance()
        builder.setTheme(R.style.CustomThemeOverlay_MaterialCalendar_Fullscreen)
        builder.setTitleText(pickDateTitle)
        // Calendar months are zero-based, so the parsed month is reduced by one; a "N/A" bound
        // makes every field 0.
        earliestDate.set(getYear(latestAndEarliestDatesToSearch.first), getMonth(latestAndEarliestDatesToSearch.first) - 1, getDay(latestAndEarliestDatesToSearch.first))
        latestDate.set(getYear(latestAndEarliestDatesToSearch.second), getMonth(latestAndEarliestDatesToSearch.second) - 1, getDay(latestAndEarliestDatesToSearch.second))
        constraints.setStart(earliestDate.timeInMillis)
        constraints.setEnd(latestDate.timeInMillis)
        constraints.setValidator(DateValidatorPointForward.from(earliestDate.timeInMillis))
        constraints.setValidator(DateValidatorPointBackward.now())
        builder.setCalendarConstraints(constraints.build())
        builder.setTheme(R.style.MaterialDatePicker)
        if (previousDate != 0L) {
            builder.setSelection(previousDate)
        }
        // The selection arrives as epoch milliseconds and is stored in previousDate, so later
        // binds and the button label reuse it.
        val picker: MaterialDatePicker<Long> = builder.build()
        picker.show(fragmentManager!!, null)
        picker.addOnPositiveButtonClickListener {
            trackingModuleAction(moduleConfiguration.moduleTitle)
            previousDate = it
            newDateSelected(it, "", viewHolder)
        }
    }

    /**
     * The millisecond date is used only when dateFromProvisional is empty; otherwise that string
     * goes straight to the repository. The fetch runs on IO, the adapter update and scroll run on
     * Main, and the loading indicator is shown before both and hidden after them.
     */
    private fun newDateSelected(date: Long, dateFromProvisional: String, viewHolder: ArchiveModuleViewHolder) {
        fragmentLifecycleScope.launch(Dispatchers.IO) {
            showLoading()
            val time = Instant.ofEpochMilli(date)
            val formattedDate = if (dateFromProvisional.isNotEmpty()) {
                dateFromProvisional
            } else {
                availableDateFormat.format(time)
            }
            fetchProvisionalsForDate(formattedDate)
            withContext(Dispatchers.Main) {
                updateAdapterWithItems()
                // Only a date chosen in the picker scrolls; loading more from the grid end keeps
                // the current position.
                if (dateFromProvisional.isEmpty()) {
                    scrollToSelectedDate(time, viewHolder)
                }
            }
            hideLoading()
        }
    }

    /**
     * Parses a "yyyy-MM-dd" string and formats it again as the year alone, returning it as an Int;
     * "N/A" or unparsable input gives 0.
     */
    private fun getYear(input: String): Int {
        if (input == NOT_AVAILABLE) {
            return 0
        }
        val sdfInput = SimpleDateFormat(DATE_PATTERN)
        val sdfOutput = SimpleDateFormat(DATE_YEAR_PATTERN)
        try {
            val date: Date? = sdfInput.parse(input)
            val output: String = sdfOutput.format(date!!)
            return output.toInt()
        } catch (e: ParseException) {
            e.printStackTrace()
            return 0
        }
    }

    /**
     * Same parse and reformat as getYear but for the month, 1 to 12, so an input whose month part
     * is 07 gives 7; "N/A" or unparsable input gives 0.
     */
    private fun getMonth(input: String): Int {
        if (input == NOT_AVAILABLE) {
            return 0
        }
        val sdfInput = SimpleDateFormat(DATE_PATTERN)
        val sdfOutput = SimpleDateFormat(DATE_MONTH_PATTERN)
        try {
            val date: Date? = sdfInput.parse(input)
            val output: String = sdfOutput.format(date!!)
            return output.toInt()
        } catch (e: ParseException) {
            e.printStackTrace()
            return 0
        }
    }

    /**
     * Same parse and reformat as getYear but for the day of month, 1 to 31; "N/A" or unparsable
     * input gives 0.
     */
    private fun getDay(input: String): Int {
        if (input == NOT_AVAILABLE) {
            return 0
        }
        val sdfInput = SimpleDateFormat(DATE_PATTERN)
        val sdfOutput = SimpleDateFormat(DATE_DAY_PATTERN)
        try {
            val date: Date? = sdfInput.parse(input)
            val output: String = sdfOutput.format(date!!)
            return output.toInt()
        } catch (e: ParseException) {
            e.printStackTrace()
            return 0
        }
    }

    /**
     * Scrolls to the item whose publicationDate equals the selected day, formatted the same
     * "yyyy-MM-dd" way as the list.
     */
    fun scrollToSelectedDate(selectedDate: Instant, viewHolder: ArchiveModuleViewHolder) {
        val selectedDateFormatted = availableDateFormat.format(selectedDate)
        val targetedPosition = provisionals.indexOfFirst {
            it.publicationDate == selectedDateFormatted
        }
        if (targetedPosition > -1) {
            viewHolder.archiveRecyclerView?.smoothScrollToPosition(targetedPosition)
        } else {
            // No exact match: search outward day by day for the nearest available issue
            runBlocking {
                // Each index serves as a day offset, and at each offset the earlier day is checked
                // before the later one, so the search reaches at most as many days on each side as
                // there are items. If the picked day has no issue but items exist two days before
                // and three days after, offset 2 finds the earlier one first and scrolls there.
                provisionals.forEachIndexed { index, _ ->
                    val dayInSeconds = 86400
                    val newDateBefore = selectedDate.minusSeconds((index * dayInSeconds).toLong())
                    val newDateAfter = selectedDate.plusSeconds((index * dayInSeconds).toLong())
                    val targetedPositionBefore =
                        provisionals.indexOfFirst { provisionalItem -> provisionalItem.publicationDate == availableDateFormat.format(newDateBefore) }
                    val targetedPositionAfter =
                        provisionals.indexOfFirst { provisionalItem -> provisionalItem.publicationDate == availableDateFormat.format(newDateAfter) }
                    if (targetedPositionBefore > -1) {
                        viewHolder.archiveRecyclerView?.smoothScrollToPosition(
                            targetedPositionBefore
                        )
                        // Leaves the whole runBlocking block, so the search stops at the first
                        // hit.
                        return@runBlocking
                    }
                    if (targetedPositionAfter > -1) {
                        viewHolder.archiveRecyclerView?.smoothScrollToPosition(targetedPositionAfter)
                        return@runBlocking
                    }
                }
            }
        }
    }

    /**
     * Gives the adapter a snapshot copy, so the list it diffs is not the shared field.
     */
    fun updateAdapterWithItems() {
        val clonePatten = provisionals.toList()
        archiveItemAdapter.submitList(clonePatten)
    }

    /**
     * Only the repository call suspends; the merge runs after it returns.
     */
    private suspend fun fetchProvisionalsForDate(date: String) {
        val provisionalsReceived = kioskRepository.getProvisionalsCoroutine(arrayOfTitles, date, moduleConfiguration.maximumDays)
        // The lock keeps concurrent fetches (first load, load-more, picker) from each merging into
        // the same old list and dropping the other's items.
        synchronized(this) {
            val merged = ArrayList(provisionals)
            provisionalsReceived.provisionalItems.forEach {
                // contains relies on ProvisionalItem equality, so an item equal to one already
                // held is skipped rather than added twice.
                if (merged.contains(it).not()) {
                    merged.add(it)
                }
            }
            // publicationDate strings are "yyyy-MM-dd", so sorting them as text orders the list
            // newest first.
            merged.sortByDescending { it.publicationDate }
            provisionals = merged
        }
    }

    override fun onItemClicked(
        provisionalItem: ProvisionalItem
    ) {
        // A second click while the first open is still running is ignored, whichever item it lands
        // on.
        if (openingCatalogJob?.isActive == true) {
            // Already opening the catalog, a double click has occurred or user has clicked another catalog
            return
        }
        openingCatalogJob = fragmentLifecycleScope.launch(Dispatchers.IO) {
            showLoading()
            openCatalogHelper.openProvisionalOrDownload(
                PublicationTrackingSource.Archive,
                provisionalItem,
                dialogHelper!!
            )
            hideLoading()
        }
    }

    companion object {
        /**
         * The picked date in epoch milliseconds, with 0 meaning none; it lives in the companion,
         * so every instance shares it and it outlives any single instance.
         */
        var previousDate = 0L
        const val DATE_PATTERN = "yyyy-MM-dd"
        const val DATE_YEAR_PATTERN = "yyyy"
        const val DATE_MONTH_PATTERN = "MM"
        const val DATE_DAY_PATTERN = "dd"
        const val DATE_FLIPPED_PATTERN = "dd-MM-yyyy"
        const val NOT_AVAILABLE = "N/A"
    }
}
