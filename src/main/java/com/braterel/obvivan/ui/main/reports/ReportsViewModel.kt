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
    private val ctx: Context,
    private val tripRepository: TripRepository,
    private val mileageRepository: MileageDatabase,
    private val distanceFormatter: IDistanceFormatter,
    private val reportTextBuilder: ReportTextBuilder,
    private val currencyFormatter: ICurrencyFormatter,
    private val tripValueCalculator: TripValueCalculator,
    private val settingsRepository: ISettingsRepository,
    private val filterRepository: IFilterRepository,
    private val preferencesStore: IPreferencesStore,
    private val vehicleRepository: IVehicleRepository,
    private val savedStateHandle: SavedStateHandle,
    private val clockHelper: IClockHelper,
    private val analyticsCore: IAnalytics,
    private val clock: IClock
) : BaseViewModel() {

    val periodFilter by lazy { MutableLiveData<ReportsUiEvent.PeriodFilter>() }
    val classificationFilter by lazy { MutableLiveData<ReportsUiEvent.ClassificationFilter>() }
    val vehicleFilter by lazy { MutableLiveData<ReportsUiEvent.VehicleFilter>() }
    val emptyState by lazy { MutableLiveData<ReportsUiEvent.Empty>() }
    val summary by lazy { MutableLiveData<ReportsUiEvent.Summary>() }
    val businessPersonalBlock by lazy { MutableLiveData<ReportsUiEvent.BusinessPersonalBlock>() }
    val business by lazy { MutableLiveData<ReportsUiEvent.Business>() }
    val personal by lazy { MutableLiveData<ReportsUiEvent.Personal>() }
    val businessRatio by lazy { MutableLiveData<ReportsUiEvent.BusinessRatio>() }
    val unclassifiedBlock by lazy { MutableLiveData<ReportsUiEvent.UnclassifiedBlock>() }
    val unclassified by lazy { MutableLiveData<ReportsUiEvent.Unclassified>() }
    val unclassifiedRatio by lazy { MutableLiveData<ReportsUiEvent.UnclassifiedRatio>() }
    val exportState by lazy { MutableLiveData<ReportsUiEvent.Export>() }
    val vehicles by lazy { MutableLiveData<List<Vehicle>>() }
    var lastTrips: List<Trip> = emptyList()
    val uiStates: List<MutableLiveData<out ReportsUiEvent>> = listOf(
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
     * Building the view model immediately loads the report for the saved or default filters.
     */
    init {
        analyticsCore.sendEvent("reports_shown")
        prepareReport()
        launch { vehicles.postValue(vehicleRepository.getVehicles()) }
    }

    // Shows months, days and hours only when present; minutes are always shown.
    private fun formatDuration(period: Period): String {
        // A Period built from millis holds only hours and smaller fields. Normalizing to dayTime
        // folds every 24 hours into days. Example: 90,000,000 ms (25 h) prints "1d 1h 0m ".
        // Seconds are never printed, and a zero duration prints "0m ".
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
        builder.appendMinutes()
        builder.appendSuffix("m ")
        val formatter = builder.toFormatter()
        return formatter.print(normalized) ?: ""
    }

    /**
     * Both bounds are printed as LocalDate, so the name carries ISO yyyy-MM-dd dates for the
     * current period.
     */
    fun getReportFileName(extension: String): String {
        val (fromDate, untilDate) = dateRangeOf(getCurrentPeriod())
        return "Mileage_Tracker_Report(" + fromDate.toLocalDate() + " - " + untilDate.toLocalDate() + ")." + extension
    }

    /**
     * The filters live in SavedStateHandle so they survive process recreation. The keys
     * "currentPeriod", "currentClassification" and "currentVehicles" must match everywhere they
     * are read and written. With nothing saved, the period defaults to the current month.
     */
    fun getCurrentPeriod(): ReportPeriodFilter =
        savedStateHandle.get<ReportPeriodFilter>("currentPeriod") ?: ReportPeriodFilter.CurrentMonth

    fun getCurrentVehicles(): List<Vehicle> =
        savedStateHandle.get<List<Vehicle>>("currentVehicles") ?: emptyList()

    /**
     * Each change reruns the whole report so every block reflects the new period.
     */
    fun setCurrentPeriod(period: ReportPeriodFilter) {
        savedStateHandle["currentPeriod"] = period
        prepareReport()
    }

    /**
     * Filter labels are posted before the trips load, so they update without waiting for the
     * query. postValue is used because the same LiveData are also set from the coroutine.
     */
    fun prepareReport() {
        periodFilter.postValue(ReportsUiEvent.PeriodFilter(
            clockHelper.formatPeriod(getCurrentPeriod())
        ))

        // A missing classification means no classification filter ("All").
        val savedClassification = savedStateHandle.get<Classification>("currentClassification")
        val classificationText = when(savedClassification) {
            Classification.Business -> ctx.getString(R.string.business)
            Classification.Personal -> ctx.getString(R.string.personal)
            else -> ctx.getString(R.string.text_all)
        }
        classificationFilter.postValue(ReportsUiEvent.ClassificationFilter(classificationText))

        // An empty vehicle list means every vehicle. A single selection shows its nickname, and
        // more show a count.
        val additionalNumberVehicles = getCurrentVehicles().size
        val vehiclesText = when {
            additionalNumberVehicles == 0 -> ctx.getString(R.string.text_all)
            additionalNumberVehicles == 1 -> getCurrentVehicles()[0].nickname
            else -> "${ctx.getString(R.string.multiple)} ($additionalNumberVehicles)"
        }
        vehicleFilter.postValue(ReportsUiEvent.VehicleFilter(vehiclesText))

        launch {
            val (fromDate, untilDate) = dateRangeOf(getCurrentPeriod())
            val fromMillis = fromDate.millis
            val untilMillis = untilDate.millis
            val classification = savedStateHandle.get<Classification>("currentClassification")
            val selectedVehicles = getCurrentVehicles()
            lastTrips = tripRepository.loadTrips(fromMillis, untilMillis, classification, selectedVehicles)

            val distances = lastTrips.map { it.distance }
            val totalDistance = distances.sum()
            val totalValue = lastTrips.fold(Money(0L)) { acc, trip -> acc + trip.loggedValue }
            summary.postValue(ReportsUiEvent.Summary(
                MoneyFormat.format(currencyFormatter, totalValue),
                lastTrips.size.toString(),
                distanceFormatter.formatTotal(distances, false),
                reportTextBuilder.build(true)
            ))

            val businessTrips = lastTrips.filter { it.classification == Classification.Business }
            val businessDistance = businessTrips.sumOf { it.distance }
            // Multiplying by 1000L widens the sum to Long; Int milliseconds would overflow for any
            // trip longer than about 24.8 days. Sub-second remainders are dropped before summing.
            val businessDurationMillis = businessTrips.sumOf { Seconds.secondsBetween(it.startedAt, it.endedAt).seconds * 1000L }
            business.postValue(ReportsUiEvent.Business(
                distanceFormatter.format(businessDistance, true),
                ctx.resources.getQuantityString(R.plurals.trips, businessTrips.size, businessTrips.size),
                formatDuration(Period(Duration(businessDurationMillis).millis))
            ))

            val personalTrips = lastTrips.filter { it.classification == Classification.Personal }
            val personalDistance = personalTrips.sumOf { it.distance }
            val personalDurationMillis = personalTrips.sumOf { Seconds.secondsBetween(it.startedAt, it.endedAt).seconds * 1000L }
            personal.postValue(ReportsUiEvent.Personal(
                distanceFormatter.format(personalDistance, true),
                ctx.resources.getQuantityString(R.plurals.trips, personalTrips.size, personalTrips.size),
                formatDuration(Period(Duration(personalDurationMillis).millis))
            ))

            val totalKnownDistance = personalDistance + businessDistance
            // With no business or personal distance the bar sits at an even 0.5 rather than
            // dividing by zero. Example: 30 business and 10 personal give 30 / 40 = 0.75 before
            // roundRatio.
            val businessShare = if (totalKnownDistance == 0) 0.5 else roundRatio(businessDistance.toDouble() / totalKnownDistance)
            businessRatio.postValue(ReportsUiEvent.BusinessRatio(businessShare))
            businessPersonalBlock.postValue(ReportsUiEvent.BusinessPersonalBlock(businessTrips.isNotEmpty() || personalTrips.isNotEmpty()))

            // Unclassified trips are filtered only by period and vehicles. The classification
            // filter does not apply to them.
            val unclassifiedTrips = mileageRepository.loadUnclassified(fromMillis, untilMillis, getCurrentVehicles())

            // The empty state shows only when neither the filtered trips nor the unclassified
            // trips have entries.
            emptyState.postValue(ReportsUiEvent.Empty(lastTrips.isEmpty() && unclassifiedTrips.isEmpty()))
            unclassifiedBlock.postValue(ReportsUiEvent.UnclassifiedBlock(unclassifiedTrips.isNotEmpty()))

            val unknownDistance = unclassifiedTrips.sumOf { it.distance }
            // Unclassified trips are valued through the calculator and shown as a potential
            // amount. Classified totals use each trip's loggedValue instead.
            val unknownValue = unclassifiedTrips.fold(Money(0L)) { acc, trip ->
                acc + tripValueCalculator.calculate(trip)
            }
            val unknownDurationMillis = unclassifiedTrips.sumOf { Seconds.secondsBetween(it.startedAt, it.endedAt).seconds * 1000L }
            unclassified.postValue(ReportsUiEvent.Unclassified(
                distanceFormatter.format(unknownDistance, true),
                ctx.getString(R.string.from_potential, MoneyFormat.format(currencyFormatter, unknownValue)),
                ctx.resources.getQuantityString(R.plurals.trips, unclassifiedTrips.size, unclassifiedTrips.size),
                formatDuration(Period(Duration(unknownDurationMillis).millis))
            ))

            // The denominator is the distance of the filtered trips in lastTrips, which does not
            // include the unclassified ones. Example: 20 unclassified against 40 gives 0.5. A zero
            // total falls back to 0.5.
            val unknownShare = if (totalDistance == 0) 0.5 else roundRatio(unknownDistance.toDouble() / totalDistance)
            unclassifiedRatio.postValue(ReportsUiEvent.UnclassifiedRatio(unknownShare))

            // Analytics receives fixed tokens only, never vehicle names. Vehicle counts are
            // bucketed into all, one or few.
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

    /**
     * This when is an expression and must stay exhaustive, so every new ReportPeriodFilter subtype
     * needs its own token here.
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
