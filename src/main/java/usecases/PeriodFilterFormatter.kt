package usecases

import android.content.Context

/**
 * Gives the period labels their context (the labels are string resources).
 */
class PeriodFilterFormatter(val context: Context)
