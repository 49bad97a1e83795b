/*
 * Shows purposes in a RecyclerView, grouped by classification. submitList flattens the purposes
 * into typed AdapterItem rows: a header, the purposes, then an add row. It hands these rows to an
 * AsyncListDiffer, which diffs them on a background thread and then updates currentList.
 * getItemViewType reads each row's type, onCreateViewHolder picks the layout and holder for that
 * type, and onBindViewHolder casts the row's content to what that holder expects. Clicks leave
 * through the onPurposeClick and onClassificationClick callbacks.
 */
package app.purposes

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.annotation.DrawableRes
import androidx.recyclerview.widget.AsyncListDiffer
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.braterel.obvivan.R
import com.braterel.obvivan.data.entities.Classification
import com.braterel.obvivan.data.entities.Purpose
import extensions.inflateItem as inflate
import extensions.onClick as setOnClick
import app.style.PurposeStyleProvider as ResourceProvider
import saldo.utils.view.OneLineActionRow
import saldo.utils.view.OneLineRow

class PurposesAdapter(val ctx: Context, val resources: ResourceProvider) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Row type codes stored in AdapterItem.type; a code with no branch in onCreateViewHolder makes
     * it throw.
     */
    companion object {
        const val COMPANY_HEADER_TYPE = 1
        const val PURPOSE = 2
        const val ADD_NEW_PURPOSE = 3
        const val ADD_NEW_CLASSIFICATION = 4
    }

    /**
     * Both callbacks default to no-ops, and the click listeners read these properties when a click
     * happens, so assigning them after binding still takes effect.
     */
    var onPurposeClick: (Purpose) -> Unit = {}
    var onClassificationClick: (Classification) -> Unit = {}

    /**
     * content is a header title, a PurposeItem or a Classification, and the binder casts it by
     * holder type, so type and content must always match.
     */
    data class AdapterItem<T>(val type: Int, val content: T)
    data class PurposeItem(val purpose: Purpose, @DrawableRes val iconRes: Int, val text: String)

    val differ = AsyncListDiffer(this,
        object : DiffUtil.ItemCallback<AdapterItem<*>>() {
            /**
             * Row identity is full content equality; for a PurposeItem that includes iconRes and
             * text, so a purpose whose text changes counts as a different row rather than a
             * changed one.
             */
            override fun areItemsTheSame(
                oldItem: AdapterItem<*>,
                newItem: AdapterItem<*>
            ): Boolean {
                return oldItem.content == newItem.content
            }

            override fun areContentsTheSame(
                oldItem: AdapterItem<*>,
                newItem: AdapterItem<*>
            ): Boolean {
                // Reached only for rows already judged the same item; for purposes, only the name
                // and classification decide whether the row is redrawn.
                val item1 = oldItem.content
                val item2 = newItem.content
                return when {
                    item1 is PurposeItem && item2 is PurposeItem -> {
                        item1.purpose.name == item2.purpose.name &&
                                item1.purpose.classification == item2.purpose.classification
                    }
                    // Other rows count as unchanged only with the same type and equal content.
                    oldItem.type == newItem.type -> item1 == item2
                    else -> false
                }
            }
        })

    override fun getItemCount(): Int {
        return differ.currentList.size
    }

    override fun getItemViewType(position: Int): Int {
        return differ.currentList[position].type
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder) {
            is TextViewHolder -> {
                val adapterItem = differ.currentList[position] ?: return
                // The cast needs sectionTitle to have produced a String, or binding throws
                // ClassCastException.
                val text = adapterItem.content as String
                holder.textView.value.text = text
            }
            is PurposeViewHolder -> {
                val adapterItem = differ.currentList[position] ?: return
                val purposeItem = adapterItem.content as PurposeItem

                // Stored on the holder because recycled holders must not keep the previous
                // purpose's value.
                holder.removable = purposeItem.purpose.removable
                holder.row.value.setText(purposeItem.text)
                val row = holder.row.value
                // Forced visible on every bind, so a recycled row never shows a hidden icon.
                row.ivIcon.visibility = View.VISIBLE
                row.ivIcon.setImageResource(purposeItem.iconRes)
                val itemView = holder.itemView
                itemView.setOnClick { onPurposeClick(purposeItem.purpose) }
                // Applied after the listener so that non-removable purposes end up not clickable,
                // whatever clickability the listener setup turned on.
                itemView.isClickable = holder.removable
            }
            is AddNewRowHolder -> {
                val adapterItem = differ.currentList[position] ?: return
                val classification = adapterItem.content as Classification
                // This row is looked up eagerly in the constructor, unlike the lazy lookups in the
                // other holders.
                holder.row.let {
                    when (classification) {
                        Classification.Business -> it.setText(R.string.add_new_business_purpose)
                        Classification.Personal -> it.setText(R.string.add_new_personal_purpose)
                        // No purpose is ever added as unclassified: that classification has no add row.
                        Classification.Unclassified -> {}
                    }
                    // The listener passes the section's classification; submitList only ever
                    // builds add rows for Business and Personal.
                    it.setOnClick { onClassificationClick(classification) }
                }
            }
        }
    }

    /**
     * One section per classification a purpose can have (business, then personal): its header,
     * its purposes that are not archived, then its add row.
     */
    fun submitList(purposes: List<Purpose>) {
        val items = ArrayList<AdapterItem<*>>()
        // Example: two business purposes and one personal purpose, none archived, give
        // header+2+add plus header+1+add, which is 7 rows; unclassified and archived purposes are
        // left out.
        listOf(Classification.Business, Classification.Personal).forEach { classification ->
            items.add(AdapterItem(COMPANY_HEADER_TYPE, resources.sectionTitle(classification)))
            purposes.filter { it.classification == classification && !it.archived }.forEach {
                items.add(AdapterItem(PURPOSE, PurposeItem(it, resources.iconRes(it), resources.text(it))))
            }
            items.add(AdapterItem(ADD_NEW_PURPOSE, classification))
        }
        // The diff finishes asynchronously, so currentList and the counts above change only after
        // it completes.
        differ.submitList(items)
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {
        // Any other view type throws, so every type used in submitList needs a branch here.
        return when (viewType) {
            COMPANY_HEADER_TYPE -> TextViewHolder(parent.inflate(R.layout.item_list_header))
            PURPOSE -> PurposeViewHolder(parent.inflate(R.layout.item_list_category))
            ADD_NEW_PURPOSE -> AddNewRowHolder(parent.inflate(R.layout.item_action_list_row))
            ADD_NEW_CLASSIFICATION -> PlainViewHolder(parent.inflate(R.layout.category_list_item))
            else -> throw RuntimeException("viewType $viewType is not implemented")
        }
    }

    inner class PlainViewHolder(view: View) : RecyclerView.ViewHolder(view)

    inner class TextViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        /**
         * Looked up on first bind, then cached for the life of the holder.
         */
        val textView: Lazy<TextView> = lazy { view.findViewById<TextView>(R.id.txt_list_header) }
    }

    inner class PurposeViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        var removable = false

        val row: Lazy<OneLineRow> =
            lazy { itemView.findViewById<OneLineRow>(R.id.one_line_row) }
    }

    inner class AddNewRowHolder(view: View) : RecyclerView.ViewHolder(view) {
        val row = view.findViewById<OneLineActionRow>(R.id.addNewRow)
    }
}
