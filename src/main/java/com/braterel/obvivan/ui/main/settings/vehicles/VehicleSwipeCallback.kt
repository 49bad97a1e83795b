package com.braterel.obvivan.ui.main.settings.vehicles

import android.content.Context
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import com.braterel.obvivan.data.entities.Vehicle
import ui.swipe.SwipeDeleteCallback
import vehicles.VehiclesAdapter

/**
 * The vehicles list's swipe to remove (its info row says so): a vehicle row swiped to the left
 * hands its vehicle to [onRemove]; the info row does not move.
 */
class VehicleSwipeCallback(context: Context, private val onRemove: (Vehicle) -> Unit) : SwipeDeleteCallback(context) {

    private fun vehicleAt(viewHolder: RecyclerView.ViewHolder): Vehicle? {
        val adapter = viewHolder.bindingAdapter as? VehiclesAdapter ?: return null
        val position = viewHolder.bindingAdapterPosition
        return adapter.differ.currentList.getOrNull(position)?.content as? Vehicle
    }

    override fun getMovementFlags(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder): Int =
        if (vehicleAt(viewHolder) != null) makeMovementFlags(0, ItemTouchHelper.LEFT) else 0

    override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {
        pastThreshold = false
        vehicleAt(viewHolder)?.let(onRemove)
    }
}
