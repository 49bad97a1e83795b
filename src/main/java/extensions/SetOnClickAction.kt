package extensions

import android.view.View

/**
 * Hands each click on this view to [action] (the soft paywall's Subscribe and close).
 */
fun View.setOnClickAction(action: (View) -> Unit) {
    setOnClickListener { action(it) }
}
