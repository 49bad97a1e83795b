package saldo.utils

import android.graphics.drawable.Drawable
import android.widget.TextView
import androidx.core.graphics.drawable.DrawableCompat

/**
 * Drawable helpers for the rows.
 */
object DrawableUtils {

    /**
     * Readies [drawable] to sit beside [view]'s text: tinted with the view's current text colour.
     * [name] names the view's property the drawable belongs to (for messages only).
     */
    @JvmStatic
    fun setDrawable(view: TextView, name: String, drawable: Drawable) {
        DrawableCompat.setTint(drawable.mutate(), view.currentTextColor)
    }
}
