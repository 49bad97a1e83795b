package saldo.utils

import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

/**
 * Small view helpers the screens and rows share.
 */
object ViewUtils {

    /** Inflates [layoutId] for [parent] without attaching it (a list row). */
    @JvmStatic
    fun inflate(parent: ViewGroup, layoutId: Int): View =
        LayoutInflater.from(parent.context).inflate(layoutId, parent, false)

    /** Hands each click on [view] to [action]. */
    @JvmStatic
    fun onClick(view: View, action: (View) -> Unit) {
        view.setOnClickListener { action(it) }
    }

    /** Sets [view]'s text size in pixels. */
    @JvmStatic
    fun applyTextSize(view: TextView, sizePx: Float) {
        view.setTextSize(TypedValue.COMPLEX_UNIT_PX, sizePx)
    }
}
