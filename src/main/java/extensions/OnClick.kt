package extensions

import android.view.View

/**
 * Runs the action on each click of the view; a missing view (findViewById found none) is skipped.
 */
fun View?.onClick(action: () -> Unit) {
    this?.setOnClickListener { action() }
}

/**
 * Hands each click on this view to [action] (the screens' click classes and lambdas).
 */
fun View.onClick(action: (View) -> Any?) {
    setOnClickListener { action(it) }
}
