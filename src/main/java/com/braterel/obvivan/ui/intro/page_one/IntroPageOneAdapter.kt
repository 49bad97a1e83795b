package com.braterel.obvivan.ui.intro.page_one

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.braterel.obvivan.R
import com.braterel.obvivan.data.entities.Classification
import money.Money
import java.util.Locale

/**
 * The two sample trips of intro page one (the Kotlin form of TripAdapter). The item's type is its
 * view type: 1 is swiped as business, 2 as personal.
 */
class IntroPageOneAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    val items = ArrayList<TripItem>()

    /**
     * Only type, distance (metres) and amount vary; the route, the times and the map are fixed.
     */
    data class TripItem(
        val type: Int,
        val distance: Int,
        val amount: Money,
        val from: String = "Grant Rd, Los Altos",
        val fromTime: String = "13:06",
        val to: String = "Miramonte Ave, ...",
        val toTime: String = "13:16",
        val mapImage: Int = R.drawable.intro_trip_map,
    )

    class TripViewHolder(view: View, val classification: Classification) : RecyclerView.ViewHolder(view)

    override fun getItemCount(): Int = items.size

    override fun getItemViewType(position: Int): Int = items[position].type

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.intro_trip_item, parent, false)
        return when (viewType) {
            1 -> TripViewHolder(view, Classification.Business)
            2 -> TripViewHolder(view, Classification.Personal)
            else -> throw RuntimeException("viewType $viewType is not implemented")
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder !is TripViewHolder) return
        val trip = items[position]
        with(holder.itemView) {
            findViewById<ImageView>(R.id.itemMapView)!!.setImageResource(trip.mapImage)
            findViewById<TextView>(R.id.tvDistance)!!.text =
                String.format(Locale.US, "%.1f km", trip.distance / 1000.0)
            findViewById<TextView>(R.id.tvAmount)!!.text =
                String.format(Locale.US, "$%.2f", trip.amount.amount / 100.0)
            findViewById<TextView>(R.id.tvStartAddress)!!.text = trip.from
            findViewById<TextView>(R.id.tvStartTime)!!.text = trip.fromTime
            findViewById<TextView>(R.id.tvEndAddress)!!.text = trip.to
            findViewById<TextView>(R.id.tvEndTime)!!.text = trip.toTime
        }
    }
}
