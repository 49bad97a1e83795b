/*
 * Builds the reports screen from filters kept in the SavedStateHandle: prepareReport posts the
 * header texts at once, then loads the matching trips and the unclassified trips in a coroutine
 * and posts totals, business and personal summaries and ratios, one MutableLiveData per screen
 * block. The setters write a saved-state key and, except savePeriodFilter, call prepareReport
 * again, so each filter change reposts every block. The fragment observes the blocks through
 * uiStates and the click requests through events. lastTrips keeps the latest loaded trips for the
 * share and export paths.
 */
package com.braterel.obvivan.ui.main.reports

import analytics.IAnalytics
import android.content.Context
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import base.BaseViewModel
import base.EventLiveData
import clock.IClock
import com.braterel.obvivan.R
import com.braterel.obvivan.data.entities.Classification
import com.braterel.obvivan.data.entities.Trip
import com.braterel.obvivan.data.entities.Vehicle
import com.braterel.obvivan.data.entities.report.ReportPeriodFilter
import currency.ICurrencyFormatter
import database.MileageDatabase
import distance.IDistanceFormatter
import distance.ReportTextBuilder
import filters.IClockHelper
import filters.IFilterRepository
import money.Money
import numbers.roundRatio
import org.joda.time.DateTime
import org.joda.time.DateTimeZone
import org.joda.time.Duration
import org.joda.time.Period
import org.joda.time.PeriodType
import org.joda.time.Seconds
import org.joda.time.format.PeriodFormatterBuilder
import periods.dateRangeOf
import pricing.MoneyFormat
import settings.IPreferencesStore
import settings.ISettingsRepository
import trips.TripRepository
import valuation.TripValueCalculator
import vehicles.IVehicleRepository

class ReportsViewModel(
    val ctx: Context,
    private val tripRepository: TripRepository,
    private val mileageRepository: MileageDatabase,
    private val distanceFormatter: IDistanceFormatter,
    private val reportTextBuilder: ReportTextBuilder,
    private val currencyFormatter: ICurrencyFormatter,
    private val tripValueCalculator: TripValueCalculator,
    val settingsRepository: ISettingsRepository,
    private val filterRepository: IFilterRepository,
    val preferencesStore: IPreferencesStore,
    private val vehicleRepository: IVehicleRepository,
    private val savedStateHandle: SavedStateHandle,
    private val clockHelper: IClockHelper,
    private val analyticsCore: IAnalytics,
    val clock: IClock
) : BaseViewModel() {

    /**
     * Each block's LiveData is lazy, but building uiStates below reads all of them during
     * construction, so they exist before init calls prepareReport.
     */
    val periodFilter by lazy { MutableLiveData<ReportsState.Header>() }
    val classificationFilter by lazy { MutableLiveData<ReportsState.TitleText>() }
    val vehicleFilter by lazy { MutableLiveData<ReportsState.SubtitleText>() }
    val emptyState by lazy { MutableLiveData<ReportsState.EmptyState>() }
    val summary by lazy { MutableLiveData<ReportsState.TripSummary>() }
    val businessPersonalBlock by lazy { MutableLiveData<ReportsState.BusinessPersonalToggle>() }
    val business by lazy { MutableLiveData<ReportsState.DistanceSummary>() }
    val personal by lazy { MutableLiveData<ReportsState.PersonalSummary>() }
    val businessRatio by lazy { MutableLiveData<ReportsState.BusinessPercentage>() }
    val unclassifiedBlock by lazy { MutableLiveData<ReportsState.UnclassifiedVisibility>() }
    val unclassified by lazy { MutableLiveData<ReportsState.ClassifiedSummary>() }
    val unclassifiedRatio by lazy { MutableLiveData<ReportsState.ClassifiedPercentage>() }
    val exportState by lazy { MutableLiveData<ReportsState.ActionButton>() }
    val vehicles by lazy { MutableLiveData<List<Vehicle>>() }
    /**
     * Replaced by each finished load in prepareReport; shareReport and getTrips read whatever the
     * last load left, which is empty until the first load completes.
     */
    var lastTrips: List<Trip> = emptyList()
    /**
     * The thirteen block states the fragment observes; the vehicle list and events are kept out of
     * it.
     */
    val uiStates: List<MutableLiveData<out ReportsState>> = listOf(
        periodFilter,
        classificationFilter,
        vehicleFilter,
        emptyState,
        summary,
        businessPersonalBlock,
        business,
        personal,
        businessRatio,
        unclassifiedBlock,
        unclassified,
        unclassifiedRatio,
        exportState
    )
    val events: EventLiveData<ReportsEvent> by lazy { EventLiveData<ReportsEvent>() }

    /**
     * The report is built once on creation, and the vehicle list is fetched only here, not on
     * later refreshes.
     */
    init {
        analyticsCore.sendEvent("reports_shown")
        prepareReport()
        launch { vehicles.postValue(vehicleRepository.getVehicles()) }
    }

    // Shows months, days and hours only when present; minutes are always shown.
    private fun formatDuration(period: Period): String {
        // Period(long) fills only the time fields, so normalizing to dayTime is what turns every
        // 24 hours into a day: 95,400,000 ms is 26h 30m and prints as "1d 2h 30m ".
        val normalized = period.normalizedStandard(PeriodType.dayTime())
        val builder = PeriodFormatterBuilder()
        if (normalized.months > 0) {
            builder.appendMonths()
            builder.appendSuffix("m ")
        }
        if (normalized.days > 0) {
            builder.appendDays()
            builder.appendSuffix("d ")
        }
        if (normalized.hours > 0) {
            builder.appendHours()
            builder.appendSuffix("h ")
        }
        // Seconds are never appended, so leftover seconds are not printed: 5,430,000 ms is 1h 30m
        // 30s and prints as "1h 30m ".
        builder.appendMinutes()
        builder.appendSuffix("m ")
        val formatter = builder.toFormatter()
        return formatter.print(normalized) ?: ""
    }

    fun getReportFileName(extension: String): String {
        // Both ends of the current period's range are printed as LocalDate text (year-month-day),
        // so the name follows the period filter, not the trips.
        val (fromDate, untilDate) = dateRangeOf(getCurrentPeriod())
        return "Mileage_Tracker_Report(" + fromDate.toLocalDate() + " - " + untilDate.toLocalDate() + ")." + extension
    }

    /**
     * Falls back to CurrentMonth when no period was saved; the currentPeriod LiveData below uses
     * the same key and default.
     */
    fun getCurrentPeriod(): ReportPeriodFilter =
        savedStateHandle.get<ReportPeriodFilter>("currentPeriod") ?: ReportPeriodFilter.CurrentMonth

    /**
     * An empty list means no vehicle filter, which prepareReport shows as "all".
     */
    fun getCurrentVehicles(): List<Vehicle> =
        savedStateHandle.get<List<Vehicle>>("currentVehicles") ?: emptyList()

    fun setCurrentPeriod(period: ReportPeriodFilter) {
        savedStateHandle["currentPeriod"] = period
        prepareReport()
    }

    fun prepareReport() {
        // The header texts are posted before the coroutine starts, so they change at once even
        // while the trip queries are still running.
        periodFilter.postValue(ReportsState.Header(
            clockHelper.formatPeriod(getCurrentPeriod())
        ))

        // A missing key and a stored null both fall to the "all" branch.
        val savedClassification = savedStateHandle.get<Classification>("currentClassification")
        val classificationText = when(savedClassification) {
            Classification.Business -> ctx.getString(R.string.business)
            Classification.Personal -> ctx.getString(R.string.personal)
            else -> ctx.getString(R.string.text_all)
        }
        classificationFilter.postValue(ReportsState.TitleText(classificationText))

        val additionalNumberVehicles = getCurrentVehicles().size
        val vehiclesText = when {
            additionalNumberVehicles == 0 -> ctx.getString(R.string.text_all)
            // One vehicle shows its nickname; two or more show the multiple label with the count,
            // for example "(3)".
            additionalNumberVehicles == 1 -> getCurrentVehicles()[0].nickname
            else -> "${ctx.getString(R.string.multiple)} ($additionalNumberVehicles)"
        }
        vehicleFilter.postValue(ReportsState.SubtitleText(vehiclesText))

        // Results leave the coroutine through postValue, which may be called off the main thread.
        launch {
            val (fromDate, untilDate) = dateRangeOf(getCurrentPeriod())
            val fromMillis = fromDate.millis
            val untilMillis = untilDate.millis
            val classification = savedStateHandle.get<Classification>("currentClassification")
            val selectedVehicles = getCurrentVehicles()
            // A null classification loads every classification; the business and personal splits
            // below are taken from this same list, so with a Business filter the personal block
            // sums to zero.
            lastTrips = tripRepository.loadTrips(fromMillis, untilMillis, classification, selectedVehicles)

            val distances = lastTrips.map { it.distance }
            val totalDistance = distances.sum()
            // Classified trips add their stored loggedValue, starting from Money(0L), so no trips
            // gives a zero total.
            val totalValue = lastTrips.fold(Money(0L)) { acc, trip -> acc + trip.loggedValue }
            summary.postValue(ReportsState.TripSummary(
                MoneyFormat.format(currencyFormatter, totalValue),
                lastTrips.size.toString(),
                distanceFormatter.formatTotal(distances, false),
                reportTextBuilder.build(true)
            ))

            val businessTrips = lastTrips.filter { it.classification == Classification.Business }
            val businessDistance = businessTrips.sumOf { it.distance }
            // Each trip counts whole seconds between start and end, converted to milliseconds as
            // Long; fractions of a second are dropped per trip.
            val businessDurationMillis = businessTrips.sumOf { Seconds.secondsBetween(it.startedAt, it.endedAt).seconds * 1000L }
            business.postValue(ReportsState.DistanceSummary(
                distanceFormatter.format(businessDistance, true),
                ctx.resources.getQuantityString(R.plurals.trips, businessTrips.size, businessTrips.size),
                formatDuration(Period(Duration(businessDurationMillis).millis))
            ))

            val personalTrips = lastTrips.filter { it.classification == Classification.Personal }
            val personalDistance = personalTrips.sumOf { it.distance }
            val personalDurationMillis = personalTrips.sumOf { Seconds.secondsBetween(it.startedAt, it.endedAt).seconds * 1000L }
            personal.postValue(ReportsState.PersonalSummary(
                distanceFormatter.format(personalDistance, true),
                ctx.resources.getQuantityString(R.plurals.trips, personalTrips.size, personalTrips.size),
                formatDuration(Period(Duration(personalDurationMillis).millis))
            ))

            val totalKnownDistance = personalDistance + businessDistance
            // With no business or personal distance the split shows as even (0.5) instead of
            // dividing by zero; 30 business and 10 personal give 30 / 40 = 0.75 before roundRatio.
            val businessShare = if (totalKnownDistance == 0) 0.5 else roundRatio(businessDistance.toDouble() / totalKnownDistance)
            businessRatio.postValue(ReportsState.BusinessPercentage(businessShare))
            // The block shows when either list has a trip, even if their distances are zero.
            businessPersonalBlock.postValue(ReportsState.BusinessPersonalToggle(businessTrips.isNotEmpty() || personalTrips.isNotEmpty()))

            // Unclassified trips are queried with the period and vehicles but without the
            // classification filter.
            val unclassifiedTrips = mileageRepository.loadUnclassified(fromMillis, untilMillis, getCurrentVehicles())

            // The screen is empty only when both loads return nothing.
            emptyState.postValue(ReportsState.EmptyState(lastTrips.isEmpty() && unclassifiedTrips.isEmpty()))
            unclassifiedBlock.postValue(ReportsState.UnclassifiedVisibility(unclassifiedTrips.isNotEmpty()))

            val unknownDistance = unclassifiedTrips.sumOf { it.distance }
            // These trips are priced with tripValueCalculator instead of loggedValue, and the sum
            // is shown as the potential value.
            val unknownValue = unclassifiedTrips.fold(Money(0L)) { acc, trip ->
                acc + tripValueCalculator.calculate(trip)
            }
            val unknownDurationMillis = unclassifiedTrips.sumOf { Seconds.secondsBetween(it.startedAt, it.endedAt).seconds * 1000L }
            unclassified.postValue(ReportsState.ClassifiedSummary(
                distanceFormatter.format(unknownDistance, true),
                ctx.resources.getQuantityString(R.plurals.trips, unclassifiedTrips.size, unclassifiedTrips.size),
                ctx.getString(R.string.from_potential, MoneyFormat.format(currencyFormatter, unknownValue)),
                formatDuration(Period(Duration(unknownDurationMillis).millis))
            ))

            // The share is measured against the distance of lastTrips, not against both loads
            // together: 20 unclassified over 80 loaded gives 0.25, and no loaded distance falls
            // back to 0.5.
            val unknownShare = if (totalDistance == 0) 0.5 else roundRatio(unknownDistance.toDouble() / totalDistance)
            unclassifiedRatio.postValue(ReportsState.ClassifiedPercentage(unknownShare))

            // Sent after every completed rebuild, including the first one from init.
            analyticsCore.sendEvent("reports_filter_changed") {
                put("filter", toString(getCurrentPeriod()))
                put("classification", when (savedStateHandle.get<Classification>("currentClassification")) {
                    Classification.Business -> "business"
                    Classification.Personal -> "personal"
                    else -> "all"
                })
                put("vehicles", when (getCurrentVehicles().size) {
                    0 -> "all"
                    1 -> "one"
                    else -> "few"
                })
                put("unclassified_block", unclassifiedTrips.isNotEmpty())
                put("business_personal_block", businessTrips.isNotEmpty() || personalTrips.isNotEmpty())
            }
        }
    }

    // The members the report's dialogs and export steps use

    val savedState: SavedStateHandle get() = savedStateHandle
    // The screen's states, as the fragment reads them
    val sources: List<MutableLiveData<out ReportsState>> get() = uiStates
    val analytics: IAnalytics get() = analyticsCore
    val uiState: MutableLiveData<ReportsState.ActionButton> get() = exportState
    val initialLoad: MutableLiveData<List<Vehicle>> get() = vehicles
    /**
     * Uses the same saved-state keys and defaults as getCurrentPeriod and getCurrentVehicles, so
     * values written by the setters reach observers of these LiveData.
     */
    val currentPeriod by lazy { savedStateHandle.getLiveData<ReportPeriodFilter>("currentPeriod", ReportPeriodFilter.CurrentMonth) }
    val currentVehicles by lazy { savedStateHandle.getLiveData<List<Vehicle>>("currentVehicles", emptyList()) }

    // The trips the report shows, which the exports write
    fun getTrips(): List<Trip> = lastTrips

    /**
     * Stores the period without calling prepareReport; the blocks keep the previous figures until
     * refresh or another setter runs.
     */
    fun savePeriodFilter(period: ReportPeriodFilter) {
        savedStateHandle["currentPeriod"] = period
    }

    /**
     * Recomputes everything from the saved filters; only lastTrips carries over between runs.
     */
    fun refresh() = prepareReport()

    // A null classification is "All"
    fun saveClassification(classification: Classification?) {
        // Storing null keeps the key with a null value, which prepareReport reads the same as an
        // absent key.
        savedStateHandle["currentClassification"] = classification
        prepareReport()
    }

    // The custom period row opens the date range picker on the current range: its first and last
    // day, as the picker takes days (UTC midnights)
    fun selectCustomPeriod() {
        val (fromDate, untilDate) = dateRangeOf(getCurrentPeriod())
        // toLocalDate takes the calendar day in the date's own zone before re-anchoring it at UTC
        // midnight, so the picker gets the same day whatever the device offset.
        val day = { date: DateTime -> date.toLocalDate().toDateTimeAtStartOfDay(DateTimeZone.UTC).millis }
        events.send(ReportsEvent.DateRangeSelected(androidx.core.util.Pair(day(fromDate), day(untilDate))))
    }

    fun onPeriodFilterClick() = events.send(ReportsEvent.ExportRequested.INSTANCE)

    fun onClassificationFilterClick() = events.send(ReportsEvent.ClassificationFilterOpened.INSTANCE)

    fun onVehiclesFilterClick() = events.send(ReportsEvent.ShareRequested.INSTANCE)

    // With no trips to export the screen says so; otherwise the premium check decides
    fun shareReport() {
        // Unclassified trips do not count here; lastTrips is also empty before the first load
        // finishes.
        if (lastTrips.isEmpty()) {
            events.send(ReportsEvent.ActionRequested())
        } else {
            launch { ShareReportClickedCoroutine(this@ReportsViewModel)() }
        }
    }

    fun shareCsvReport() {
        // The CSV and PDF paths do not make the empty check that shareReport makes; each coroutine
        // object receives the whole view model and is invoked once.
        launch { ShareCsvReportCoroutine(this@ReportsViewModel)() }
    }

    fun sharePdfReport() {
        launch { SharePdfReportCoroutine(this@ReportsViewModel)() }
    }

    companion object {
        /**
         * Delegates to the instance's getReportFileName.
         */
        fun buildReportFileName(model: ReportsViewModel, extension: String): String = model.getReportFileName(extension)
    }

    /**
     * The expression has no else branch, so it compiles only while these seven cases cover
     * ReportPeriodFilter; a new subtype needs its analytics name here.
     */
    private fun toString(filter: ReportPeriodFilter) = when (filter) {
        is ReportPeriodFilter.CurrentMonth -> "current_month"
        is ReportPeriodFilter.CurrentQuarter -> "current_quarter"
        is ReportPeriodFilter.CurrentYear -> "current_year"
        is ReportPeriodFilter.PastMonth -> "past_month"
        is ReportPeriodFilter.PastQuarter -> "past_quarter"
        is ReportPeriodFilter.PastYear -> "past_year"
        is ReportPeriodFilter.Custom -> "custom"
    }
}
