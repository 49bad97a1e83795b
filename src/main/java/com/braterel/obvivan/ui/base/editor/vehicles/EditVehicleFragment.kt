/*
 * Screen for editing a vehicle: it wires the nickname, year and notes fields, the primary switch,
 * the top-bar buttons and a swipeable odometer list to listener objects that each receive this
 * fragment. It then renders each view state from EditVehicleViewModel and turns its one-shot
 * events into navigation, dialogs, system Bluetooth screens or a permission request. Both view
 * models are scoped to navigation graphs, so other destinations in those graphs share the same
 * instances. When the user closes the screen, the vehicle saved under "originalVehicle" is
 * compared with the current one to decide which close event to emit.
 */
package com.braterel.obvivan.ui.base.editor.vehicles

import editor.VehicleEditAdapter
import app.base.AppHelpers as AppUtils
import databinding.VehicleEditBinding
import listeners.CancelListener
import listeners.DeleteConfirmListener
import listeners.NicknameTextWatcher
import listeners.PrimaryCheckedChangeListener
import listeners.ReturnListener
import observers.LiveDataUtils
import app.analytics.NoOpPropertiesLambda
import views.ViewUtils
import android.Manifest
import android.app.Activity
import android.bluetooth.BluetoothAdapter
import android.content.Intent
import android.os.Bundle
import android.provider.Settings
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.hilt.navigation.fragment.hiltNavGraphViewModels
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.ItemTouchHelper
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.braterel.core.lifecycle.BaseEvent
import com.braterel.obvivan.R
import com.braterel.obvivan.data.entities.Vehicle
import com.braterel.obvivan.ui.main.home.trip_details.TripDetailsViewModel
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class EditVehicleFragment : Hilt_EditVehicleFragment<VehicleEditBinding>() {

  /**
   * Scoped to edit_vehicle_graph, so this instance lives as long as that graph stays on the back
   * stack. It is public, unlike tripViewModel.
   */
  val vehicleViewModel: EditVehicleViewModel by hiltNavGraphViewModels(R.id.edit_vehicle_graph)
  /**
   * Resolving this needs trip_details_graph on the back stack; otherwise hiltNavGraphViewModels
   * throws when the property is first read.
   */
  private val tripViewModel: TripDetailsViewModel by hiltNavGraphViewModels(R.id.trip_details_graph)

  override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
    // Only a successful result for REQUEST_BLUETOOTH_ENABLE resumes the add-Bluetooth flow; a
    // denied request or any other code is passed to super.
    if (requestCode == REQUEST_BLUETOOTH_ENABLE && resultCode == Activity.RESULT_OK) {
      vehicleViewModel.onAddBluetoothClicked()
    } else {
      super.onActivityResult(requestCode, resultCode, data)
    }
  }

  override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
    // Inflated without a parent; the binding is stored in the base-class field that the binding?,
    // withBinding and runWithBinding calls below read.
    val viewBinding = VehicleEditBinding.inflate(inflater)
    binding = viewBinding
    return viewBinding.root
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)

    // If binding is null, no listeners or adapter are attached, but the observers below are still
    // registered.
    binding?.let { b ->
      b.etVehicleNickname.also { editText ->
        editText.addTextChangedListener(NicknameTextWatcher(b, this))
      }

      b.etVehicleYear.also { editText ->
        editText.addTextChangedListener(YearTextWatcher(b, this))
      }

      b.etVehicleNotes.also { editText ->
        editText.addTextChangedListener(NotesTextWatcher(b, this))
      }

      b.switchPrimary.also { switchCompat ->
        switchCompat.setOnCheckedChangeListener(PrimaryCheckedChangeListener(b, this))
      }

      ViewUtils.setClickListener(b.btnTopBarClose, CloseClickListener(this))

      ViewUtils.setClickListener(b.btnTopBarSave, SaveClickListener(this))

      ViewUtils.setClickListener(b.bluetoothPairButton, AddBluetoothClickListener(this))

      ViewUtils.setClickListener(b.addOdometerReadingsButton, AddOdometerClickListener(this))
      // The deleter and the year provider both get this fragment, so they can reach it when a row
      // asks for them.
      val vehicleEditAdapter = VehicleEditAdapter(
        OdometerYearDeleter(this),
        PreviousYearProvider(this),
      )

      b.rvOdometerReadings.also { recyclerView ->
        recyclerView.adapter = vehicleEditAdapter

        // The swipe callback gets the same adapter instance that is attached to the list, so a
        // swipe acts on the rows shown.
        ItemTouchHelper(OdometerSwipeCallback(vehicleEditAdapter, this, requireContext())).also { itemTouchHelper ->
          itemTouchHelper.attachToRecyclerView(recyclerView)
        }
      }
    }

    LiveDataUtils.observe(this, vehicleViewModel.viewState, ::handleViewState)
    LiveDataUtils.observeEvents(this, vehicleViewModel.events, ::actionOnEvent)

    logScreenView("vehicle_details")
  }

  private fun handleViewState(state: ViewState) {
    // Each new state is wrapped in a renderer and applied through withBinding rather than touching
    // views directly.
    withBinding(VehicleStateRenderer(state))
  }

  private fun actionOnEvent(event: BaseEvent) {
    when (event) {
      is VehicleEditEvent.VehicleLoaded -> {
        // The vehicle is handed to the trip view model before navigating up, so it is already set
        // when the previous screen resumes.
        tripViewModel.setVehicle(event.vehicle)
        findNavController().navigateUp()
      }
      is VehicleEditEvent.AddOdometerReading ->
        startActivityForResult(Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE), REQUEST_BLUETOOTH_ENABLE)
      is VehicleEditEvent.BluetoothDevicesSelected -> {
        // navigate runs inside apply, so this refers to the bundle that is passed as the
        // destination's arguments.
        Bundle().apply {
          putStringArrayList("bluetooth_devices", ArrayList(event.devices))
          putString("current_bluetooth_device", event.currentDevice)
          findNavController().navigate(R.id.select_device_fragment, this)
        }
      }
      is VehicleEditEvent.ShowBluetoothDevices -> {
        // Opens the system Bluetooth settings screen instead of an in-app picker.
        startActivity(Intent(Settings.ACTION_BLUETOOTH_SETTINGS))
      }
      is VehicleEditEvent.SaveClicked ->
        requestPermissions(arrayOf(Manifest.permission.BLUETOOTH_CONNECT), 1)
      is VehicleEditEvent.CancelClicked -> findNavController().navigateUp()
      is VehicleEditEvent.DeleteClicked -> MaterialAlertDialogBuilder(requireContext()).also { builder ->
        builder.setTitle(R.string.vehicle_error_delete_message)
        // Confirming goes to DeleteConfirmListener with this fragment; cancelling only closes the
        // dialog through CancelListener.
        builder.setPositiveButton(R.string.vehicle_ok_button, DeleteConfirmListener(this@EditVehicleFragment))
        builder.setNegativeButton(R.string.vehicle_cancel_button, CancelListener())
        builder.show()
      }
      is VehicleEditEvent.Dismissed -> MaterialAlertDialogBuilder(requireContext()).also { builder ->
        builder.setTitle(R.string.vehicle_exit_title)
        // Back presses and outside taps cannot dismiss this dialog, so its single button is the
        // only way out.
        builder.setCancelable(false)
        builder.setNegativeButton(R.string.vehicle_exit_button, ReturnListener(this@EditVehicleFragment, 0))
        builder.show()
      }
      is VehicleEditEvent.OdometerDataLoaded -> {
        Bundle().apply {
          // Each extra is added only when non-null, so the odometer screen must handle any of the
          // three keys being absent.
          event.count?.let { count ->
            putInt("odometer_year", count)
          }
          event.lastTimestamp?.let { timestamp ->
            putLong("odometer_reading", timestamp)
          }
          event.readings?.let { readings ->
            putParcelableArrayList("odometer_values", ArrayList(readings))
          }
          findNavController().navigate(R.id.edit_odometer_fragment, this)
        }
      }
    }
  }

  override fun navigateBackOrFinish() {
    // The keyboard is hidden before the close event is emitted.
    AppUtils.hideKeyboard(this)

    with(vehicleViewModel) {
      analyticsCore.trackEvent("vehicle_close_clicked")

      // Uses equals between the saved original and the current vehicle. If the key was never
      // saved, get returns null, which matches only a null vehicle.
      val backed = savedStateHandle.get<Vehicle>("originalVehicle") == vehicle

      // For example, if the vehicle is unchanged, CancelClicked makes actionOnEvent navigate up;
      // after an edit, DeleteClicked makes it show the confirmation dialog instead.
      val event = if (backed) VehicleEditEvent.CancelClicked.instance else VehicleEditEvent.DeleteClicked.instance
      events.value = event
    }
  }

  override fun getScrollViewId(): Int {
    return R.id.edit_vehicle_scroll_view
  }

  /**
   * In dark mode, the top bar and status bar switch surface colours; in light mode, only the top
   * bar's elevation changes.
   */
  override fun onScrolledToTopChanged(isAtTop: Boolean) {
    runWithBinding { b ->
      if (AppUtils.isDarkMode(requireContext())) {
        val color = AppUtils.resolveThemeColor(
          requireContext(),
          when (isAtTop) {
            // The low container colour is used at the top and the high one once the content has
            // scrolled.
            true -> R.attr.colorSurfaceContainerLow
            false -> R.attr.colorSurfaceContainerHigh
          },
        )

        // The status bar gets the same colour as the top bar, so they read as one strip.
        applyStatusBarColor(color)
        b.topBar.apply {
          setBackgroundColor(color)
        }
      } else {
        b.topBar.apply {
          // For example, the elevation is 0 at the top and dpToPx(4) once scrolled.
          elevation = if (isAtTop) 0f else AppUtils.dpToPx(4).toFloat()
        }
      }
    }
  }
}

/**
 * This request code must differ from any other activity request routed through this fragment, or
 * onActivityResult would treat that result as the Bluetooth one.
 */
private const val REQUEST_BLUETOOTH_ENABLE = 37891
