package com.braterel.obvivan.ui.main.home.trip_details

import domain.usecases.account.IsPremiumUser
import app.analytics.AnalyticsCore
import android.content.Context
import android.os.Parcel
import android.os.Parcelable
import android.text.format.DateUtils
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import base.BaseViewModel
import base.EventLiveData
import pricing.MoneyFormat as AutoClassificationUiBinder
import com.google.android.gms.maps.model.CameraPosition
import com.google.android.gms.maps.model.LatLng
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.braterel.obvivan.R
import com.braterel.obvivan.data.entities.Classification
import com.braterel.obvivan.data.entities.Purpose
import com.braterel.obvivan.data.entities.Trip
import com.braterel.obvivan.data.entities.Address
import com.braterel.obvivan.data.entities.Vehicle
import org.joda.time.DateTime
import app.format.FormatDistanceUnit as DistanceFormatter
import app.format.FormatDistance
import location.LocationProvider
import app.price.PriceFormatter
import app.callbacks.AnnualSkuFetcher
import theme.ThemeRepository
import usecases.trips.ReimbursementCalculator
import usecases.trips.TripRouteUpdater
import usecases.trips.TripSyncManager
import saldo.utils.ViewUtils

class TripDetailsViewModel(
    context: Context,
    val formatDistance: FormatDistance,
    val formatter: DistanceFormatter,
    val priceFormatter: PriceFormatter,
    val themeRepository: ThemeRepository,
    val viewUtils: ViewUtils,
    val tripRouteUpdater: TripRouteUpdater,
    val reimbursementHandler: AnnualSkuFetcher,
    val calculateReimbursementValue: TripSyncManager,
    @JvmField val reimbursementCalculator: ReimbursementCalculator,
    val locationProvider: LocationProvider,
    val savedStateHandle: SavedStateHandle,
    val analyticsCore: AnalyticsCore,
    val isPremiumUserUseCase: IsPremiumUser
) : BaseViewModel() {

    val context: Context by lazy { context }

    val events by lazy { EventLiveData<TripDetailsEvent>() }
    val title by lazy { MutableLiveData<TripDetailsUiState>() }
    val classificationOptions by lazy { MutableLiveData<TripDetailsUiState>() }
    val reimbursementText by lazy { MutableLiveData<TripDetailsUiState.ShowNotes>() }
    val mapCamera by lazy { MutableLiveData<TripDetailsUiState>() }
    val hasReimbursable by lazy { MutableLiveData<TripDetailsUiState>() }
    val isDistanceEnabled by lazy { MutableLiveData<TripDetailsUiState>() }
    val isLoading by lazy { MutableLiveData<TripDetailsUiState>() }
    val isDoneVisible by lazy { MutableLiveData<TripDetailsUiState>() }
    val filterButtonLabel by lazy { MutableLiveData<TripDetailsUiState>() }
    val enabledRefresh by lazy { MutableLiveData<TripDetailsUiState>() }
    val defaultClassification by lazy { MutableLiveData<TripDetailsState.ClassifyButton>() }
    val defaultPurpose by lazy { MutableLiveData<TripDetailsUiState.ShowTextDialog>() }
    val purposeVisibility by lazy { MutableLiveData<TripDetailsUiState.ShowPurposePrompt>() }
    val hasChanges by lazy { MutableLiveData<TripDetailsState.SaveEnabled>() }
    val bottomSheetState by lazy { MutableLiveData<TripDetailsUiState.ShowMessage>() }

    /**
     * Building this list reads every lazy property, so all fifteen LiveData objects are created
     * with the view model rather than on first use.
     */
    val uiStateLiveData: List<MutableLiveData<out TripDetailsUiState>> = listOf(
        title,
        classificationOptions,
        reimbursementText,
        mapCamera,
        hasReimbursable,
        isDistanceEnabled,
        isLoading,
        isDoneVisible,
        filterButtonLabel,
        enabledRefresh,
        defaultClassification,
        defaultPurpose,
        purposeVisibility,
        hasChanges,
        bottomSheetState
    )

    /**
     * Read from the saved state on every access, so it is null until a "trip" entry is stored.
     */
    val trip get() = savedStateHandle.get<Trip?>("trip")

    fun onParamsChanges() {
        // A sheet state that was never stored counts as collapsed.
        val sheetState = savedStateHandle.get<Int>("bottomSheetState") ?: BottomSheetBehavior.STATE_COLLAPSED
        // Dragging, settling and hidden states emit no camera event.
        when (sheetState) {
            BottomSheetBehavior.STATE_COLLAPSED -> {
                val mapData = savedStateHandle.get<MapData>("baseMapData")
                if (mapData != null)
                    events.setValue(
                        TripDetailsEvent.MoveCamera(
                            CameraPosition.fromLatLngZoom(mapData.baseCenter, mapData.baseZoom)
                        )
                    )
            }

            BottomSheetBehavior.STATE_EXPANDED, BottomSheetBehavior.STATE_HALF_EXPANDED -> {
                val data = savedStateHandle.get<MapData>("baseMapData")
                if (data != null) {
                    // Same zoom, less 0.6: a base zoom of 15 gives 14.4.
                    val center = if (sheetState == BottomSheetBehavior.STATE_EXPANDED) data.baseBottom else data.baseHalfBottom
                    val ml = CameraPosition.fromLatLngZoom(center, data.baseZoom - .6f)
                    events.setValue(TripDetailsEvent.MoveCamera(ml))
                }
            }
        }
    }

    fun setBottomSheetState(state: Int) {
        savedStateHandle["bottomSheetState"] = state
    }

    /** BottomSheetStateCallback's names: the sheet's new state is kept in the saved state. */
    fun setSheetState(state: Int) = setBottomSheetState(state)

    /** The camera for the sheet's new state (BottomSheetStateCallback). */
    fun refreshSheetState() = onParamsChanges()

    /** A sheet lowered from expanded: the kept state goes back to the sheet (BottomSheetStateCallback). */
    fun onSheetLeftExpanded() = emitBottomSheetState()

    /**
     * The reimbursement value is recalculated before the updates below, which all read the trip. A
     * null purpose clears the stored one. With no trip, only the visibility and change flags are
     * emitted.
     */
    fun syncReimbursement(purpose: Purpose?) {
        trip?.apply {
            this.purpose = purpose?.name
            reimbursementValue = calculateReimbursementValue.calculate(trip = this)
        }
        updateReimbursementText()
        updatePurposeVisibility()
        updateHasChanges()
    }

    fun emitBottomSheetState() {
        // Without stored values the sheet is reported as collapsed and draggable.
        bottomSheetState.setValue(
            TripDetailsUiState.ShowMessage(
                savedStateHandle["bottomSheetState"] ?: BottomSheetBehavior.STATE_COLLAPSED,
                savedStateHandle["isDraggableBottomSheet"] ?: true
            )
        )
    }

    fun syncClassification() {
        // A null trip is not treated as loading but still gets the classification prompt text.
        val isLoading = trip?.classification == Classification.Unclassified
        val classification = when (trip?.classification) {
            Classification.Business -> context.getString(R.string.business_trip)
            Classification.Personal -> context.getString(R.string.personal_trip)
            else -> context.getString(R.string.classification_prompt_message)
        }
        defaultClassification.setValue(
            TripDetailsState.ClassifyButton(isLoading),
        )
        // Enabled exactly when not loading.
        defaultPurpose.setValue(
            TripDetailsUiState.ShowTextDialog(
                classification,
                !isLoading
            ),
        )
    }

    fun updatePurposeVisibility() {
        // Unlike syncClassification, this flag is true for a null trip as well as for any
        // classified trip.
        val isLoading = trip?.classification != Classification.Unclassified
        purposeVisibility.setValue(
            TripDetailsUiState.ShowPurposePrompt(
                trip?.purpose,
                isLoading
            )
        )
    }

    fun updateReimbursementText() {
        trip?.run {
            // Unclassified trips show the value they would have as business trips
            val value =
                if (classification == Classification.Unclassified) calculateReimbursementValue.calculate(
                    copy(classification = Classification.Business)
                ) else reimbursementValue
            // Unclassified trips use the business value from a copy, so the stored trip keeps its
            // own classification and value.
            val text = AutoClassificationUiBinder.format(priceFormatter, value)
            reimbursementText.setValue(
                TripDetailsUiState.ShowNotes(
                    text
                )
            )
        }
    }

    fun updateHasChanges() {
        // Compared by value against "originalTrip". With both entries absent, there are no
        // changes.
        val hasChanges = savedStateHandle.get<Trip?>("originalTrip") != trip
        this.hasChanges.setValue(TripDetailsState.SaveEnabled(hasChanges))
    }


    /** The analytics the screen's handlers send their events through. */
    @JvmField
    val analytics: AnalyticsCore = analyticsCore

    /** The purchase gate of saving, classifying and choosing the vehicle. */
    suspend fun isPremiumUser(): Boolean = isPremiumUserUseCase()

    /**
     * Shows the opened trip: its title, date, distance, addresses and times, vehicle, purpose,
     * classification, parking, tolls, notes and reimbursement. The trip as opened is kept as
     * "originalTrip", so the save button is enabled only once it is edited.
     */
    fun loadTrip() {
        val trip = trip ?: return
        if (!savedStateHandle.contains("originalTrip")) savedStateHandle["originalTrip"] = trip.copy()
        title.value = TripDetailsState.Title(trip.name)
        filterButtonLabel.value = TripDetailsState.Subtitle(
            DateUtils.formatDateTime(context, trip.startedAt.millis, DATE_FLAGS)
        )
        classificationOptions.value = TripDetailsState.StartRow(
            addressLine(trip.startAddress), cityLine(trip.startAddress), timeText(trip.startedAt)
        )
        mapCamera.value = TripDetailsState.EndRow(
            addressLine(trip.endAddress), cityLine(trip.endAddress), timeText(trip.endedAt)
        )
        refreshVehicle()
        hasReimbursable.value = TripDetailsState.Cost(trip.parking)
        enabledRefresh.value = TripDetailsState.ExtraCost(trip.tolls)
        isLoading.value = TripDetailsState.Description(trip.notes ?: "")
        syncClassification()
        updatePurposeVisibility()
        updateReimbursementText()
        updateHasChanges()
        emitBottomSheetState()
        launch { updateDistanceUi(this@TripDetailsViewModel) }
    }

    /** The map has loaded: MapLoadedCoroutine sends the trip's route points (ShowRoute). */
    fun mapLoaded() {
        val trip = trip ?: return
        @Suppress("UNCHECKED_CAST")
        launch(MapLoadedCoroutine(this, trip, null) as suspend kotlinx.coroutines.CoroutineScope.() -> Unit)
    }

    /** The vehicle row: the trip's vehicle, or the prompt to choose one. */
    fun refreshVehicle() {
        isDoneVisible.value = TripDetailsState.PrimaryRow(
            trip?.vehicle?.nickname ?: context.getString(R.string.select_vehicle)
        )
    }

    /**
     * Keeps an edit (notes, parking, tolls, vehicle, purpose) in the saved state and enables the
     * save button; the save button writes the trip.
     */
    fun saveTrip() {
        savedStateHandle["trip"] = trip
        updateHasChanges()
    }

    /** The vehicle chosen in the vehicle selector (or added in the vehicle editor). */
    fun setVehicle(vehicle: Vehicle?) {
        trip?.vehicle = vehicle
        refreshVehicle()
        saveTrip()
    }

    /** The purpose chosen in the purpose selector (or added in the purpose editor). */
    fun onTripPurposeChange(purpose: Purpose) {
        syncReimbursement(purpose)
        saveTrip()
    }

    /** The purpose selector's "None": the trip keeps no purpose. */
    fun onTripPurposeReset() {
        syncReimbursement(null)
        saveTrip()
    }

    /** The delete-reason dialog's answer: deletes the trip and sends the reason. */
    fun saveTripType(option: String?, otherOptionInput: String?) {
        launch { deleteTrip(option, otherOptionInput) }
    }

    /**
     * Deletes [trip] (DeleteTripCoroutine runs it off the main thread): its stored route points
     * through [store], and the trip itself through the trip DAO's one removal statement, which
     * archives the row (updated_at, archived = 1); every trip read skips archived trips. Unsaved
     * edits of the screen are not written.
     */
    fun updateTripRouteCoroutine(store: AnnualSkuFetcher, trip: Trip) {
        store.tripLocationRepository.deleteLocations(trip.id)
        tripRouteUpdater.tripRepository.tripDao.updateLastModified(trip.id, System.currentTimeMillis())
    }

    /** The properties of the trip events: classification, purpose, vehicle and distance. */
    fun tripAnalyticsProperties(): Map<String, Any?> = mapOf(
        "classification" to trip?.classification?.name,
        "purpose" to trip?.purpose,
        "has_vehicle" to (trip?.vehicle != null),
        "distance" to trip?.distance,
    )

    private fun addressLine(address: Address): String =
        address.address ?: address.city ?: context.getString(R.string.unknown_address)

    private fun cityLine(address: Address): String =
        listOfNotNull(address.city, address.region, address.country).joinToString(", ")

    private fun timeText(time: DateTime): String =
        DateUtils.formatDateTime(context, time.millis, DateUtils.FORMAT_SHOW_TIME)

    private companion object {
        const val DATE_FLAGS =
            DateUtils.FORMAT_SHOW_DATE or DateUtils.FORMAT_SHOW_YEAR or DateUtils.FORMAT_SHOW_WEEKDAY
    }


    data class MapData(
        val baseZoom: Float,
        val baseCenter: LatLng,
        val baseHalfBottom: LatLng,
        val baseBottom: LatLng,
    ) : Parcelable {

        override fun describeContents(): Int {
            return 0
        }

        /**
         * Field order must match the reads in createFromParcel.
         */
        override fun writeToParcel(out: Parcel, flags: Int) {
            out.writeFloat(baseZoom)
            out.writeParcelable(baseCenter, flags)
            out.writeParcelable(baseHalfBottom, flags)
            out.writeParcelable(baseBottom, flags)
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<MapData> = object : Parcelable.Creator<MapData> {
                override fun createFromParcel(parcel: Parcel): MapData {
                    return MapData(
                        parcel.readFloat(),
                        parcel.readParcelable(MapData::class.java.classLoader)!!,
                        parcel.readParcelable(MapData::class.java.classLoader)!!,
                        parcel.readParcelable(MapData::class.java.classLoader)!!,
                    )
                }

                override fun newArray(size: Int): Array<MapData?> {
                    return arrayOfNulls(size)
                }
            }
        }
    }
}
