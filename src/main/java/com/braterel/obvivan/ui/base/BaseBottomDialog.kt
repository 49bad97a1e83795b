/*
 * Base bottom sheet dialog fragment that opens fully expanded instead of at its peek height.
 */
package com.braterel.obvivan.ui.base

import android.view.View
import com.google.android.material.R
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

open class BaseBottomDialog : BottomSheetDialogFragment() {

    override fun onStart() {
        super.onStart()

        // Make the bottom sheet fully expanded
        val bottomSheetDialog = dialog as BottomSheetDialog?
        bottomSheetDialog?.findViewById<View>(R.id.design_bottom_sheet)?.let { sheet ->
            sheet.post {
                // Runs in a post on the sheet view, after onStart returns; skipCollapsed makes a
                // downward drag from expanded hide the sheet instead of stopping at the collapsed
                // state.
                val behavior = bottomSheetDialog.behavior
                behavior.state = BottomSheetBehavior.STATE_EXPANDED
                behavior.skipCollapsed = true
            }
        }
    }
}
