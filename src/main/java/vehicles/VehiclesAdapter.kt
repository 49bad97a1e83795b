/*
 * Rows live in an AsyncListDiffer, so new lists go through differ.submitList and every read uses
 * differ.currentList; each row is one platform simple_list_item_1 TextView.
 */
package vehicles

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.AsyncListDiffer
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.braterel.obvivan.data.entities.Vehicle

/**
 * The vehicles list: a row per vehicle (type 1, its nickname; a click opens it), then the info
 * row (type 2, a string resource).
 */
class VehiclesAdapter(
    private val onVehicleClick: (Vehicle) -> Unit,
    private val onVehicleEdit: (Vehicle) -> Unit,
) : RecyclerView.Adapter<VehiclesAdapter.RowHolder>() {

    data class Item(val type: Int, val content: Any)

    val differ = AsyncListDiffer(this, object : DiffUtil.ItemCallback<Item>() {
        /**
         * Rows match by type and vehicle id; two non-vehicle rows of one type both give a null id,
         * so they count as the same item.
         */
        override fun areItemsTheSame(oldItem: Item, newItem: Item) =
            oldItem.type == newItem.type && (oldItem.content as? Vehicle)?.id == (newItem.content as? Vehicle)?.id
        override fun areContentsTheSame(oldItem: Item, newItem: Item) = oldItem == newItem
    })

    class RowHolder(val text: TextView) : RecyclerView.ViewHolder(text)

    override fun getItemCount() = differ.currentList.size

    override fun getItemViewType(position: Int) = differ.currentList[position].type

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = RowHolder(
        LayoutInflater.from(parent.context).inflate(android.R.layout.simple_list_item_1, parent, false) as TextView
    )

    override fun onBindViewHolder(holder: RowHolder, position: Int) {
        val content = differ.currentList[position].content
        if (content is Vehicle) {
            holder.text.text = content.nickname
            holder.text.setOnClickListener { onVehicleClick(content) }
            // Returning true consumes the long press, so no click follows it.
            holder.text.setOnLongClickListener { onVehicleEdit(content); true }
        } else {
            // A non-vehicle row's content must be an Int string resource id, or the cast throws.
            holder.text.setText(content as Int)
            // Holders are reused, so this drops a vehicle click left from an earlier bind.
            holder.text.setOnClickListener(null)
        }
    }
}
