package com.braterel.obvivan.ui.intro.page_one

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.format.FormatDistance
import app.price.PriceFormatter
import com.braterel.obvivan.R
import com.braterel.obvivan.data.entities.Classification
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import money.Money

/**
 * The two sample trips of intro page one (the Kotlin form of TripAdapter, which the page, its view
 * model and its swipe code name). The item's type is its view type: 1 is swiped as business, 2 as
 * personal. The distance is formatted in the user's unit and the amount in the user's currency.
 */
class IntroPageOneAdapter(
    @JvmField val unitFormatter: FormatDistance,
    @JvmField val priceFormatter: PriceFormatter,
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    @JvmField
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

    class TripViewHolder(view: View, @JvmField val classification: Classification) : RecyclerView.ViewHolder(view) {
        lateinit var distanceView: TextView
    }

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
            holder.distanceView = findViewById(R.id.tvDistance)!!
            findViewById<ImageView>(R.id.itemMapView)!!.setImageResource(trip.mapImage)
            findViewById<TextView>(R.id.tvAmount)!!.text = priceFormatter.format(trip.amount)
            findViewById<TextView>(R.id.tvStartAddress)!!.text = trip.from
            findViewById<TextView>(R.id.tvStartTime)!!.text = trip.fromTime
            findViewById<TextView>(R.id.tvEndAddress)!!.text = trip.to
            findViewById<TextView>(R.id.tvEndTime)!!.text = trip.toTime
        }
        // The unit setting is read off the main thread; the text is set once it is formatted.
        MainScope().launch { holder.distanceView.text = unitFormatter.format(trip.distance, true) }
    }
}
