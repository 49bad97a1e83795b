package adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import com.braterel.obvivan.R

/**
 * The Bluetooth device selector's rows ([items]): type 1 a device ([DeviceItem]; a null name is
 * the "no device" row), type 2 the clear action (a string resource id). Choosing a device hands
 * its name to [onDeviceSelected]; the clear row calls [onClear].
 */
class DeviceListAdapter(
    private val onDeviceSelected: (String?) -> Any?,
    private val onClear: () -> Any?,
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    class Row(val type: Int, val item: Any)

    class DeviceItem(val name: String?, val selected: Boolean)

    val items = ArrayList<Row>()

    /** Shows [items] as they are now. */
    @Suppress("NotifyDataSetChanged")
    fun refresh() = notifyDataSetChanged()

    class RowHolder(view: View) : RecyclerView.ViewHolder(view) {
        val icon: ImageView = view.findViewById(R.id.ivIcon)
        val text: TextView = view.findViewById(R.id.tvPrimaryText)
        val selected: View = view.findViewById(R.id.ivSelected)
    }

    override fun getItemCount(): Int = items.size

    override fun getItemViewType(position: Int): Int = items[position].type

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        RowHolder(LayoutInflater.from(parent.context).inflate(R.layout.select_purpose_item, parent, false))

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val row = holder as RowHolder
        val entry = items[position]
        row.icon.isVisible = false
        if (entry.type == 1) {
            val device = entry.item as DeviceItem
            if (device.name == null) row.text.setText(R.string.bluetooth_no_device) else row.text.text = device.name
            row.selected.isVisible = device.selected
            row.itemView.setOnClickListener { onDeviceSelected(device.name) }
        } else {
            row.text.setText(entry.item as Int)
            row.selected.isVisible = false
            row.itemView.setOnClickListener { onClear() }
        }
    }
}
