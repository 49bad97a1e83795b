/*
 * Shows the user's vehicles, minus archived ones, in a list: tapping one opens its detail screen
 * and swiping one away archives it. onCreateView inflates the layout and builds the binding by
 * hand. onViewCreated then wires the adapter, the swipe helper and the back button, and subscribes
 * to the view model's event and vehicle streams. Adapter taps and view-model events both reach
 * actionOnEvent, so navigation lives in one place. Header styling follows the scroll position
 * through onScrolledToTopChanged.
 */
package com.braterel.obvivan.ui.main.settings.vehicles

import vehicles.VehiclesAdapter as VehicleAdapter
import vehicles.VehicleListUpdate
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.ItemTouchHelper
import com.braterel.obvivan.data.entities.Vehicle
import com.google.android.material.textview.MaterialTextView
import com.braterel.core.lifecycle.BaseEvent
import com.braterel.obvivan.R
import dagger.hilt.android.AndroidEntryPoint
import databinding.VehiclesBinding as FragmentVehiclesBinding
import extensions.observe
import utils.dpToPx
import utils.isDarkMode
import utils.resolveThemeColor as resolveColor
import views.setOnClick

@AndroidEntryPoint
class VehiclesFragment : Hilt_VehiclesFragment<FragmentVehiclesBinding>() {

    /**
     * Scoped to this fragment, so the same view model and its streams survive a configuration
     * change.
     */
    private val viewModel: VehiclesViewModel by viewModels()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(R.layout.fragment_vehicles, null, false)

        // Every view the binding needs must exist; report the first one that is missing
        var missingId = R.id.btnBack
        val btnBack = view.findViewById<AppCompatImageView>(R.id.btnBack)
        if (btnBack != null) {
            // missingId is moved forward before each lookup, so when a lookup returns null the
            // message below names that view; e.g. if recyclerView is absent, the error names
            // recyclerView, not btnBack.
            missingId = R.id.recyclerView
            val recyclerView = view.findViewById<RecyclerView>(R.id.recyclerView)
            if (recyclerView != null) {
                missingId = R.id.container
                val containerView = view.findViewById<FrameLayout>(R.id.container)
                if (containerView != null) {
                    missingId = R.id.tvTitle
                    val tvTitle = view.findViewById<MaterialTextView>(R.id.tvTitle)
                    if (tvTitle != null) {
                        // The cast requires the layout's root to be a ConstraintLayout; any other
                        // root throws ClassCastException here.
                        val root = view as ConstraintLayout
                        binding = FragmentVehiclesBinding(
                            root = root,
                            btnBack = btnBack,
                            recyclerView = recyclerView,
                            container = containerView,
                        )
                        return root
                    }
                }
            }
        }
        // Reached only when a lookup returned null; getResourceName gives the full
        // package:type/entry name for the message.
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    override fun getScrollViewId(): Int =
        R.id.recyclerView

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        withBinding {
            // Both adapter callbacks send the same VehicleSelected event, so either one opens the
            // vehicle's detail screen.
            recyclerView.adapter = VehicleAdapter(
                { vehicle: Vehicle -> actionOnEvent(VehicleEvent.VehicleSelected(vehicle)) },
                { vehicle: Vehicle -> actionOnEvent(VehicleEvent.VehicleSelected(vehicle)) },
            )
            // A swipe only asks the view model to archive the vehicle; the row leaves the list
            // when the vehicles stream emits the filtered list, not by editing the adapter here.
            ItemTouchHelper(VehicleSwipeCallback(requireContext()) { viewModel.removeVehicle(it) }).attachToRecyclerView(recyclerView)
            btnBack.setOnClick {
                requireActivity().onBackPressedDispatcher.onBackPressed()
            }
        }

        // Reading .value of each lazy creates that stream on first use.
        observe(viewModel.events.value, ::actionOnEvent)
        observe(viewModel.vehicles.value, ::updateVehicles)

        logScreenView(place = "vehicles_list")
    }

    override fun onScrolledToTopChanged(scrolledToTop: Boolean) = withBinding {
        // Dark theme tints the header and status bar instead of lifting the header
        if (requireContext().isDarkMode) {
            val color = requireContext().resolveColor(
                if (scrolledToTop) R.attr.uiThemed_color else R.attr.uiThemed_color_surface
            )
            setStatusBarColor(color)
            container.setBackgroundColor(color)
        } else {
            // In light theme the header lifts with a 4dp shadow once the list leaves the top, and
            // drops to 0 when it is back at the top.
            container.elevation = if (scrolledToTop) 0f else dpToPx(4).toFloat()
        }
    }

    /**
     * Any other event type, and null, is ignored.
     */
    private fun actionOnEvent(event: BaseEvent?) {
        when (event) {
            is VehicleEvent.VehicleSelected -> {
                findNavController().navigate(
                    R.id.action_vehiclesFragment_to_vehicleFragment,
                    Bundle().apply {
                        // The detail screen gets the vehicle itself plus the screen it was opened
                        // from.
                        putParcelable("vehicle", event.vehicle)
                        putString("parent_screen", "vehicles_list")
                    }
                )
            }
            else -> {
                // Ignore
            }
        }
    }

    private fun updateVehicles(vehicles: List<Vehicle>) {
        withBinding(VehicleListUpdate(vehicles))
    }

}
