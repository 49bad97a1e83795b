package app.utils

import android.view.View
import utils.setOnSafeClick

/**
 * A click that ignores clicks coming within 500 ms of the one it took (a double tap buys once).
 */
fun View.setOnDelayedClick(action: () -> Unit) = setOnSafeClick(action)
