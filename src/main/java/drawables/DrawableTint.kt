package drawables

import android.content.Context
import android.graphics.drawable.Drawable
import androidx.core.graphics.drawable.DrawableCompat
import app.base.AppHelpers
import com.braterel.obvivan.R

/** Tints the drawable with the theme's primary colour (a selected row's tick). */
fun Drawable.applyThemeTint(context: Context) {
    DrawableCompat.setTint(this, AppHelpers.resolveThemeColor(context, R.attr.colorPrimary))
}
