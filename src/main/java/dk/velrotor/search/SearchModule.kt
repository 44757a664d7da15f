/*
 * Runs the archive search screen: it loads the searchable date range for the selected region's
 * titles, lets the user narrow that range with two date pickers, and builds a search URL from the
 * submitted query, dates, titles and page offset. Results go into a shared SearchResultAdapter,
 * which calls back into this module when an item is chosen or the list is cleared. The holder is
 * stored in createViewHolder, and that method also starts the date-range load that
 * bindViewHolder's observers and click handlers depend on. Each network call runs on the IO
 * dispatcher, and UI updates are moved back to the main thread or posted through LiveData.
 */
package dk.velrotor.search

import android.content.Context
import android.net.Uri
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import androidx.appcompat.widget.SearchView
import androidx.lifecycle.MutableLiveData
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.android.material.datepicker.CalendarConstraints
import com.google.android.material.datepicker.DateValidatorPointBackward
import com.google.android.material.datepicker.DateValidatorPointForward
import com.google.android.material.datepicker.MaterialDatePicker
import com.velrotor.reader.base.AppResources
import com.velrotor.reader.base.ContextHolder
import com.velrotor.reader.base.model.SearchResult
import com.velrotor.reader.base.model.json.modules.SearchModuleConfiguration
import com.velrotor.reader.base.modules.VLModule
import com.velrotor.reader.base.modules.managers.OpenCatalogHelper
import com.velrotor.reader.base.network.URLHelper
import com.velrotor.reader.base.network.api.ContentApi
import com.velrotor.reader.base.network.repository.GetDatesFromTitles
import com.velrotor.reader.base.parsers.URI_TARGET_QUERY
import com.velrotor.reader.base.tracking.PublicationTrackingSource
import com.velrotor.reader.base.utils.debug
import com.velrotor.reader.base.utils.error
import com.velrotor.reader.base.utils.Replace
import com.velrotor.reader.base.utils.Screen
import com.velrotor.reader.base.utils.StringHelper
import com.velrotor.reader.base.utils.UserConfig
import com.velrotor.reader.base.utils.android.findActivity
import com.velrotor.reader.base.utils.extensions.setSpanCountOnRecyclerView
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.TimeZone
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Acts as the adapter's Interaction, so taps on results and list clears in SearchResultAdapter
 * come back through onItemSelected and onSearchResultListCleared.
 */
class SearchModule @Inject constructor(
    private val appResources: AppResources,
    private val contentApi: ContentApi,
    private val openCatalogHelper: OpenCatalogHelper
) : VLModule<SearchViewHolder, SearchModuleConfiguration>(), SearchResultAdapter.Interaction {

    /**
     * DATE_PATTERN is the form dates are stored in and sent in the URL, DATE_FLIPPED_PATTERN is
     * the form shown on the buttons, and the three single-field patterns are used by getYear,
     * getMonth and getDay. NOT_AVAILABLE serves both as the "not loaded yet" placeholder and as
     * the result of a failed parse.
     */
    companion object {
        const val DATE_PATTERN = "yyyy-MM-dd"
        const val DATE_FLIPPED_PATTERN = "dd-MM-yyyy"
        const val DATE_YEAR_PATTERN = "yyyy"
        const val DATE_MONTH_PATTERN = "MM"
        const val DATE_DAY_PATTERN = "dd"
        const val NOT_AVAILABLE = "N/A"
    }

    override var viewType: Int = 7

    /**
     * Resolved once, on first use, by picking the region entry whose id matches the region
     * selected for this tab bar. If several entries match, the last one wins; if none match, an
     * empty list is used. A region change after first use is not picked up by this property.
     */
    private val titlesToSearch: List<String> by lazy {
        val tabBarId = parentConfiguration?.tabbarId.toString()
        val regionId = UserConfig.getSelectedRegion(tabBarId)
        val regionItemConfiguration = parentConfiguration?.region
        var currentRegionItemConfiguration: MutableList<String> = arrayListOf()
        regionItemConfiguration?.forEach {
            if (it.id == regionId) {
                currentRegionItemConfiguration = it.listOfTitles as MutableList<String>
            }
        }

        currentRegionItemConfiguration
    }
    /**
     * Set to 2 on big screens in initialize; bindViewHolder then chooses a GridLayoutManager
     * instead of a LinearLayoutManager.
     */
    private var columns = 1

    private lateinit var holder: SearchViewHolder

    /**
     * Empty until the background load in createViewHolder finishes, then replaced by any picker
     * selection; both values go straight into the DATE_FROM and DATE_TO URL parameters in
     * yyyy-MM-dd form.
     */
    private var earliestDateToSearch: String = ""
    private var latestDateToSearch: String = ""

    /**
     * Starting at NOT_AVAILABLE makes the observers write "N/A" on the buttons, so the click
     * handlers ignore taps until real dates have been posted.
     */
    private val earliestDateToSearchML = MutableLiveData(NOT_AVAILABLE)
    private val latestDateToSearchML = MutableLiveData(NOT_AVAILABLE)
    /**
     * Only assigned inside the coroutine in createViewHolder; both picker dialogs read it, which
     * is why they are gated on the button text no longer being NOT_AVAILABLE.
     */
    private lateinit var latestAndEarliestDatesToSearch: Pair<String, String>
    /**
     * Epoch millis of the last confirmed picker selection; 0 means nothing has been picked yet, so
     * the picker opens without a preselected day.
     */
    private var previousStartDate: Long = 0
    private var previousEndDate: Long = 0
    /**
     * Holds the last submitted query, not the text being typed, so scroll-to-end paging and
     * ModuleSearchResultSet both use what was actually searched.
     */
    private var query = ""
    /**
     * Reset to 0 on every submit and every text change, so a new query always starts from the
     * first page.
     */
    internal var nextOffSet = 0
    /**
     * Turned off while the search field is empty, so reaching the end of the list does not fire a
     * search.
     */
    internal var endlessScrollEnabled = true

    /**
     * Pull-to-refresh is disabled for this module, and the column count is fixed here before any
     * view is bound.
     */
    override suspend fun initialize() {
        super.initialize()

        needsSwipeToRefresh(false)

        if (Screen.isBigScreen()) {
            columns = 2
        }

    }

    /**
     * The date-range load runs concurrently with inflation, so the holder can be returned before
     * the dates are known; the LiveData observers fill the buttons in later.
     */
    override fun createViewHolder(layoutInflater: LayoutInflater, parent: ViewGroup): SearchViewHolder {
        // Load the searchable date range for the selected titles in the background
        fragmentLifecycleScope.launch(Dispatchers.IO) {
            // postValue is used below because this block runs on the IO dispatcher, where setValue
            // is not allowed.
            latestAndEarliestDatesToSearch =
                GetDatesFromTitles().getDates(titlesToSearch, appResources)

            earliestDateToSearch = latestAndEarliestDatesToSearch.first
            latestDateToSearch = latestAndEarliestDatesToSearch.second
            earliestDateToSearchML.postValue(earliestDateToSearch)
            latestDateToSearchML.postValue(latestDateToSearch)
        }
        val inflatedView: View = layoutInflater.inflate(R.layout.search_module, parent, false)
        // The holder is kept in a field because the adapter callback onSearchResultListCleared
        // gets no holder argument; that callback therefore needs createViewHolder to have run
        // first.
        return SearchViewHolder(inflatedView).also {
            this.holder = it
        }.also {
            it.searchHelpText?.text =
                ContextHolder.instance.appResources.getString(R.string.improve_search_hint_text)
        }
    }

    /**
     * A single adapter instance is reused across rebinds, so the result list survives a rebind of
     * the view.
     */
    internal val searchResultAdapter = SearchResultAdapter(this)

    override fun bindViewHolder(holder: SearchViewHolder, position: Int) {
        val context: Context = holder.view.context

        // The observers are tied to fragmentLifecycleOwner, so they stop delivering when the
        // fragment's view lifecycle ends.
        setDatePickerObservers(holder = holder)

        // With one column a plain vertical list is used; otherwise a grid with the column count
        // from initialize.
        if (columns == 1) {
            holder.searchRecyclerView?.layoutManager = LinearLayoutManager(context)

        } else {
            holder.searchRecyclerView?.layoutManager = GridLayoutManager(context, columns)
        }

        // The text check keeps the picker closed until real dates are loaded, because the dialog
        // reads latestAndEarliestDatesToSearch.
        holder.searchBtnDateRangeStart?.setOnClickListener {
            if (holder.searchBtnDateRangeStart?.text != NOT_AVAILABLE) {
                showDatePickerEarliestDateDialog(holder)
            }
        }

        holder.searchBtnDateRangeEnd?.setOnClickListener {
            if (holder.searchBtnDateRangeEnd?.text != NOT_AVAILABLE) {
                showDatePickerLatestDateDialog(holder)
            }
        }

        // Paging reuses the last submitted query field rather than the current text in the search
        // view.
        holder.searchRecyclerView?.addOnScrolledToEnd {
            if (endlessScrollEnabled) {
                performSearch(query, holder)
            }
        }

        holder.searchRecyclerView?.adapter = searchResultAdapter
        // Passes the same column count to the extension helper so the span count matches the
        // layout manager chosen above.
        holder.searchRecyclerView?.let { setSpanCountOnRecyclerView(it, columns) }
        holder.searchView?.also { searchView ->
            searchView.setOnClickListener {
                searchView.onActionViewExpanded()
            }
            setupTextChangeListener(searchView, holder)
            // the query of a search link that opened the main screen, searched once
            context.findActivity()?.intent?.let { intent ->
                intent.getStringExtra(URI_TARGET_QUERY)?.let { intent.removeExtra(URI_TARGET_QUERY); searchView.setQuery(it, true) }
            }
        }
    }

    /**
     * Only the earliest-date observer reveals the date container, so the container stays hidden
     * until a start date arrives. Empty or null values are skipped and leave the previous text in
     * place.
     */
    private fun setDatePickerObservers(holder: SearchViewHolder) {
        earliestDateToSearchML.observe(fragmentLifecycleOwner) {
            if (!it.isNullOrEmpty()) {

                if (holder.searchDateContainer?.visibility == View.GONE) {
                    holder.searchDateContainer?.visibility = View.VISIBLE
                }

                holder.searchBtnDateRangeStart?.text = getFlippedDate(it)
            }
        }

        latestDateToSearchML.observe(fragmentLifecycleOwner) {
            if (!it.isNullOrEmpty()) {
                holder.searchBtnDateRangeEnd?.text = getFlippedDate(it)
            }
        }
    }

    /**
     * Builds a full-screen date picker limited to the range loaded from the titles. When the user
     * confirms, the selection is stored and shown on the start button.
     */
    private fun showDatePickerEarliestDateDialog(holder: SearchViewHolder) {
        // the datePicker that we are building
        val builder: MaterialDatePicker.Builder<Long> =
            MaterialDatePicker.Builder.datePicker()

        builder.setTheme(R.style.CustomThemeOverlay_MaterialCalendar_Fullscreen)

        // the CalendarConstraint can be used to limit the dates available for selection
        val constraintsBuilder = CalendarConstraints.Builder()

        // calendars for the first and last searchable date
        val startCalendar: Calendar = Calendar.getInstance()
        val endCalendar: Calendar = Calendar.getInstance()

        // Both bounds come from the yyyy-MM-dd strings loaded in createViewHolder, split into
        // year, month and day by the helper methods below.
        endCalendar.set(getYear(latestAndEarliestDatesToSearch.second).toInt(),
            getMonth(latestAndEarliestDatesToSearch.second).toInt() - 1,
            getDay(latestAndEarliestDatesToSearch.second).toInt()) // -1 for month, because Jan. of a year is 0

        startCalendar.set(getYear(latestAndEarliestDatesToSearch.first).toInt(),
            getMonth(latestAndEarliestDatesToSearch.first).toInt() - 1,
            getDay(latestAndEarliestDatesToSearch.first).toInt()) // -1 for month, because Jan. of a year is 0

        // limit the visible range to the searchable dates
        constraintsBuilder.setEnd(endCalendar.timeInMillis)
        constraintsBuilder.setStart(startCalendar.timeInMillis)

        constraintsBuilder.setValidator(DateValidatorPointForward.from(startCalendar.timeInMillis))

        // disallow dates after today
        constraintsBuilder.setValidator(DateValidatorPointBackward.now())

        // finally assign all the changes in the builder to constraints
        builder.setCalendarConstraints(constraintsBuilder.build())

        builder.setTheme(R.style.MaterialDatePicker)

        // if previous start date was select, start from that
        if (previousStartDate != 0L) {
            builder.setSelection(previousStartDate)
        }

        // build the datePicker from builder
        val materialDatePicker: MaterialDatePicker<Long> = builder.build()
        // The non-null assertion throws if the module has no fragmentManager when the button is
        // tapped.
        materialDatePicker.show(fragmentManager!!, null)

        // add a positive button listener - we do here what we want to be done on selection of the date
        materialDatePicker.addOnPositiveButtonClickListener { date ->
            previousStartDate = date

            // Only the start date and its label change here; nothing is searched until the next
            // submit or scroll.
            newDateEarliestDateSelected(
                date = previousStartDate,
                holder,
            )
        }
    }

    /**
     * MaterialDatePicker reports the chosen day as midnight UTC in millis, so formatting in UTC
     * gives back that same calendar day. Formatting in a zone behind UTC would show the previous
     * day.
     */
    private fun newDateEarliestDateSelected(date: Long, holder: SearchViewHolder) {
        earliestDateToSearch =
            SimpleDateFormat(DATE_PATTERN).apply { timeZone = TimeZone.getTimeZone("UTC") }.format(date)

        holder.searchBtnDateRangeStart?.text = getFlippedDate(earliestDateToSearch)
    }

    /**
     * Builds the same range-limited picker as for the start date, but the result is stored as the
     * end date and shown on the end button.
     */
    private fun showDatePickerLatestDateDialog(holder: SearchViewHolder) {
        // the datePicker that we are building
        val builder: MaterialDatePicker.Builder<Long> =
            MaterialDatePicker.Builder.datePicker()

        builder.setTheme(R.style.CustomThemeOverlay_MaterialCalendar_Fullscreen)

        // the CalendarConstraint can be used to limit the dates available for selection
        val constraintsBuilder = CalendarConstraints.Builder()

        // calendars for the first and last searchable date
        val startCalendar: Calendar = Calendar.getInstance()
        val endCalendar: Calendar = Calendar.getInstance()

        endCalendar.set(getYear(latestAndEarliestDatesToSearch.second).toInt(),
            getMonth(latestAndEarliestDatesToSearch.second).toInt() - 1,
            getDay(latestAndEarliestDatesToSearch.second).toInt()) // -1 for month, because Jan. of a year is 0

        startCalendar.set(getYear(latestAndEarliestDatesToSearch.first).toInt(),
            getMonth(latestAndEarliestDatesToSearch.first).toInt() - 1,
            getDay(latestAndEarliestDatesToSearch.first).toInt()) // -1 for month, because Jan. of a year is 0

        // limit the visible range to the searchable dates
        constraintsBuilder.setEnd(endCalendar.timeInMillis)
        constraintsBuilder.setStart(startCalendar.timeInMillis)

        val startDateCalendar: Calendar = Calendar.getInstance()
        startDateCalendar.set(getYear(earliestDateToSearch).toInt(),
            getMonth(earliestDateToSearch).toInt() - 1,
            getDay(earliestDateToSearch).toInt()) // -1 for month, because Jan. of a year is 0

        constraintsBuilder.setValidator(DateValidatorPointForward.from(startCalendar.timeInMillis))

        // disallow dates after today
        constraintsBuilder.setValidator(DateValidatorPointBackward.now())

        // finally assign all the changes in the builder to constraints
        builder.setCalendarConstraints(constraintsBuilder.build())

        builder.setTheme(R.style.MaterialDatePicker)

        // if previous end date was select, start from that
        if (previousEndDate != 0L) {
            builder.setSelection(previousEndDate)
        }

        // build the datePicker from builder
        val materialDatePicker: MaterialDatePicker<Long> = builder.build()
        materialDatePicker.show(fragmentManager!!, null)

        // add a positive button listener - we do here what we want to be done on selection of the date
        materialDatePicker.addOnPositiveButtonClickListener { date ->
            previousEndDate = date

            newDateLatestDateSelected(
                date = previousEndDate,
                holder,
            )
        }
    }

    /**
     * Mirrors newDateEarliestDateSelected for the end of the range, formatting in UTC for the same
     * reason.
     */
    private fun newDateLatestDateSelected(date: Long, holder: SearchViewHolder) {
        latestDateToSearch =
            SimpleDateFormat(DATE_PATTERN).apply { timeZone = TimeZone.getTimeZone("UTC") }.format(date)

        holder.searchBtnDateRangeEnd?.text = getFlippedDate(latestDateToSearch)
    }

    /**
     * Rearranges a yyyy-MM-dd string into dd-MM-yyyy for display. The placeholder passes through
     * unchanged, and an unparseable string also becomes the placeholder.
     */
    private fun getFlippedDate(input: String): String {
        return if (input != NOT_AVAILABLE) {
            try {
                val inputFormat = SimpleDateFormat(DATE_PATTERN)
                val serverDateFormat = SimpleDateFormat(DATE_FLIPPED_PATTERN)
                val parsed = inputFormat.parse(input)
                val formattedDate = serverDateFormat.format(parsed)
                formattedDate
            } catch (e: ParseException) {
                e.printStackTrace()
                NOT_AVAILABLE
            }
        } else {
            NOT_AVAILABLE
        }
    }

    /**
     * Uses the same parse-then-reformat approach as getFlippedDate but keeps only the four-digit
     * year; callers convert the result with toInt.
     */
    private fun getYear(input: String): String {
        return if (input != NOT_AVAILABLE) {
            try {
                val inputFormat = SimpleDateFormat(DATE_PATTERN)
                val serverDateFormat = SimpleDateFormat(DATE_YEAR_PATTERN)
                val parsed = inputFormat.parse(input)
                val formattedDate = serverDateFormat.format(parsed)
                formattedDate
            } catch (e: ParseException) {
                e.printStackTrace()
                NOT_AVAILABLE
            }
        } else {
            NOT_AVAILABLE
        }
    }

    /**
     * Returns the two-digit month from 01 to 12; callers subtract 1 because Calendar months count
     * from 0.
     */
    private fun getMonth(input: String): String {
        return if (input != NOT_AVAILABLE) {
            try {
                val inputFormat = SimpleDateFormat(DATE_PATTERN)
                val serverDateFormat = SimpleDateFormat(DATE_MONTH_PATTERN)
                val parsed = inputFormat.parse(input)
                val formattedDate = serverDateFormat.format(parsed)
                formattedDate
            } catch (e: ParseException) {
                e.printStackTrace()
                NOT_AVAILABLE
            }
        } else {
            NOT_AVAILABLE
        }
    }

    /**
     * Returns the two-digit day of the month for the Calendar.set calls in the pickers.
     */
    private fun getDay(input: String): String {
        return if (input != NOT_AVAILABLE) {
            try {
                val inputFormat = SimpleDateFormat(DATE_PATTERN)
                val serverDateFormat = SimpleDateFormat(DATE_DAY_PATTERN)
                val parsed = inputFormat.parse(input)
                val formattedDate = serverDateFormat.format(parsed)
                formattedDate
            } catch (e: ParseException) {
                e.printStackTrace()
                NOT_AVAILABLE
            }
        } else {
            NOT_AVAILABLE
        }
    }

    /**
     * A submit stores the query, restarts paging at offset 0, searches and hides the keyboard. Any
     * edit clears the shown results, so old results never stay next to a changed query.
     */
    private fun setupTextChangeListener(searchView: SearchView, holder: SearchViewHolder) {
        searchView.setOnQueryTextListener(object : SearchView.OnQueryTextListener {
            override fun onQueryTextSubmit(query: String): Boolean {
                this@SearchModule.query = query
                nextOffSet = 0
                performSearch(query, holder)
                hideKeyboard(searchView)
                return true
            }

            // The query field is left alone here, so scroll-to-end keeps using the last submitted
            // text until a new submit happens.
            override fun onQueryTextChange(newText: String?): Boolean {
                nextOffSet = 0
                searchResultAdapter.setList(emptyList())
                endlessScrollEnabled = searchView.query.isNotEmpty()
                return true
            }
        })
    }


    /**
     * Closes the soft keyboard after a submit so the results are not covered.
     */
    private fun hideKeyboard(searchView: SearchView) {
        val imm: InputMethodManager =
            searchView.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.hideSoftInputFromWindow(searchView.windowToken, 0)
    }

    /**
     * Fetches one page of results at the current nextOffSet on the IO dispatcher and hands it to
     * showSearchResults on the main thread.
     */
    private fun performSearch(query: String, holder: SearchViewHolder) {
        // Queries shorter than two characters are dropped without any request or loading
        // indicator.
        if (query.length < 2) return

        fragmentLifecycleScope.launch(Dispatchers.IO) {
            val searchUrl = generateSearchUrl(query, nextOffSet)
            debug("** searchUrl: {$searchUrl}")

            // perform get here with the given parameters
            showLoading()

            try {
                val archiveSearchResult = contentApi.getArchiveSearchResult(searchUrl)
                val resultCounter: Int = archiveSearchResult.maxResults
                debug("** search results: {$resultCounter}")

                // The results touch views, so this switches back to the main thread; any exception
                // from the request or from this step is caught below.
                withContext(Dispatchers.Main) {
                    showSearchResults(
                        archiveSearchResult = archiveSearchResult,
                        holder = holder,
                        resultCounter = resultCounter,
                        query = query
                    )
                }
            } catch (e: Exception) {
                error("Search failed", e)
                debug("** search failed: {$e}")
            }

            // Runs after both success and failure because the catch above handles every Exception.
            hideLoading()
        }
    }

    /**
     * Trims the query, URL-encodes it, and fills the search URL template with the query, date
     * range, offset, comma-joined titles and language. Each page is requested with a limit of 60.
     */
    private fun generateSearchUrl(query: String, offSet: Int): String {
        val titles = titlesToSearch
        // Strip leading and trailing whitespace and control characters
        var start = 0
        var end = query.length - 1
        var trailing = false
        // Characters with a code at or below the space character count as blank. First start moves
        // forward to the first non-blank character, then end moves back to the last one. For
        // example, "  ab\n" gives start 2 and end 3, so the trimmed text is "ab".
        while (start <= end) {
            val c = if (trailing) query[end] else query[start]
            val blankSpace = c.code <= ' '.code
            if (!trailing) {
                if (!blankSpace) {
                    trailing = true
                } else {
                    start++
                }
            } else {
                if (!blankSpace) break
                end--
            }
        }
        // If every character is blank, start ends up one past end, so the subsequence is empty.
        val trimmedQuery = query.subSequence(start, end + 1)
        // Encoding escapes spaces and reserved characters so the query can sit inside the URL as a
        // single parameter value.
        val formattedQuery = Uri.encode(trimmedQuery.toString())
        val language = StringHelper.getSearchLanguage()
        val url = Replace.`in`(appResources.getString(R.string.url_search))
        // The customer and catalog placeholders are filled with empty strings, and the date
        // placeholders stay empty until the background date load has finished.
        return URLHelper.enrichUrl(url)
            .replaceOptional("QUERY", formattedQuery)
            .replaceOptional("DATE_FROM", earliestDateToSearch)
            .replaceOptional("DATE_TO", latestDateToSearch)
            .replaceOptional("CUSTOMER", "")
            .replaceOptional("CATALOG", "")
            .replaceOptional("OFFSET", offSet)
            .replaceOptional("TITLES", Uri.encode(titles.joinToString(",")))
            .replaceOptional("LANGUAGE", language)
            .replaceOptional("LIMIT", 60)
            .format()
            .toString()
    }

    /**
     * Called by the adapter, so it uses the stored holder field. It hides the result counter and
     * shows the "no results" help text in its place.
     */
    override fun onSearchResultListCleared() {
        holder.searchResultCounter?.visibility = View.INVISIBLE
        holder.searchResultCounter?.text = ""
        holder.searchHelperView?.visibility = View.VISIBLE
        holder.searchHelpText?.text =
            ContextHolder.instance.appResources.getString(R.string.search_no_results)
    }

    /**
     * The counter stays visible even at 0 results, where the help view also appears with the "no
     * results" text; any positive count hides the help view.
     */
    internal fun handleHelperView(holder: SearchViewHolder, resultCounter: Int) {
        holder.searchResultCounter?.visibility = View.VISIBLE
        holder.searchResultCounter?.text = ContextHolder.instance.appResources.getString(R.string.search_results, resultCounter)

        if (resultCounter == 0) {
            holder.searchHelperView?.visibility = View.VISIBLE
            holder.searchHelpText?.text = ContextHolder.instance.appResources.getString(R.string.search_no_results)
        } else {
            holder.searchHelperView?.visibility = View.GONE
        }
    }

    /**
     * Kept so a second tap on a result is ignored while the previous catalog is still opening.
     */
    private var openingCatalogJob: Job? = null

    /**
     * Expects a non-empty list, since first() throws NoSuchElementException on an empty one. The
     * full list and the last submitted query are passed on as the result set, while the first
     * result picks the catalog to open.
     */
    override fun onItemSelected(searchResults: List<SearchResult>) {

        val moduleSearchResultSet = ModuleSearchResultSet(query, searchResults)
        val result: SearchResult = searchResults.first()
        debug("** onItemSelected First result {$result}")

        // Only one open-or-download runs at a time, and later taps are dropped rather than queued.
        if (openingCatalogJob?.isActive == true) {
            return
        } else {
            openingCatalogJob = fragmentLifecycleScope.launch(Dispatchers.IO) {
                showLoading()
                // Runs on the IO dispatcher between showLoading and hideLoading. dialogHelper is
                // asserted non-null and throws if it is missing.
                openCatalogHelper.openCustomerCatalogOrDownload(
                    customer = result.customer,
                    catalog = result.catalogNumber,
                    dialogHelper = dialogHelper!!,
                    searchResultSet = moduleSearchResultSet,
                    publicationTrackingSource =  PublicationTrackingSource.Search
                )
                hideLoading()
            }
        }
    }

    override fun onAttach(holder: SearchViewHolder) {
        // NOP
    }

    override fun onDeAttach(holder: SearchViewHolder) {
        // NOP
    }
}
