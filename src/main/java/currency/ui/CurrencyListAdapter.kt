/*
 * Shows currencies in a RecyclerView, either split into a section for the stored currency and a
 * section for all currencies, or as one flat list. Each submit call reads the stored currency code
 * into selectedCurrencyCode. It then wraps every row in an AdapterItem whose type is 1 for a
 * section header or 2 for a currency, and hands the list to an AsyncListDiffer. The differ's
 * current list then drives the item count, the view type and binding, while CurrencyDiffCallback
 * decides which rows changed. buildItem marks a row checked only when its code equals the stored
 * code.
 */
package currency.ui

import android.content.Context
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.DrawableCompat
import androidx.recyclerview.widget.AsyncListDiffer
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.braterel.obvivan.R
import com.braterel.obvivan.domain.models.Currency
import currency.CurrencyEntry
import store.SettingsStore as AppPreferences
import app.repositories.CurrencyFormatter
import saldo.utils.ViewUtils

class CurrencyListAdapter(
    val context: Context,
    val prefs: AppPreferences?,
    val formatter: CurrencyFormatter?
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Each submit method sets this before building any item, so calling buildItem before either
     * submit method throws because the lateinit property is still uninitialized.
     */
    lateinit var selectedCurrencyCode: String
    var onCurrencySelected: (CurrencyEntry) -> Unit = {}

    /**
     * Holds the shown list: the diff runs off the main thread, and getItemCount and binding see
     * the new list only once the differ commits it.
     */
    val differ = AsyncListDiffer<AdapterItem<*>>(this, CurrencyDiffCallback())

    override fun getItemCount(): Int {
        return differ.currentList.size
    }

    override fun getItemViewType(position: Int): Int {
        // The stored type, 1 or 2, is the value onCreateViewHolder switches on.
        return differ.currentList[position].type
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is SectionHeaderViewHolder) {
            val item = differ.currentList[position]
            if (item != null) {
                holder.title.text = item.content as String
                // The header at position 0 gets no divider, and any later header shows one, such
                // as the all-currencies header that follows the selected row.
                holder.divider.visibility = if (holder.bindingAdapterPosition == 0) View.GONE else View.VISIBLE
            }
        } else {
            if (holder is CurrencyViewHolder) {
                val item = differ.currentList[position]
                if (item != null) {
                    val currencyItem = item.content as CurrencyItem
                    holder.tvCurrency.text = currencyItem.currency.displayName
                    // Only checked rows get an end drawable, tinted with the colour resource that
                    // the theme's colorPrimary attribute resolves to. Unchecked rows pass null,
                    // which clears any icon left on a recycled view.
                    holder.tvCurrency.setCompoundDrawablesWithIntrinsicBounds(
                        null, null,
                        if (currencyItem.checked)
                            ContextCompat.getDrawable(holder.tvCurrency.context, 2131231156)
                                ?.apply {
                                    // Tint the check mark with the theme color attribute
                                    val viewContext = holder.tvCurrency.context
                                    val typedValue = TypedValue()
                                    viewContext.theme.resolveAttribute(R.attr.colorPrimary, typedValue, true)
                                    DrawableCompat.setTint(
                                        this,
                                        ContextCompat.getColor(viewContext, typedValue.resourceId)
                                    )
                                }
                        else null,
                        null
                    )

                    Glide.with(holder.root)
                        .load(currencyItem.currency.flagResId)
                        .into(holder.flagView)

                    // The handler is set on every bind, replacing the one from the view's previous
                    // item, and receives this adapter and the bound item.
                    ViewUtils.onClick(holder.root, CurrencyClickAction(this, currencyItem))
                }
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            // Any type other than 1 or 2 throws, so every AdapterItem given to the differ must use
            // one of these two types.
            1 -> SectionHeaderViewHolder(
                ViewUtils.inflate(
                    parent,
                    2131558536
                )
            )
            2 -> CurrencyViewHolder(
                ViewUtils.inflate(
                    parent,
                    2131558516
                )
            )
            else -> throw RuntimeException("viewType $viewType is not implemented")
        }
    }

    fun buildItem(currency: Currency): AdapterItem<CurrencyItem> {
        return AdapterItem(
            2,
            CurrencyItem(
                currency,
                currency.code == selectedCurrencyCode
            )
        )
    }

    /**
     * Shows the currencies in two sections: the stored one first, then all of them.
     */
    fun submitAllCurrencies(currencies: List<Currency>, onCommitted: () -> Unit) {
        // This is read again on every submit, so the checked marks follow the current stored
        // setting, or become the empty string when there is no prefs or stored currency.
        selectedCurrencyCode = prefs?.getCurrency()?.code ?: ""
        val items = ArrayList<AdapterItem<*>>()
        // The selected section appears only when the stored code matches a listed currency, and
        // that currency then shows twice. For example, 3 currencies with one match yield 6 items:
        // header, selected row, header, and then the 3 currency rows.
        currencies.firstOrNull { it.code == selectedCurrencyCode }?.let { selected ->
            items.add(AdapterItem(1, context.getString(R.string.settings_currency_selected)))
            items.add(buildItem(selected))
        }
        items.add(AdapterItem(1, context.getString(R.string.settings_currency_all)))
        currencies.mapTo(items) { buildItem(it) }
        // onCommitted runs after the differ has applied the new list.
        differ.submitList(items) { onCommitted() }
    }

    /**
     * Shows the given currencies as one list, without sections.
     */
    fun submitList(currencies: List<Currency>, onCommitted: () -> Unit) {
        selectedCurrencyCode = prefs?.getCurrency()?.code ?: ""
        differ.submitList(currencies.map { buildItem(it) }) { onCommitted() }
    }

    /**
     * The content is a String for type 1 and a CurrencyItem for type 2, and onBindViewHolder casts
     * it according to the holder's class.
     */
    data class AdapterItem<T>(val type: Int, val content: T)
    data class CurrencyItem(val currency: Currency, val checked: Boolean)

    inner class SectionHeaderViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        /**
         * The view is looked up on first access, and requireViewById throws if the inflated layout
         * lacks the id.
         */
        val title by lazy { itemView.requireViewById<TextView>(R.id.tv_section_header_title) }
        val divider by lazy { itemView.requireViewById<View>(R.id.divider) }
    }

    inner class CurrencyViewHolder(val root: View) : RecyclerView.ViewHolder(root) {
        val tvCurrency by lazy { itemView.requireViewById<TextView>(R.id.tv_currency_text) }
        val flagView by lazy { itemView.requireViewById<ImageView>(R.id.flag_view) }
    }

    class CurrencyDiffCallback : DiffUtil.ItemCallback<AdapterItem<*>>() {
        override fun areItemsTheSame(
            oldItem: AdapterItem<*>,
            newItem: AdapterItem<*>
        ): Boolean {
            // Items match only when both type and content are equal. For currency rows this
            // includes the checked flag, so a row whose check changes counts as a different item.
            return oldItem == newItem
        }

        override fun areContentsTheSame(
            oldItem: AdapterItem<*>,
            newItem: AdapterItem<*>
        ): Boolean {
            if (oldItem.type != newItem.type) {
                return false
            }
            val oldContent = oldItem.content
            val newContent = newItem.content
            return when (newItem.type) {
                1 -> oldContent == newContent
                // Currency rows compare by code alone, ignoring the checked flag and any other
                // Currency field.
                2 -> (oldContent as CurrencyItem).currency.code == (newContent as CurrencyItem).currency.code
                else -> oldContent == newContent
            }
        }
    }
}
