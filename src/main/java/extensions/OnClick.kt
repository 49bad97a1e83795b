package extensions

import android.view.View

/**
 * Hands each click on this view to [action] (the screens' click classes and lambdas).
 */
fun View.onClick(action: (View) -> Any?) {
    setOnClickListener { action(it) }
}
