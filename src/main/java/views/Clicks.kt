package views

import android.view.View
import utils.setOnSafeClick

/** A click listener that ignores repeated taps (utils.setOnSafeClick), in the form some screens call. */
fun View.setOnClick(action: () -> Unit) = setOnSafeClick(action)
