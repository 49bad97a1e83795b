package views

import android.view.View

/** Hands each click on this view to [action]. */
fun View.setClickListener(action: (View) -> Unit) = setOnClickListener { action(it) }
