package drawables

import android.graphics.drawable.Drawable
import android.widget.TextView

/**
 * Readies a drawable shown beside a text view's text ([name] names the context it was loaded
 * from): its bounds at its intrinsic size.
 */
object CompoundDrawables {
    fun prepare(view: TextView, name: String, drawable: Drawable) {
        drawable.setBounds(0, 0, drawable.intrinsicWidth, drawable.intrinsicHeight)
    }
}
