package extensions

import android.view.View

/**
 * Hands each click on this view to [action] (the screens' click classes and lambdas); a missing
 * view (findViewById found none) is skipped.
 */
fun View?.onClick(action: (View) -> Any?) {
    this?.setOnClickListener { action(it) }
}
