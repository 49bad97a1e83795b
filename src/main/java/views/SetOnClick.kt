package views

import android.view.View

/**
 * Hands each click on this view to [action].
 */
fun View.setOnClick(action: (View) -> Unit) {
    setOnClickListener { action(it) }
}
