/*
 * Feeds a horizontal row of issues from the kiosk repository. initialize picks the titles and
 * loads the latest issues. Swipe-to-refresh and the date picker reload them through
 * loadProvisionals, which trims the list and submits it to the adapter on the main thread.
 * selectedDate is shared by the picker, the refresh and the button label, and stays 0 until a date
 * is confirmed. Taps open an issue through the catalog helper, one at a time.
 */
package dk.velrotor.publication

import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.datepicker.CalendarConstraints
import com.google.android.material.datepicker.DateValidatorPointBackward
import com.google.android.material.datepicker.MaterialDatePicker
import com.velrotor.reader.base.AppResources
import com.velrotor.reader.base.model.ProvisionalKt.ProvisionalItem
import com.velrotor.reader.base.model.json.modules.PublicationModuleConfiguration
import com.velrotor.reader.base.modules.VLModule
import com.velrotor.reader.base.modules.managers.OpenCatalogHelper
import com.velrotor.reader.base.network.repository.KioskRepository
import com.velrotor.reader.base.tracking.PublicationTrackingSource
import com.velrotor.reader.base.utils.DateHelper
import com.velrotor.reader.base.utils.Logging
import com.velrotor.reader.base.view.CheckModuleTitle
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.threeten.bp.Instant

/**
 * A row of the latest issues of the configured titles (or the region's), at most `limit`, optionally without
 * the newest one. With `archive` a date picker above the row shows the issues on or before the date picked.
 * An issue opens, or is downloaded first, when tapped.
 */
class PublicationModule @Inject constructor(
    private val kioskRepository: KioskRepository,
    private val openCatalogHelper: OpenCatalogHelper
) : VLModule<PublicationViewHolder, PublicationModuleConfiguration>(), PublicationAdapter.Interaction {

    @Inject
    lateinit var appResources: AppResources

    override var viewType: Int = 2

    /**
     * Created on first use, taking moduleConfiguration as it is at that moment.
     */
    private val adapter by lazy { PublicationAdapter(this, moduleConfiguration) }
    private val checkTitle = CheckModuleTitle()
    private var titles: Array<String> = emptyArray()
    /**
     * The list last shown; its first item labels the date button until a date is picked.
     */
    private var provisionals: List<ProvisionalItem> = emptyList()
    /**
     * Epoch milliseconds of the picked date; 0 means none, which makes loads use the latest
     * issues.
     */
    private var selectedDate = 0L
    private var openingCatalogJob: Job? = null

    override suspend fun initialize() {
        // Module titles win over the region's; with neither, the module logs and returns before
        // contentReady is called.
        titles = moduleConfiguration.titles?.toTypedArray()
            ?: regionConfiguration?.listOfTitles?.toTypedArray()
            ?: run {
                Logging.debug(this, "PublicationModule failed to setup with this configuration: $moduleConfiguration")
                return
            }
        needsSwipeToRefresh(true)
        // A null date asks for the latest issues; contentReady is called only when at least one
        // issue remains after trimming.
        if (loadProvisionals(null)) {
            contentReady()
        }
    }

    override fun onSwipeToRefresh() {
        // Reloads for the picked date, or the latest issues without one; stopRefreshing runs even
        // when the load fails, since loadProvisionals returns false instead of throwing.
        fragmentLifecycleScope.launch(Dispatchers.IO) {
            loadProvisionals(selectedDateString())
            stopRefreshing()
        }
    }

    override fun createViewHolder(layoutInflater: LayoutInflater, parent: ViewGroup): PublicationViewHolder {
        val holder = PublicationViewHolder(layoutInflater.inflate(R.layout.publication_module, parent, false))
        holder.recyclerView.layoutManager = LinearLayoutManager(parent.context, RecyclerView.HORIZONTAL, false)
        holder.recyclerView.applyRecyclerViewMargin()
        return holder
    }

    override fun bindViewHolder(holder: PublicationViewHolder, position: Int) {
        holder.recyclerView.adapter = adapter
        checkTitle.check(moduleConfiguration.moduleTitle, holder.tvModuleTitle)
        holder.tvModuleTitle?.textSize = moduleConfiguration.moduleTitleSize.toFloat()
        // An unparsable color throws IllegalArgumentException, and the title keeps its current
        // color.
        try {
            holder.tvModuleTitle?.setTextColor(Color.parseColor(moduleConfiguration.moduleTitleColor))
        } catch (e: IllegalArgumentException) {
            Logging.debug(this, "Parsing error custom title color publication module")
        }
        if (!moduleConfiguration.moduleBackgroundColor.isNullOrEmpty()) {
            try {
                holder.constPublicationModule?.setBackgroundColor(Color.parseColor(moduleConfiguration.moduleBackgroundColor))
            } catch (e: IllegalArgumentException) {
                Logging.debug(this, "Parsing color error publication module")
            }
        }

        holder.publicationDatePickerContainer?.visibility = if (moduleConfiguration.archive) View.VISIBLE else View.GONE
        // Shows the picked date in the archive_kiosk_date format, else the first shown issue's
        // date, and no text when the list is empty.
        holder.publicationDatePickerButton?.text = if (selectedDate != 0L) {
            DateHelper.formatter(appResources.getString(R.string.archive_kiosk_date)).format(Instant.ofEpochMilli(selectedDate))
        } else {
            provisionals.firstOrNull()?.formattedPublicationDateDetailed
        }
        holder.publicationDatePickerButton?.setOnClickListener {
            trackingModuleAction(moduleConfiguration.moduleTitle)
            showDatePickerDialog(holder)
        }
    }

    override fun onAttach(holder: PublicationViewHolder) = Unit

    override fun onDeAttach(holder: PublicationViewHolder) = Unit

    override fun onItemSelected(item: ProvisionalItem) {
        trackingModuleAction(moduleConfiguration.moduleTitle)
        // The tap is tracked first, but a second tap while an issue is still opening is ignored.
        if (openingCatalogJob?.isActive == true) return

        openingCatalogJob = fragmentLifecycleScope.launch(Dispatchers.IO) {
            showLoading()
            openCatalogHelper.openProvisionalOrDownload(PublicationTrackingSource.Publication, item, dialogHelper!!)
            hideLoading()
        }
    }

    private fun showDatePickerDialog(holder: PublicationViewHolder) {
        val builder = MaterialDatePicker.Builder.datePicker()
        builder.setTheme(R.style.MaterialDatePicker)
        // Ending the range now and validating backward from now keeps future dates out of the
        // picker.
        builder.setCalendarConstraints(
            CalendarConstraints.Builder()
                .setEnd(System.currentTimeMillis())
                .setValidator(DateValidatorPointBackward.now())
                .build()
        )
        if (selectedDate != 0L) {
            builder.setSelection(selectedDate)
        }
        val picker = builder.build()
        // Confirming stores the date and reloads; the empty string makes newDateSelected format
        // the date itself.
        picker.addOnPositiveButtonClickListener { date ->
            trackingModuleAction(moduleConfiguration.moduleTitle)
            selectedDate = date
            newDateSelected(date, "", holder)
        }
        picker.show(fragmentManager!!, null)
    }

    /** Shows the issues on or before [date] (or on or before [dateFromProvisional], yyyy-MM-dd, when given). */
    private fun newDateSelected(date: Long, dateFromProvisional: String, viewHolder: PublicationViewHolder) {
        fragmentLifecycleScope.launch(Dispatchers.IO) {
            showLoading()
            val time = Instant.ofEpochMilli(date)
            // A given yyyy-MM-dd string wins; an empty one is replaced by the picked instant
            // formatted with DATE_PATTERN.
            loadProvisionals(dateFromProvisional.ifEmpty { DateHelper.formatter(DATE_PATTERN).format(time) })
            // PublicationModuleShowSelectedDate runs on the main thread after the list is loaded
            // and before hideLoading.
            withContext(Dispatchers.Main, PublicationModuleShowSelectedDate(dateFromProvisional, viewHolder, time))
            hideLoading()
        }
    }

    private fun selectedDateString(): String? =
        if (selectedDate != 0L) DateHelper.formatter(DATE_PATTERN).format(Instant.ofEpochMilli(selectedDate)) else null

    /** Loads the issues on or before [date] (today without one) into the row; false when there are none. */
    private suspend fun loadProvisionals(date: String?): Boolean {
        // Any failure is logged and gives false, leaving provisionals and the adapter as they
        // were.
        val items = runCatching { kioskRepository.getProvisionalsCoroutine(titles, date) }
            .getOrElse {
                Logging.error(this, "PublicationModule could not load the issues", it)
                return false
            }.provisionalItems
        // Dropping the first item applies only when no date is given. Example: with 5 items,
        // skipLatestPublication set and limit 3, items 2 to 4 are shown; with a picked date, items
        // 1 to 3 are shown.
        val shown = (if (moduleConfiguration.skipLatestPublication && date == null) items.drop(1) else items)
            .take(moduleConfiguration.limit)
        provisionals = shown
        withContext(Dispatchers.Main) { adapter.submitList(shown) }
        // False when trimming left nothing, which keeps initialize from calling contentReady.
        return shown.isNotEmpty()
    }

    private companion object {
        const val DATE_PATTERN = "yyyy-MM-dd"
    }
}
