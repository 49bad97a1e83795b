package extensions

import android.os.SystemClock
import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.DrawableCompat
import utils.resolveThemeColor

/**
 * Shows [drawable] tinted with the theme colour [color] (an attribute) at the end of the text when
 * [isSelectable], and nothing there otherwise.
 */
fun TextView.setDrawableEndIf(isSelectable: Boolean, drawable: Int, color: Int) {
    val end = if (isSelectable) {
        ContextCompat.getDrawable(context, drawable)?.mutate()?.also {
            DrawableCompat.setTint(it, context.resolveThemeColor(color))
        }
    } else {
        null
    }
    setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, end, null)
}

/**
 * Hands a click to [action], ignoring clicks that follow the last handled one within
 * [intervalMs] (a double tap acts once).
 */
fun View.setOnDebouncedClickListener(intervalMs: Long = 500, action: (View) -> Unit) {
    var lastClick = 0L
    setOnClickListener { view ->
        val now = SystemClock.elapsedRealtime()
        if (lastClick == 0L || now - lastClick >= intervalMs) {
            lastClick = now
            action(view)
        }
    }
}
