package com.braterel.obvivan.ui.main.home.trip_details

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.RadioGroup
import androidx.appcompat.app.AlertDialog
import androidx.core.os.bundleOf
import androidx.core.widget.doOnTextChanged
import androidx.navigation.navGraphViewModels
import androidx.navigation.fragment.findNavController
import app.base.AppHelpers
import app.price.PriceFormatter
import app.ui.tripdetails.DismissClickListener
import app.ui.tripdetails.TripTypeDialogClickListener
import com.braterel.obvivan.R
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.SupportMapFragment
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.LatLngBounds
import com.google.android.gms.maps.model.PolylineOptions
import com.google.android.material.bottomsheet.BottomSheetBehavior
import dagger.hilt.android.AndroidEntryPoint
import databinding.TripDetailsBinding
import javax.inject.Inject
import money.Money
import saldo.utils.view.PriceEditText

/**
 * One trip: its data in a bottom sheet over the route map, edited in place (notes, parking,
 * tolls), classified, given a vehicle and purpose through the selectors of the trip details
 * graph, saved or deleted. The view model holds the trip (argument "trip") and is shared with
 * those selectors through the graph.
 */
@AndroidEntryPoint
class TripDetailsFragment : Hilt_TripDetailsFragment<TripDetailsBinding>() {

    /** Shared with the selectors of the trip details graph: the graph entry holds it, made by this screen's view model factory. */
    val viewModel: TripDetailsViewModel by navGraphViewModels(R.id.trip_details_graph) { defaultViewModelProviderFactory }

    /** FragmentInjector.attach sets it: the amounts of the parking and tolls rows. */
    @Inject
    lateinit var priceFormatter: PriceFormatter

    @JvmField
    var bottomSheetBehavior: BottomSheetBehavior<LinearLayout>? = null

    /** The route map, once its SupportMapFragment (in mapContainer) has handed it over. */
    @JvmField
    var googleMap: GoogleMap? = null

    /** Height of the collapsed sheet, and of the sheet's part the map camera leaves free. */
    @JvmField
    var peekHeightPx = 0

    @JvmField
    var sheetWidthPx = 0

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        TripDetailsBinding.inflate(inflater, container, false).also(attachViews).root

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        peekHeightPx = resources.getDimensionPixelSize(R.dimen.trip_details_peek_height)
        sheetWidthPx = peekHeightPx
        ui {
            // BottomSheetStateCallback keeps the sheet's state and moves the map's camera with it.
            bottomSheetBehavior = BottomSheetBehavior.from(bottomSheet).also {
                it.peekHeight = peekHeightPx
                it.addBottomSheetCallback(BottomSheetStateCallback(this@TripDetailsFragment))
            }
            closeButton.onClick(CloseClickListener(this@TripDetailsFragment))
            deleteButton.onClick(DeleteClickListener(this@TripDetailsFragment))
            classifyTripButton.onClick(ClassifyClickListener(this@TripDetailsFragment))
            actionButton.onClick(ClassificationClickListener(this@TripDetailsFragment))
            conditionalRow.onClick(ClassificationPurposeClickHandler(this@TripDetailsFragment))
            primaryRow.onClick(ClearTripClickHandler(this@TripDetailsFragment))
            saveButton.onClick(SaveClickListener(this@TripDetailsFragment))
            // The parking and tolls fields show and read their amounts through the price formatter.
            PriceEditText.attachFormatter(costRow.getPriceView(), priceFormatter)
            PriceEditText.attachFormatter(extraCostRow.getPriceView(), priceFormatter)
            @Suppress("UNCHECKED_CAST")
            costRow.getPriceView().setOnPriceChangedListener(ParkingChangedHandler(this@TripDetailsFragment) as (Money) -> Unit)
            @Suppress("UNCHECKED_CAST")
            extraCostRow.getPriceView().setOnPriceChangedListener(TollsChangedHandler(this@TripDetailsFragment) as (Money) -> Unit)
            // The notes are shown before the watcher is added, so showing them is no edit.
            descriptionView.setText(viewModel.trip?.notes)
            @Suppress("UNCHECKED_CAST")
            descriptionView.doOnTextChanged(NotesChangedHandler(this@TripDetailsFragment) as (CharSequence?, Int, Int, Int) -> Unit)
        }
        viewModel.events.observe(viewLifecycleOwner, ::handleEvent)
        viewModel.uiStateLiveData.forEach { it.observe(viewLifecycleOwner, ::handleState) }
        viewModel.loadTrip()
        // The route map in mapContainer; once it has loaded, the view model sends the route.
        val mapFragment = childFragmentManager.findFragmentById(R.id.mapContainer) as? SupportMapFragment
            ?: SupportMapFragment.newInstance().also {
                childFragmentManager.beginTransaction().replace(R.id.mapContainer, it).commit()
            }
        mapFragment.getMapAsync { map ->
            googleMap = map
            map.setOnMapLoadedCallback { viewModel.mapLoaded() }
        }
    }

    /**
     * The route on the map, the camera framing it above the collapsed sheet; the framed camera is
     * kept once as the view model's base map data (the sheet's states move the camera from it),
     * and the loading cover goes.
     */
    private fun showRoute(map: GoogleMap, points: List<LatLng>) {
        map.addPolyline(PolylineOptions().addAll(points))
        if (points.isEmpty()) return
        val bounds = LatLngBounds.Builder().apply { points.forEach { include(it) } }.build()
        map.moveCamera(CameraUpdateFactory.newLatLngBounds(bounds, peekHeightPx / 2))
        ui {
            val width = mapContainer.width
            val height = mapContainer.height
            val visibleCenter = map.projection.fromScreenLocation(
                android.graphics.Point(width / 2, height - peekHeightPx - (height - sheetWidthPx) / 2)
            )
            val bottomCenter = map.projection.fromScreenLocation(android.graphics.Point(width / 2, height))
            if (viewModel.savedStateHandle.get<TripDetailsViewModel.MapData>("baseMapData") == null) {
                viewModel.savedStateHandle["baseMapData"] = TripDetailsViewModel.MapData(
                    map.cameraPosition.zoom, bounds.center, visibleCenter, bottomCenter
                )
            }
            loadingView.visibility = View.GONE
        }
    }

    /** Each state through TripDetailsStateRenderer; the view model's older state types as theirs. */
    private fun handleState(state: TripDetailsUiState) {
        val rendered = when (state) {
            is TripDetailsState -> state
            is TripDetailsUiState.ShowNotes -> TripDetailsState.SecondaryRow(state.text)
            is TripDetailsUiState.ShowTextDialog -> TripDetailsState.ActionButton(state.text, state.enabled)
            is TripDetailsUiState.ShowPurposePrompt ->
                TripDetailsState.ConditionalRow(state.text ?: getString(R.string.trip_details_select_purpose), state.enabled)
            is TripDetailsUiState.ShowMessage -> TripDetailsState.SheetState(state.count, state.enabled)
            else -> return
        }
        // The notes field is the user's while it has focus.
        if (rendered is TripDetailsState.Description) return
        TripDetailsStateRenderer(rendered, this).let { renderer -> runWithBinding { renderer.invoke(it) } }
    }

    private fun handleEvent(event: TripDetailsEvent) {
        when (event) {
            is TripDetailsEvent.Close, is TripDetailsEvent.TripSaved, is TripDetailsEvent.TripDeleted -> close()
            is TripDetailsEvent.MoveCamera ->
                googleMap?.animateCamera(CameraUpdateFactory.newCameraPosition(event.position))
            is TripDetailsEvent.ShowRoute -> googleMap?.let { showRoute(it, event.points) }
            is TripDetailsEvent.LoadingChanged ->
                ui { loadingView.visibility = if (event.loading) View.VISIBLE else View.GONE }
            is TripDetailsEvent.OpenClassification ->
                findNavController().navigate(R.id.selectClassificationBottomDialog, bundleOf("classification" to event.classification))
            is TripDetailsEvent.ClassificationMessage ->
                findNavController().navigate(
                    R.id.selectPurposeBottomDialog,
                    bundleOf("classification" to event.classification, "trip_purpose" to event.message)
                )
            is TripDetailsEvent.ShowVehicle ->
                findNavController().navigate(R.id.selectVehicleBottomDialog, bundleOf("vehicle" to event.vehicle))
            is TripDetailsEvent.ConfirmDelete -> confirmDelete()
            else -> {}
        }
    }

    /** Asks why the trip goes; its answer deletes it (TripTypeDialogClickListener -> saveTripType). */
    private fun confirmDelete() {
        val content = layoutInflater.inflate(R.layout.dialog_delete_reason, null)
        AlertDialog.Builder(requireContext())
            .setTitle(R.string.delete_trip_title)
            .setView(content)
            .setPositiveButton(
                R.string.delete_trip_confirm,
                TripTypeDialogClickListener(
                    content.findViewById<RadioGroup>(R.id.deleteReasons),
                    content.findViewById<EditText>(R.id.deleteReasonInput),
                    this
                )
            )
            .setNegativeButton(R.string.delete_trip_cancel, DismissClickListener(0))
            .show()
    }

    /** Back to the trips list, the keyboard hidden. */
    fun close() {
        AppHelpers.hideKeyboard(this)
        findNavController().navigateUp()
    }

    @Suppress("UNCHECKED_CAST")
    private fun View.onClick(handler: Function1<*, *>) =
        setOnClickListener { (handler as (View) -> Any?).invoke(it) }
}
