package drawables

import android.content.Context
import android.graphics.drawable.Drawable
import android.widget.TextView
import androidx.core.graphics.drawable.DrawableCompat
import app.base.AppHelpers
import com.braterel.obvivan.R
import kotlin.jvm.internal.Intrinsics

/**
 * Tints the tick of a selected row (a report sheet's chosen entry) with the theme's selection
 * colour.
 */
fun Drawable.applySelectedStyle(context: Context) {
    DrawableCompat.setTint(mutate(), AppHelpers.resolveThemeColor(context, R.attr.selectedMarkTint))
}

/**
 * Tints [drawable], the tick shown by [view], with the selection colour of the view's theme;
 * [name] names the view's context in the failure when the view has none.
 */
fun applyDrawableStyle(view: TextView, name: String, drawable: Drawable) {
    val context = view.context
    Intrinsics.checkNotNullExpressionValue(context, name)
    drawable.applySelectedStyle(context)
}
