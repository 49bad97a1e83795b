/*
 * Builds the vehicle screen's rows and submits them to the adapter's differ: one row per vehicle,
 * then one trailing hint row.
 */
package vehicles

import com.braterel.obvivan.R
import com.braterel.obvivan.data.entities.Vehicle
import databinding.VehiclesBinding

internal class VehicleListUpdate(private val vehicles: List<Vehicle>?) :
    (VehiclesBinding) -> Unit {
    override fun invoke(binding: VehiclesBinding) {
        (binding.recyclerView.adapter as VehiclesAdapter).differ.submitList(
            buildList {
                // View type 1: vehicle rows
                addAll((vehicles ?: emptyList()).map {
                    VehiclesAdapter.Item(1, it)
                })
                // View type 2: trailing info row
                add(VehiclesAdapter.Item(2, R.string.swipe_to_remove))
            }
        )
    }
}
