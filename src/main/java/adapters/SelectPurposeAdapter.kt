package adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import app.style.PurposeStyleProvider
import com.braterel.obvivan.R
import com.braterel.obvivan.data.entities.Classification
import com.braterel.obvivan.data.entities.Purpose

/**
 * The purpose selector's rows ([items], filled by the selector's ViewStateRenderer): type 1 a
 * choice ([Item]: a purpose, or null for "None"), type 2 a footer text (a string resource id).
 * Choosing a purpose hands it to [onItemSelected]; choosing "None" calls [onNoneSelected], then
 * hands [onItemSelected] an empty purpose, which only closes the selector.
 */
class SelectPurposeAdapter(val context: Context, private val styles: PurposeStyleProvider) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    class Entry(val type: Int, val item: Any)

    class Item(val purpose: Purpose?, val drawable: Int, val text: String, val selected: Boolean)

    val items = ArrayList<Entry>()

    var onItemSelected: (Purpose) -> Unit = {}
    var onNoneSelected: () -> Unit = {}

    /** A purpose's icon and row text. */
    fun resolver(purpose: Purpose): Pair<Int, String> = styles.iconRes(purpose) to styles.text(purpose)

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
        if (entry.type == 1) {
            val item = entry.item as Item
            row.icon.isVisible = true
            row.icon.setImageResource(item.drawable)
            row.text.text = item.text
            row.selected.isVisible = item.selected
            row.itemView.setOnClickListener {
                val purpose = item.purpose
                if (purpose == null) {
                    onNoneSelected()
                    onItemSelected(Purpose("", Classification.Unclassified))
                } else {
                    onItemSelected(purpose)
                }
            }
        } else {
            row.icon.isVisible = false
            row.selected.isVisible = false
            row.text.setText(entry.item as Int)
            row.itemView.setOnClickListener(null)
        }
    }
}
