package saldo.utils

import android.content.Context
import android.graphics.drawable.Drawable
import androidx.annotation.DrawableRes
import androidx.core.content.ContextCompat

/**
 * Loads drawables for the rows from a context (themed, null when the id has none).
 */
object ContextDrawableLoader {

    @JvmStatic
    fun loadDrawable(context: Context, @DrawableRes id: Int): Drawable? =
        ContextCompat.getDrawable(context, id)
}
