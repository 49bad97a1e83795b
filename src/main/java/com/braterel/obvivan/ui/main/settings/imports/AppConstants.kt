package com.braterel.obvivan.ui.main.settings.imports

/**
 * Fixed values the screens share.
 */
object AppConstants {
    /** Where the help centre and a failed import write to (the same address as R.string.email_us). */
    const val SUPPORT_EMAIL = "support@braterel.com"
}
