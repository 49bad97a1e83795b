/*
 * Base bottom sheet dialog fragment that opens its sheet already expanded, sized from the device
 * screen height, and hides the sheet whenever it settles collapsed.
 */
package com.braterel.design.components.bottom_sheet

import android.app.Dialog
import android.content.res.Resources
import android.os.Bundle
import android.view.View
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import kotlin.math.roundToInt

open class DesignScrollableBottomSheetDialogFragment : BottomSheetDialogFragment() {
    val heightRatio: Double = 0.9

    /**
     * Final, so subclasses keep this sheet setup.
     */
    final override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState) as BottomSheetDialog
        dialog.behavior.apply {
            A(true)
            // Assigns 90% of the system display height, rounded: a 2000 px screen gives 1800.
            k = (Resources.getSystem().displayMetrics.heightPixels * heightRatio).roundToInt()
            D(0)
            state = BottomSheetBehavior.STATE_EXPANDED
            addBottomSheetCallback(HideOnCollapseCallback())
        }
        return dialog
    }

    class HideOnCollapseCallback : BottomSheetBehavior.BottomSheetCallback() {
        /**
         * A collapsed sheet is pushed on to hidden, so dragging down never leaves it resting at a
         * partial height; other states are left alone.
         */
        override fun onStateChanged(bottomSheet: View, newState: Int) {
            when (newState) {
                BottomSheetBehavior.STATE_COLLAPSED -> {
                    BottomSheetBehavior.from(bottomSheet).state = BottomSheetBehavior.STATE_HIDDEN
                }
                else -> {}
            }
        }

        override fun b(bottomSheet: View) {}
    }

}
