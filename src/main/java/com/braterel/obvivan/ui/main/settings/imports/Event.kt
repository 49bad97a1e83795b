package com.braterel.obvivan.ui.main.settings.imports

import android.net.Uri

/** What the import screen does next (the Kotlin form of ImportEvent). */
sealed class Event {
    object StartImport : Event()

    object Dismissed : Event()

    /** The user picked [uri] to import. */
    data class FileSelected(val uri: Uri) : Event()
}
