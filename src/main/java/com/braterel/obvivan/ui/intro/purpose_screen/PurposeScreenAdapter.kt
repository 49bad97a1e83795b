/*
 * Renders the intro purpose rows: a header, one checkbox row per preset, an Other checkbox and,
 * when present, a free-text input. The fragment fills items directly and sets the three callbacks
 * before attaching the adapter. Rows report clicks and edits through those callbacks instead of
 * changing items themselves. getItemViewType maps each Purpose subtype to 0–3, and
 * onCreateViewHolder maps those numbers back to a layout and holder, so the two must stay in step.
 */
package com.braterel.obvivan.ui.intro.purpose_screen

import android.text.TextWatcher
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.core.widget.doAfterTextChanged
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.checkbox.MaterialCheckBox
import com.braterel.obvivan.R
import extensions.inflateItem
import extensions.onClickWithDebounce
import javax.inject.Inject
import utils.resolveThemeColor

class PurposeScreenAdapter @Inject constructor() : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    
    /**
     * Filled and replaced by the fragment's updateUI; the adapter itself never changes it.
     */
    val items = ArrayList<Purpose>()
    
    /**
     * A row clicked or edited before these are assigned throws on the lateinit access.
     */
    lateinit var onPurposeClick: (Purpose.PresetPurpose) -> Unit
    lateinit var onOtherClick: () -> Unit
    lateinit var onOtherTextChanged: (String) -> Unit
    
    class PurposeDiffCallback(
        private val oldList: List<Purpose>,
        private val newList: List<Purpose>
    ) : DiffUtil.Callback() {
        override fun getOldListSize(): Int = oldList.size
        override fun getNewListSize(): Int = newList.size
        
        override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
            val oldItem = oldList[oldItemPosition]
            val newItem = newList[newItemPosition]
            
            // Identity is the id alone, so when only checked or text changes DiffUtil reports a
            // change rather than a remove plus insert.
            return oldItem.id == newItem.id
        }
        
        /**
         * Called only for items with equal ids. Presets compare checked and option but not
         * textRes, the header never differs, and mixed types are never equal. Example: toggling
         * option_3 leaves every other preset equal, so only that row rebinds.
         */
        override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
            val oldItem = oldList[oldItemPosition]
            val newItem = newList[newItemPosition]
            
            return when {
                oldItem is Purpose.PresetPurpose && newItem is Purpose.PresetPurpose -> {
                    oldItem.checked == newItem.checked && oldItem.option == newItem.option
                }
                oldItem is Purpose.OtherCheckbox && newItem is Purpose.OtherCheckbox -> {
                    oldItem.checked == newItem.checked
                }
                oldItem is Purpose.OtherPurpose && newItem is Purpose.OtherPurpose -> {
                    oldItem.text == newItem.text
                }
                oldItem is Purpose.NoPurpose && newItem is Purpose.NoPurpose -> true
                else -> false
            }
        }
    }

    override fun getItemCount(): Int = items.size

    override fun getItemViewType(position: Int): Int {
        return when (items[position]) {
            is Purpose.NoPurpose -> 0
            is Purpose.PresetPurpose -> 1
            is Purpose.OtherCheckbox -> 2
            is Purpose.OtherPurpose -> 3
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Each branch casts items[position] to the type that chose its holder, which holds because
        // the view type came from that same item; the header holder has no branch.
        when (holder) {
            is PresetPurposeViewHolder -> {
                val item = items[position] as Purpose.PresetPurpose
                holder.itemView.apply {
                    val textView = findViewById<TextView>(R.id.txt_purpose_title)
                    textView.setText(item.textRes)
                    
                    val checked = item.checked
                    val color = when (checked) {
                        true -> context.resolveThemeColor(R.attr.colorPrimary)
                        false -> context.resolveThemeColor(R.attr.colorTextPrimary)
                    }
                    textView.setTextColor(color)
                    
                    findViewById<MaterialCheckBox>(R.id.chb_purpose).isChecked = item.checked
                    // Registered again on every bind, so the listener reports the item from the
                    // latest bind, with its current checked state.
                    onClickWithDebounce {
                        onPurposeClick(item)
                    }
                }
            }
            is OtherCheckboxViewHolder -> {
                val item = items[position] as Purpose.OtherCheckbox
                holder.itemView.apply {
                    val textView = findViewById<TextView>(R.id.txt_purpose_title)
                    textView.setText(R.string.intro_purpose_option_other)
                    
                    val checked = item.checked
                    val color = when (checked) {
                        true -> context.resolveThemeColor(R.attr.colorPrimary)
                        false -> context.resolveThemeColor(R.attr.colorTextPrimary)
                    }
                    textView.setTextColor(color)
                    
                    findViewById<MaterialCheckBox>(R.id.chb_purpose).isChecked = item.checked
                    onClickWithDebounce {
                        onOtherClick()
                    }
                }
            }
            is OtherTextViewHolder -> {
                val item = items[position] as Purpose.OtherPurpose
                holder.itemView.apply {
                    val edtText = findViewById<EditText>(R.id.edt_purpose)
                    edtText.apply {
                        // The watcher of an earlier bind goes first, so each row has one.
                        (tag as? TextWatcher)?.let(::removeTextChangedListener)
                        // Runs while no watcher is attached, so restoring the text is not reported
                        // to onOtherTextChanged as typing.
                        setText(item.text)
                        // doAfterTextChanged returns the watcher it added; storing it in tag lets
                        // the next bind remove it.
                        tag = doAfterTextChanged { text ->
                            onOtherTextChanged(text.toString())
                        }
                    }
                }
            }
        }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {
        return when (viewType) {
            0 -> {
                val view = parent.inflateItem(R.layout.item_intro_purpose_header)
                HeaderViewHolder(view)
            }
            1 -> {
                val view = parent.inflateItem(R.layout.item_intro_purpose)
                PresetPurposeViewHolder(view)
            }
            2 -> {
                // Shares the preset layout; only the title and click callback differ when bound.
                val view = parent.inflateItem(R.layout.item_intro_purpose)
                OtherCheckboxViewHolder(view)
            }
            3 -> {
                val view = parent.inflateItem(R.layout.item_intro_purpose_input)
                OtherTextViewHolder(view)
            }

            else -> throw RuntimeException()
        }
    }
    
    // ViewHolders
    inner class HeaderViewHolder(view: View) : RecyclerView.ViewHolder(view)
    inner class PresetPurposeViewHolder(view: View) : RecyclerView.ViewHolder(view)
    inner class OtherCheckboxViewHolder(view: View) : RecyclerView.ViewHolder(view)
    inner class OtherTextViewHolder(view: View) : RecyclerView.ViewHolder(view)
}
