package com.braterel.obvivan.ui.base.selector.select_vehicle

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import com.braterel.obvivan.R
import com.braterel.obvivan.data.entities.Vehicle

/**
 * The vehicle selector's rows ([items], filled by SelectVehicleBottomDialog): type 1 a vehicle
 * ([VehicleRow], ticked when it is the trip's), type 2 the "add vehicle" row (a string resource
 * id). A vehicle row hands its vehicle to [onVehicleSelected]; the add row calls [onAddClicked].
 */
class SelectVehicleAdapter(
    private val onVehicleSelected: (Vehicle?) -> Unit,
    private val onAddClicked: () -> Unit,
) : RecyclerView.Adapter<SelectVehicleAdapter.RowHolder>() {

    class Row(val type: Int, val data: Any)

    class VehicleRow(val vehicle: Vehicle, val selected: Boolean)

    val items = ArrayList<Row>()

    class RowHolder(view: View) : RecyclerView.ViewHolder(view) {
        val icon: ImageView = view.findViewById(R.id.ivIcon)
        val text: TextView = view.findViewById(R.id.tvPrimaryText)
        val selected: View = view.findViewById(R.id.ivSelected)
    }

    override fun getItemCount(): Int = items.size

    override fun getItemViewType(position: Int): Int = items[position].type

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RowHolder =
        RowHolder(LayoutInflater.from(parent.context).inflate(R.layout.select_purpose_item, parent, false))

    override fun onBindViewHolder(holder: RowHolder, position: Int) {
        val row = items[position]
        holder.icon.isVisible = false
        if (row.type == 1) {
            val item = row.data as VehicleRow
            holder.text.text = item.vehicle.nickname
            holder.selected.isVisible = item.selected
            holder.itemView.setOnClickListener { onVehicleSelected(item.vehicle) }
        } else {
            holder.text.setText(row.data as Int)
            holder.selected.isVisible = false
            holder.itemView.setOnClickListener { onAddClicked() }
        }
    }
}
