package usage

import android.content.Context

/**
 * The screens' first-use helper, built over the application context. The day reminder's view
 * model is given one and reads nothing from it.
 */
class FirstUseHelper(val context: Context)
