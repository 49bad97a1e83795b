package datastore.preferences

import datastore.DataStore

/**
 * Edit the preferences using a transform block (suspend).
 *
 * This is a wrapper around [DataStore.updateData] which hands the block a [MutablePreferences]
 * copy of the current preferences.
 *
 * @param transform The block used to update the [MutablePreferences] copy.
 * @return The preferences returned by the update.
 */
suspend fun DataStore<Preferences>.edit(
        transform: suspend (MutablePreferences) -> Unit): Preferences {
    return updateData {
        // Edits go to a mutable copy of the current map; the returned copy becomes the update's
        // result.
        MutablePreferences(it.asMap().toMutableMap(), false).apply {
            transform(this)
        }
    }
}
