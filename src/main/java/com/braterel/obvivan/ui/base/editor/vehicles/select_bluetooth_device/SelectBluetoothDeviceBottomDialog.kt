/*
 * Shows a bottom dialog that lists the Bluetooth device names passed in the fragment arguments and
 * marks the current one as selected. The list has three parts: a leading "no device" row, then one
 * row per device, then a clear-selection row. Row clicks go to two handler objects, each built
 * with this dialog. The view model is shared through the edit_vehicle_graph navigation graph.
 */
package com.braterel.obvivan.ui.base.editor.vehicles.select_bluetooth_device

import adapters.DeviceListAdapter
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.hilt.navigation.fragment.hiltNavGraphViewModels
import com.braterel.obvivan.R
import com.braterel.obvivan.ui.base.BindingBottomDialog
import com.braterel.obvivan.ui.base.editor.vehicles.EditVehicleViewModel
import dagger.hilt.android.AndroidEntryPoint
import databinding.FragmentSelectPurposeBinding

@AndroidEntryPoint
class SelectBluetoothDeviceBottomDialog :
    BindingBottomDialog<FragmentSelectPurposeBinding>() {

    /**
     * Scoped to the edit_vehicle_graph back stack entry, so other destinations in that graph get
     * the same instance.
     */
    val viewModel: EditVehicleViewModel by hiltNavGraphViewModels(R.id.edit_vehicle_graph)

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return FragmentSelectPurposeBinding.inflate(inflater).also(attachViews).root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // If arguments or the list are missing, the list is empty, and only the "no device" and
        // clear rows appear.
        val devices: List<String> = arguments?.getStringArrayList("bluetooth_devices") ?: emptyList()
        val currentDevice: String? = arguments?.getString("current_bluetooth_device")

        ui {
            title.text = getString(R.string.select_bluetooth_device)

            val adapter = DeviceListAdapter(
                BluetoothDeviceSelectedHandler(this@SelectBluetoothDeviceBottomDialog),
                BluetoothDeviceClearHandler(this@SelectBluetoothDeviceBottomDialog)
            )
            adapter.items.apply {
                // Clearing first means a recreated view starts from scratch and never keeps rows
                // from an earlier pass.
                clear()
                // Type 1 marks device rows. For example, devices ["A","B"] with current "B" give A
                // unselected and B selected.
                val deviceRows = devices.map {
                    DeviceListAdapter.Row(1, DeviceListAdapter.DeviceItem(it, it == currentDevice))
                }
                // Leading "no device" row, selected while no device is set
                add(DeviceListAdapter.Row(1, DeviceListAdapter.DeviceItem(null, currentDevice == null)))
                // Devices keep their argument order between the "no device" row and the type-2
                // clear row.
                addAll(deviceRows)
                add(DeviceListAdapter.Row(2, R.string.item_clear_selection))
            }
            adapter.refresh()
            recyclerView.adapter = adapter
        }
    }
}
