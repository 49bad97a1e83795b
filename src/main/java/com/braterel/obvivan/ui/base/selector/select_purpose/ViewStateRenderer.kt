/*
 * Applies one ViewState to the picker's binding, as a function object that the dialog hands to ui.
 * For Loaded it rebuilds the adapter's rows from scratch: a None row, one row per purpose, and a
 * trailing row of a second view type. It then expands the bottom sheet. For Error it only sets the
 * text view, leaving the list as it was.
 */
package com.braterel.obvivan.ui.base.selector.select_purpose

import adapters.SelectPurposeAdapter
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.braterel.obvivan.R
import databinding.FragmentSelectPurposeBinding

class ViewStateRenderer(
    private val state: ViewState,
    private val dialog: SelectPurposeBottomDialog
) : (FragmentSelectPurposeBinding) -> Unit {

    override fun invoke(binding: FragmentSelectPurposeBinding): Unit = with(binding) {
        when (state) {
            is ViewState.Loaded -> {
                val adapter = recycler.adapter as SelectPurposeAdapter
                val label = state.label
                // A row is marked selected when its name equals the label. With the label
                // "Commute", only purposes named "Commute" are checked, and duplicate names would
                // all be marked.
                val purposeItems = state.purposes.map {
                    val (drawable, textColor) = adapter.resolver(it)
                    SelectPurposeAdapter.Entry(
                        1, SelectPurposeAdapter.Item(it, drawable, textColor, it.name == label)
                    )
                }
                // "None" row: no purpose, drawable resource 2131231162
                val emptyItem = SelectPurposeAdapter.Item(
                    null, 2131231162, adapter.context.getString(R.string.text_none), label == null
                )

                // Clearing first keeps a repeated Loaded state from duplicating rows, and
                // notifyDataSetChanged then redraws every row.
                adapter.items.clear()
                adapter.items.add(SelectPurposeAdapter.Entry(1, emptyItem))
                adapter.items.addAll(purposeItems)
                // Last row of view type 2 carrying the string resource 2132017377
                adapter.items.add(SelectPurposeAdapter.Entry(2, 2132017377))
                adapter.notifyDataSetChanged()

                // Before the dialog is shown its dialog is null, and the safe calls then skip
                // expanding the sheet.
                val behavior = (dialog.dialog as BottomSheetDialog?)?.behavior
                behavior?.state = BottomSheetBehavior.STATE_EXPANDED
            }
            is ViewState.Error -> {
                text.text = state.message
            }
        }
    }
}
