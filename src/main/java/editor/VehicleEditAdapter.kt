package editor

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.braterel.obvivan.R
import com.braterel.obvivan.data.entities.OdometerValue

/**
 * The vehicle editor's odometer readings: one row per reading (type 1, an OdometerValue) and the
 * trailing add row (type 2, a string resource id). A tap on a reading opens it for editing
 * ([onReadingClick]), a tap on the add row adds the year before the earliest ([onAddClick]).
 */
class VehicleEditAdapter(
    private val onReadingClick: (OdometerValue) -> Any?,
    private val onAddClick: () -> Any?,
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    class Row(@JvmField val type: Int, @JvmField val item: Any)

    /** The rows shown; [update] replaces them. */
    class Rows(private val adapter: VehicleEditAdapter) {
        @JvmField val rows: MutableList<Row> = ArrayList()

        /** Shows [newRows]; [onCommitted] runs once they are in place. */
        @Suppress("NotifyDataSetChanged")
        fun update(newRows: List<Row>, onCommitted: Runnable?) {
            rows.clear()
            rows.addAll(newRows)
            adapter.notifyDataSetChanged()
            onCommitted?.run()
        }
    }

    @JvmField val rows = Rows(this)

    /** The same rows, as the swipe callback reads them (state.rows). */
    @JvmField val state = rows

    class ReadingRowViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val year: TextView = view.findViewById(R.id.tvReadingYear)
        val value: TextView = view.findViewById(R.id.tvReadingValue)
    }

    class AddRowViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val text: TextView = view.findViewById(R.id.tvReadingYear)
    }

    override fun getItemCount(): Int = rows.rows.size

    override fun getItemViewType(position: Int): Int = rows.rows[position].type

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.vehicle_odometer_reading_item, parent, false)
        return if (viewType == 1) ReadingRowViewHolder(view) else AddRowViewHolder(view)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = rows.rows[position].item
        when (holder) {
            is ReadingRowViewHolder -> {
                val reading = item as OdometerValue
                holder.year.text = reading.year.toString()
                holder.value.text = reading.value.toString()
                holder.itemView.setOnClickListener { onReadingClick(reading) }
            }
            is AddRowViewHolder -> {
                holder.text.setText(item as Int)
                holder.itemView.setOnClickListener { onAddClick() }
            }
        }
    }
}
