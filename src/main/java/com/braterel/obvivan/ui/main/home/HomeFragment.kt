/*
 * Shows the home trips list and connects its adapter, filters and location tracking to the shared
 * home and main view models. Adapter clicks build small action objects around this fragment. Four
 * view-model streams drive rendering, navigation and reloads. The location client exists only
 * between a geofence event and a later pause or close event. The providers receiver lives from
 * view creation to view destruction. The refreshPending flag is consumed on resume, and
 * viewShownBefore makes every view after the first reload the trips.
 */
package com.braterel.obvivan.ui.main.home

import store.SettingsStore
import app.analytics.AnalyticsCore
import android.Manifest
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.PackageManager
import android.location.LocationManager
import android.os.Build
import android.os.Bundle
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import com.braterel.obvivan.data.entities.Trip
import androidx.fragment.app.activityViewModels
import androidx.recyclerview.widget.ItemTouchHelper
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationCallback
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationResult
import com.google.android.gms.location.LocationServices
import com.google.android.material.datepicker.MaterialDatePicker
import com.google.android.play.core.review.ReviewManager
import uibase.UiEvent as BaseEvent
import com.braterel.obvivan.MainActivity
import com.braterel.obvivan.R
import com.braterel.obvivan.ui.main.MainEvent
import com.braterel.obvivan.ui.main.MainViewModel
import com.braterel.obvivan.ui.base.bottom_menu.period_filter.SelectPeriodBottomDialogBinding
import com.braterel.obvivan.ui.services.location_tracking.TripTracker
import dagger.hilt.android.AndroidEntryPoint
import databinding.HomeBinding
import androidx.navigation.fragment.findNavController
import extensions.onClick
import log.AppLogger
import extensions.observeAll
import observers.observeDirect
import extensions.observe as observeLiveData
import period.PeriodPositiveClickListener
import period.PeriodSelectionHandler
import review.ReviewCompleteListener
import app.data.SettingsRepository
import app.base.AppHelpers as AppUtils
import java.util.concurrent.atomic.AtomicBoolean
import javax.inject.Inject

@AndroidEntryPoint
class HomeFragment : Hilt_HomeFragment<HomeBinding>() {

    @Inject
    lateinit var homeAdapter: HomeAdapter
    @Inject
    lateinit var analyticsCore: AnalyticsCore
    @Inject
    lateinit var reviewManager: ReviewManager
    @Inject
    lateinit var getAccountChanges: SettingsRepository

    /**
     * Registered as a field because AndroidX requires result launchers to be registered before the
     * fragment is created; the result callback is empty, so a grant or denial is not acted on
     * here.
     */
    val permissionLauncher = registerForActivityResult(ActivityResultContracts.RequestPermission()) {}

    /**
     * Both view models are scoped to the activity, so they outlive this fragment's view; this is
     * why a returning view reloads trips instead of getting a fresh model.
     */
    val homeViewModel: HomeViewModel by activityViewModels()
    val mainViewModel: MainViewModel by activityViewModels()

    /**
     * Stays null until the first geofence event, and each such event replaces it, so
     * removeLocationUpdates on null is a no-op.
     */
    private var locationClient: FusedLocationProviderClient? = null

    /**
     * Any change of location providers, such as GPS being switched off, makes the view model check
     * the permission state again.
     */
    private val locationProvidersReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            homeViewModel.reCheckPerms()
        }
    }
    /**
     * onResume clears it with compareAndSet, so one set to true yields exactly one reCheckPerms on
     * the next resume.
     */
    @JvmField val refreshPending = AtomicBoolean(false)

    /** Set once the list has been shown: a later view of this fragment reloads the trips. */
    private var viewShownBefore = false

    /**
     * Each delivered batch passes only its most recent location to the view model.
     */
    private val locationCallback = object : LocationCallback() {
        override fun onLocationResult(locationResult: LocationResult) {
            homeViewModel.sourceGeofence(locationResult.lastLocation)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = HomeBinding.inflate(inflater).also(attachViews).root

    override fun onPause() {
        super.onPause()
        // Stops fixes while the fragment is not in the foreground; they restart only on a new
        // geofence event, not on resume.
        locationClient?.removeLocationUpdates(locationCallback)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Matches the registerReceiver call in onViewCreated; since both run once per view,
        // register and unregister stay paired.
        requireContext().unregisterReceiver(locationProvidersReceiver)
    }

    override fun onResume() {
        super.onResume()
        if (refreshPending.compareAndSet(true, false)) {
            homeViewModel.reCheckPerms()
        }
    }

    override fun getStatusBarColor(): Int =
        AppUtils.resolveThemeColor(requireContext(), R.attr.colorSurface)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        ui {
            // Swiping rows is handled by HomeSwipeCallback, which gets the binding, this fragment
            // and a context.
            val swipeCallback = HomeSwipeCallback(this, this@HomeFragment, requireContext())
            val itemTouchHelper = ItemTouchHelper(swipeCallback)
            itemTouchHelper.attachToRecyclerView(homeList)
            homeAdapter.apply {
                // Each click creates a new action object bound to this fragment, so the actions
                // keep no state between clicks.
                onPermissionFixClick = { ErrorFixClickAction(this@HomeFragment).invoke() }
                onNotificationsFixClick = { NotificationPermissionFixAction(this@HomeFragment).invoke() }
                onPowerModeFixClick = { BatteryOptimizationFixAction(this@HomeFragment).invoke() }
                onLocationsFixClick = { TripsListErrorFixAction(this@HomeFragment).invoke() }
                onTripClick = { trip -> TripClickHandler(this@HomeFragment).invoke(trip) }
                onDetailsClick = { homeViewModel.onDetailsClick() }
                onRefreshClick = { LoadingStateAction(this@HomeFragment).invoke() }
                onDismissClick = { ResetFreeClassificationsAction(this@HomeFragment).invoke() }
                onContentStateChanged = { homeViewModel.onContentStateChanged() }
            }
            homeList.adapter = homeAdapter

            // The checked button's view id goes to the view model unchanged, which maps it to a
            // classification.
            tripsView.setOnCheckedChangeListener { _, checkedId ->
                homeViewModel.selectClassification(checkedId)
            }
            periodFilterButton.onClick { homeViewModel.onPeriodFilterClick() }
        }
        // View state is rendered by HomeStateRenderer, view-model events become navigation or
        // system actions, and a found trip triggers a reload.
        observeAll(homeViewModel.sources, ::handleViewState)
        observeLiveData(homeViewModel.navigationEvents, ::actionOnEvent)
        observeLiveData(homeViewModel.tripEvents, ::handleCurrentTripEvents)
        // The active trip is set before updateState, so the adapter redraws with the new trip.
        observeDirect(homeViewModel.tripLiveData) {
            homeAdapter.apply {
                activeTrip = it
                updateState()
            }
        }

        val intentFilter = IntentFilter(LocationManager.PROVIDERS_CHANGED_ACTION)
        requireContext().registerReceiver(locationProvidersReceiver, intentFilter)

        // The period sheet's custom range goes through MainActivity.showDateRangePicker.
        requireActivity().supportFragmentManager.setFragmentResultListener(
            MainActivity.DATE_RANGE_REQUEST, viewLifecycleOwner
        ) { _, _ -> homeViewModel.onCustomRangeClick() }

        // Only a change to the number system matters; a null change or any other setting fails the
        // comparison and is ignored.
        observeLiveData(getAccountChanges.events) { change: SettingsStore.Change? ->
            if (change?.setting == SettingsStore.Setting.NumberSystem) {
                homeViewModel.updateUnits()
                homeViewModel.reloadTrip(true) // the totals too are in the unit
            }
        }
        logScreenView("trips_list")
        homeViewModel.logAnalytics()
        // Back from a trip (saved, classified or deleted there): the kept view model reloads the list.
        if (viewShownBefore) homeViewModel.reloadTrip(true) else viewShownBefore = true
    }

    private fun handleViewState(viewEvent: HomeEvent) {
        withBinding {
            // The renderer receives the event and this fragment and draws onto the current
            // binding.
            HomeStateRenderer(viewEvent, this@HomeFragment).invoke(this)
        }
    }

    private fun actionOnEvent(activityEvent: BaseEvent) {
        // Event types not listed here fall through the when and do nothing.
        when (activityEvent) {
            is HomeAction.HomeActionOpenMap -> findNavController()
                .navigate(R.id.action_home_fragment_to_map_fragment)

            is HomeAction.HomeActionRange -> MaterialDatePicker.Builder
                .dateRangePicker().apply {
                    // The picker opens on the calendar, preselected with the range from the event.
                    setInputMode(MaterialDatePicker.INPUT_MODE_CALENDAR)
                    val selection = activityEvent.range
                    setSelection(selection)
                    setTheme(R.style.ThemeOverlay_App_DatePicker)
                }.build()
                .apply {
                    // A confirmed range goes to PeriodSelectionHandler through the positive-button
                    // listener.
                    addOnPositiveButtonClickListener(
                        PeriodPositiveClickListener(PeriodSelectionHandler(this@HomeFragment))
                    )
                }
                .show(childFragmentManager, "Event.SelectCustomPeriod")

            is HomeAction.HomeActionOpenTrips -> mainViewModel.switchTab("classify")
            is HomeAction.HomeActionOpenSettings -> findNavController().navigate(R.id.trip_details_graph, bundleOf("trip" to homeViewModel.savedStateHandle.get<Trip>("selectedTrip")))
            is HomeAction.HomeActionRefresh -> if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                // On API 33 and newer the notification prompt is launched only if the permission
                // is denied and a rationale should be shown; older versions and other cases do
                // nothing.
                if (ContextCompat.checkSelfPermission(
                        requireContext(), Manifest.permission.POST_NOTIFICATIONS
                    ) == PackageManager.PERMISSION_DENIED &&
                    shouldShowRequestPermissionRationale(Manifest.permission.POST_NOTIFICATIONS)
                ) {
                    permissionLauncher.launch(Manifest.permission.POST_NOTIFICATIONS)
                }
            }

            is HomeAction.HomeActionOpenHistory -> {
                // The review request completes asynchronously, and ReviewCompleteListener handles
                // its result with this fragment.
                AppLogger.info("launchReviewFlow")
                reviewManager.requestReviewFlow()
                    .addOnCompleteListener(ReviewCompleteListener(this))
            }

            is HomeAction.HomeActionGeofence -> {
                // Each geofence event gets a fresh client. The request asks for high-accuracy
                // fixes about every 5000 ms with a zero minimum displacement, so fixes are not
                // filtered by distance moved.
                locationClient = LocationServices.getFusedLocationProviderClient(
                    requireContext(),
                )
                val request = LocationRequest.create().apply {
                    interval = 5000L
                    priority = LocationRequest.PRIORITY_HIGH_ACCURACY
                    smallestDisplacement = 0.0f
                }
                // Callbacks are delivered on the main looper, so sourceGeofence runs on the UI
                // thread.
                locationClient?.requestLocationUpdates(
                    request, locationCallback, Looper.getMainLooper()
                )
            }

            is HomeAction.HomeActionClose -> locationClient?.removeLocationUpdates(locationCallback)
            is HomeAction.HomeActionNone -> homeAdapter.updateState()

            is HomeAction.HomeActionOpenProfile -> SelectPeriodBottomDialogBinding().show(childFragmentManager, "SelectPeriod")

            is HomeAction.HomeActionOpenHelp -> mainViewModel.events.send(MainEvent.MainEventOpenHome.INSTANCE)
        }
    }

    /**
     * Only TripStateFound reloads the trips with the flag set; null and every other state are
     * ignored.
     */
    private fun handleCurrentTripEvents(navigationEvent: TripTracker.TripState?) {
        when (navigationEvent) {
            is TripTracker.TripState.TripStateFound -> homeViewModel.reloadTrip(true)
            else -> {}
        }
    }
}
