package extensions

import android.widget.TextView
import utils.resolveThemeColor

/** The input's hint in the theme's hint colour. */
fun TextView.enableHintColor() = setHintTextColor(context.resolveThemeColor(android.R.attr.textColorHint))

/** The input's text in the theme's primary text colour. */
fun TextView.setTextPrimary() = setTextColor(context.resolveThemeColor(android.R.attr.textColorPrimary))
