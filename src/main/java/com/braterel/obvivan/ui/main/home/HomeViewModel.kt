/*
 * Keeps the home screen's trip list state. The chosen classification and period filter live in the
 * SavedStateHandle, and setting either one reloads the data and republishes its labels. A reload
 * cancels the previous reload job. It posts a loading flag and may refresh the summary triple
 * stored under "tripsData". It then counts trips, publishes labels built from those counts, loads
 * the trips with a TroubleReport, and posts the loading and loaded markers. Results go out through
 * the HomeEvent streams gathered in sources and are always set with postValue from coroutines;
 * one-off navigation goes out through navigationEvents as HomeAction values.
 */
package com.braterel.obvivan.ui.main.home

import app.analytics.AnalyticsCore
import android.content.Context
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import base.BaseViewModel
import base.EventLiveData
import home.tasks.stopActiveTrip
import permissions.BackgroundPermissionChecker
import com.braterel.obvivan.data.entities.Classification
import com.braterel.obvivan.data.entities.PeriodFilter
import com.braterel.obvivan.data.entities.Trip
import com.braterel.obvivan.ui.services.location_tracking.TripTracker
import app.dispatch.GeofenceDependencies
import app.dispatch.GeofenceInstallTask
import android.location.Location
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.launch
import location.LocationProvider
import notifications.NotificationsChecker
import org.joda.time.DateTime
import org.joda.time.DateTimeZone
import org.joda.time.LocalDate
import app.flow.CombinedFlowSource
import domain.usecases.account.IsPremiumUser
import repository.TripsRepository
import app.settings.AppSettings
import storage.FileStore
import app.repository.TripStore
import tasks.BatteryOptimizationCheck
import troubles.TroubleReport
import app.format.FormatDistanceUnit
import usecases.trips.GetTripsDataDependencies
import usecases.trips.invoke
import usecases.PeriodFilterFormatter
import usecases.trips.TripCounter
import usecases.trips.TripRouteUpdater
import usecases.trips.TripSyncManager
import java.util.Locale

/**
 * context is kept only through applicationContext, which supplies the plural strings in
 * updateClassificationLabel.
 */
class HomeViewModel(
    context: Context,
    val analyticsCore: AnalyticsCore,
    val classificationStore: TripRouteUpdater,
    val calculateReimbursementValue: TripSyncManager,
    val loadTripsUseCase: GetTripsDataDependencies,
    val permissionsHelper: FormatDistanceUnit,
    private val periodFilterFormatter: PeriodFilterFormatter,
    private val permissionsState: CombinedFlowSource,
    private val troubleDetector: FileStore,
    private val syncStatus: BatteryOptimizationCheck,
    private val notificationsChecker: NotificationsChecker,
    tripStore: TripStore,
    val tripSettings: IsPremiumUser,
    private val tripsRepository: TripsRepository,
    val userPreferences: LocationProvider,
    @JvmField val locationPermissionChecker: BackgroundPermissionChecker,
    private val appSettings: AppSettings,
    private val reminderScheduler: GeofenceDependencies,
    val currentTrip: TripTracker,
    val tripCounter: TripCounter,
    @JvmField val savedStateHandle: SavedStateHandle,
) : BaseViewModel() {

    private val applicationContext by lazy { context }

    /**
     * The stream is created on first access; navigationEvents() returns this same instance.
     */
    val navigationEvents by lazy { EventLiveData<HomeAction>() }

    /**
     * Both properties reference the tracker's own objects, so trip state that currentTrip posts
     * reaches observers of this ViewModel directly.
     */
    val tripEvents: EventLiveData<TripTracker.TripState> = currentTrip.tripEvents
    val tripLiveData: MutableLiveData<Trip> = currentTrip.tripLiveData

    /**
     * Falls back to Unclassified while nothing is saved. The setter saves the value first, because
     * reloadTrips and the publish calls read it back from the handle.
     */
    var classification: Classification
        get() = savedStateHandle["trips_classification"] ?: Classification.Unclassified
        set(value) {
            savedStateHandle["trips_classification"] = value
            // Passes false because the summary in "tripsData" is built from the period filter
            // alone, so a new classification only needs fresh counts, labels and list.
            reloadTrips(
                false
            )
            publishPeriodFilterLabel()
            publishClassificationIcon()
        }

    /**
     * Falls back to LastDays30. The classification icon is not republished here because the
     * classification stays the same.
     */
    var periodFilter: PeriodFilter
        get() = savedStateHandle["trips_period_filter"] ?: PeriodFilter.LastDays30
        set(value) {
            savedStateHandle["trips_period_filter"] = value
            // Passes true because loadTripsUseCase takes the period filter, so the summary must be
            // rebuilt.
            reloadTrips(
                true
            )
            publishPeriodFilterLabel()
        }

    /**
     * The counts live in saved state so that updateClassificationLabel and
     * updateUnclassifiedSummary read the values that the last loadTripsAndCounts stored; each
     * falls back to 0 when nothing is saved.
     */
    private var classifiedTripsCount: Int
        get() = savedStateHandle["classifiedTripsCount"] ?: 0
        set(value) { savedStateHandle["classifiedTripsCount"] = value }

    private var unclassifiedTripsCount: Int
        get() = savedStateHandle["unclassifiedTripsCount"] ?: 0
        set(value) { savedStateHandle["unclassifiedTripsCount"] = value }

    private val tripsState by lazy { MutableLiveData<HomeEvent>() }
    val tripsCountText by lazy { MutableLiveData<HomeEvent>() }
    val tripsDateText by lazy { MutableLiveData<HomeEvent>() }
    val listState by lazy { MutableLiveData<HomeEvent>() }
    val tripsSubtitle by lazy { MutableLiveData<HomeEvent>() }
    private val periodFilterLabel by lazy { MutableLiveData<HomeEvent>() }
    val tripsLoaded by lazy { MutableLiveData<HomeEvent>() }
    val loadingState by lazy { MutableLiveData<HomeEvent>() }
    val classifiedSummary by lazy { MutableLiveData<HomeEvent>() }
    private val unclassifiedSummary by lazy { MutableLiveData<HomeEvent>() }
    private val classificationLabel by lazy { MutableLiveData<HomeEvent>() }
    private val classificationIcon by lazy { MutableLiveData<HomeEvent.HomeEventCount>() }

    /**
     * Building this list touches every lazy stream, so all of them are created together with the
     * ViewModel. The private streams can be observed only through this list.
     */
    val sources: List<MutableLiveData<out HomeEvent>> =
        listOf(
            tripsState,
            tripsCountText,
            tripsDateText,
            listState,
            tripsSubtitle,
            periodFilterLabel,
            tripsLoaded,
            loadingState,
            classifiedSummary,
            unclassifiedSummary,
            classificationLabel,
            classificationIcon
        )


    /**
     * Holds the running reload so that the next reload can cancel it.
     */
    private var reloadJob: Job? = null

    fun changeClassification(classification: Classification) {
        this.classification = classification
    }

    fun changePeriodFilter(periodFilter: PeriodFilter) {
        this.periodFilter = periodFilter
    }

    // Public API
    fun navigationEvents(): EventLiveData<HomeAction> = navigationEvents

    /**
     * HomeInitSuspend is handed to launch through an unchecked cast to a suspend CoroutineScope
     * block. It is launched before the first trip load.
     */
    init {
        @Suppress("UNCHECKED_CAST")
        launch(HomeInitSuspend(this, null) as suspend CoroutineScope.() -> Unit)
        initTrips(isInit = true)
    }

    /**
     * Loads the summary, the counts and the trips for the saved filters and publishes their
     * labels; on the first load also the distance unit.
     */
    fun initTrips(isInit: Boolean) {
        // Always passes true, so every initTrips call also rebuilds the summary.
        reloadTrips(true)
        publishPeriodFilterLabel()
        publishClassificationIcon()
        if (isInit) updateUnits()
    }

    fun reloadTrip(reloadTrips: Boolean) = reloadTrips(reloadTrips)

    fun updateUnits() {
        launch { updateDistanceUnitCoroutine() }
    }

    /**
     * Checks the troubles once; getTroubles logs the first one found.
     */
    fun logAnalytics() {
        launch { getTroubles() }
    }

    /**
     * The classification chips carry the ids publishClassificationIcon checks.
     */
    fun selectClassification(checkedId: Int) {
        // Any other id leaves the classification as it is, so no reload happens.
        when (checkedId) {
            2131362069 -> changeClassification(Classification.Unclassified)
            2131362066 -> changeClassification(Classification.Business)
            2131362068 -> changeClassification(Classification.Personal)
        }
    }

    fun selectPeriod(periodFilter: PeriodFilter) = changePeriodFilter(periodFilter)

    /**
     * The screen opens the period sheet on HomeActionOpenProfile.
     */
    fun onPeriodFilterClick() = navigationEvents.send(HomeAction.HomeActionOpenProfile.INSTANCE)

    fun onTripClick(trip: Trip) {
        launch { tripClickedCoroutine(trip) }
    }

    /**
     * Buying free classifications takes the same way as a classification without premium.
     */
    fun onDetailsClick() = navigationEvents.send(HomeAction.HomeActionOpenMap.INSTANCE)

    /**
     * The date range picker opens on the current custom range, or on today for any other period.
     */
    fun onCustomRangeClick() {
        // LocalDate() gives today in the default zone, and that date's midnight is taken in UTC.
        // This matches the UTC used to format Custom bounds in publishPeriodFilterLabel.
        val today = LocalDate().toDateTimeAtStartOfDay(DateTimeZone.UTC).millis
        val range = when (val filter = periodFilter) {
            is PeriodFilter.Custom -> androidx.core.util.Pair(filter.startDate, filter.endDate)
            else -> androidx.core.util.Pair(today, today)
        }
        navigationEvents.send(HomeAction.HomeActionRange(range))
    }

    /**
     * The adapter draws the empty list itself (its empty header); nothing to change here.
     */
    fun onContentStateChanged() {}

    fun launchCoroutine(block: suspend CoroutineScope.() -> Unit) = launch(block)

    /**
     * The fix-permission screen's all-granted step (its OpenSettingsAction): asks for the trips tab,
     * which that screen goes back to; the tab's list, made again, shows no permission warning.
     */
    fun openSettings() = navigationEvents.send(HomeAction.HomeActionOpenTrips.INSTANCE)

    /**
     * The stop button of the active trip card.
     */
    fun onStopTripClick() {
        launch { stopActiveTrip() }
    }

    /**
     * A fix from the updates HomeActionGeofence started: the geofences go around it and the
     * updates stop.
     */
    fun sourceGeofence(location: Location?) {
        // Without a fix, no geofence is installed and no HomeActionClose is sent.
        location ?: return
        GeofenceInstallTask(reminderScheduler, false, location).invoke()
        navigationEvents.send(HomeAction.HomeActionClose())
    }

    /**
     * permissions is true only when both the background and the activity permission are granted.
     * At most one event is logged, for the first failing check in the order shown. For example,
     * with locations off and battery failing, only "locations_off" is sent. The report is returned
     * either way. Its last field comes from freeClassificationsUsed, which counts Business plus
     * Personal trips over PeriodFilter.All, so 3 and 2 give 5. A missing
     * "canShowFreeClassificationsLeft" key still shows the card; only a saved false hides it.
     */
    suspend fun getTroubles(): TroubleReport = TroubleReport(
        permissionsState.backgroundPermission.isGranted() && permissionsState.activityPermission.isGranted(),
        troubleDetector.checkLocations(),
        syncStatus.checkBattery(),
        notificationsChecker.isEnabled(),
        freeClassificationsUsed(),
    ).let { report ->
        if (!report.permissions) analyticsCore.trackEvent("trips_list_error_detected") { it.put("type", "permissions") }
        else if (!report.locations) analyticsCore.trackEvent("trips_list_error_detected") { it.put("type", "locations_off") }
        else if (!report.battery) analyticsCore.trackEvent("trips_list_error_detected") { it.put("type", "battery") }
        else if (!report.notifications) analyticsCore.trackEvent("trips_list_error_detected") { it.put("type", "notifications") }
        report
    }

    /**
     * The free-classifications card's count: the trips classified so far, or -1 (no card) for a
     * premium user or once the card was closed (ResetFreeClassificationsAction).
     */
    suspend fun freeClassificationsUsed(): Long =
        if (userPreferences.isPremiumUser() || savedStateHandle.get<Boolean>("canShowFreeClassificationsLeft") == false) -1L
        else (tripCounter.countTrips(Classification.Business, PeriodFilter.All) +
            tripCounter.countTrips(Classification.Personal, PeriodFilter.All)).toLong()

    fun reloadTrips(reloadTrips: Boolean) {
        // Without this cancel, an older job that finishes late could post stale counts or trips
        // after a newer one.
        reloadJob?.cancel()
        reloadJob = viewModelScope.launch {
            // loadingState becomes false inside loadTripsAndCounts, so it stays true until the
            // trips are posted.
            loadingState.postValue(HomeEvent.HomeEventLoading(true))
            if (reloadTrips) {
                updateTripsSummary()
            }
            loadTripsAndCounts()
            // The stored trip count is read but not used
            savedStateHandle.get<Triple<Int, String?, String?>>("tripsData")?.first
            tripsLoaded.postValue(HomeEvent.HomeEventEmpty())
        }
    }

    /**
     * Unclassified is always counted. When Unclassified is also the selected classification, both
     * counts run the same query and hold the same number.
     */
    private suspend fun loadTripsAndCounts() {
        tripCounter.countTrips(Classification.Unclassified, periodFilter).also {
            unclassifiedTripsCount = it
        }
        tripCounter.countTrips(classification, periodFilter).also {
            classifiedTripsCount = it
        }
        // Both labels read the saved counts, so they must be published after both assignments
        // above.
        updateUnclassifiedSummary()
        updateClassificationLabel()
        // Each value is read from saved state once and passed to getTrips as a pair.
        val classification = classification
        val periodFilter = periodFilter
        val trips = tripsRepository.getTrips(classification, periodFilter)
        // getTroubles runs on every reload, so each reload may log one trouble event.
        tripsState.postValue(
            HomeEvent.HomeEventTrips(
                getTroubles(),
                trips
            )
        )
        loadingState.postValue(HomeEvent.HomeEventLoading(false))
    }

    private suspend fun updateTripsSummary() {
        // The " - " placeholders show while loadTripsUseCase runs.
        tripsCountText.postValue(HomeEvent.HomeEventTripsNumber(" - "))
        tripsDateText.postValue(HomeEvent.HomeEventDistance(" - "))
        loadTripsUseCase(
            periodFilter
        ).also {
            // The result is stored under "tripsData", and the three posts below read it back from
            // there.
            savedStateHandle["tripsData"] = it
        }

        // The count is always posted when the triple is saved. The other two texts are posted only
        // when they are not null; otherwise the stream keeps its last value. For example,
        // Triple(12, x, null) posts "12" and x and leaves tripsSubtitle unchanged.
        savedStateHandle.get<Triple<Int, String?, String?>>("tripsData")?.let {
            tripsCountText.postValue(HomeEvent.HomeEventTripsNumber("${it.first}"))
        }
        savedStateHandle.get<Triple<Int, String?, String?>>("tripsData")?.second?.let {
            tripsDateText.postValue(HomeEvent.HomeEventDistance(it))
        }
        savedStateHandle.get<Triple<Int, String?, String?>>("tripsData")?.third?.let {
            tripsSubtitle.postValue(HomeEvent.HomeEventLogged(it))
        }

    }

    fun reCheckPerms() {
        reCheckJob?.cancel()
        // Calls that come within 100 ms of each other cancel the earlier ones, so only the last
        // call runs updateFirstActionCoroutine.
        reCheckJob = viewModelScope.launch {
            delay(100)
            // Cancellation is checked once more after the delay, before the work starts.
            coroutineContext[Job]?.ensureActive()
            updateFirstActionCoroutine()
        }
    }
    /**
     * Holds the pending recheck so that the next reCheckPerms call can cancel it.
     */
    private var reCheckJob: Job? = null

    fun publishClassificationIcon() {
        // Uses the same ids that selectClassification maps from, so the checked chip follows the
        // saved classification. The when covers all three classifications.
        val resId = when (classification) {
            Classification.Unclassified -> 2131362069
            Classification.Business -> 2131362066
            Classification.Personal -> 2131362068
        }
        classificationIcon.postValue(HomeEvent.HomeEventCount(resId))
    }

    fun updateClassificationLabel() {
        // Unclassified takes unclassifiedTripsCount, and Business and Personal take
        // classifiedTripsCount. The count serves both as the plural quantity and as the format
        // argument, so Business with 1 trip picks the singular form filled with 1.
        val labelString = when(classification) {
            Classification.Unclassified -> {
                applicationContext.resources.getQuantityString(
                    2131886104,
                    unclassifiedTripsCount,
                    unclassifiedTripsCount
                )
            }
            Classification.Business -> {
                applicationContext.resources.getQuantityString(
                    2131886100,
                    classifiedTripsCount,
                    classifiedTripsCount
                )
            }
            Classification.Personal -> {
                applicationContext.resources.getQuantityString(
                    2131886102,
                    classifiedTripsCount,
                    classifiedTripsCount
                )
            }
        }
        // For Unclassified, isNotBusiness and isNotPersonal are both true. For Business they are
        // false and true. The event takes isNotBusiness before isNotPersonal.
        val hasClassifiedTrips = classifiedTripsCount > 0
        val isNotPersonal = classification != Classification.Personal
        val isNotBusiness = classification != Classification.Business

        classificationLabel.postValue(
            HomeEvent.HomeEventStatus(
                labelString,
                hasClassifiedTrips,
                isNotBusiness,
                isNotPersonal
            )
        )
    }

    private fun publishPeriodFilterLabel() {
        // Custom prints both bounds as UTC "d MMM" in English; for example, bounds at midnight UTC
        // on 3 and 9 March give "3 Mar - 9 Mar". Every filter not listed falls to the else string.
        val periodFilterLabelText = when (val filter = periodFilter) {
            is PeriodFilter.Today -> periodFilterFormatter.context.getString(2132017666)
            is PeriodFilter.ThisWeek -> periodFilterFormatter.context.getString(2132017663)
            is PeriodFilter.ThisMonth -> periodFilterFormatter.context.getString(2132017662)
            is PeriodFilter.LastDays7 -> periodFilterFormatter.context.getString(2132017525)
            is PeriodFilter.LastDays30 -> periodFilterFormatter.context.getString(2132017524)
            is PeriodFilter.Custom ->
                "${DateTime(filter.startDate, DateTimeZone.UTC).toString("d MMM", Locale.ENGLISH)}" +
                    " - ${DateTime(filter.endDate, DateTimeZone.UTC).toString("d MMM", Locale.ENGLISH)}"
            else -> periodFilterFormatter.context.getString(2132017406)
        }
        periodFilterLabel.postValue(HomeEvent.HomeEventMessage(periodFilterLabelText))
    }

    fun updateUnclassifiedSummary() {
        // The event carries the count, whether it is above zero, and whether Unclassified is
        // selected; for example, 0 trips while Business is selected gives (0, false, false).
        unclassifiedSummary.postValue(
            HomeEvent.HomeEventCounters(
                unclassifiedTripsCount,
                unclassifiedTripsCount > 0,
                classification == Classification.Unclassified
            )
        )
    }
}
