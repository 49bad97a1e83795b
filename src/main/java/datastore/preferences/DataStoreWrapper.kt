package datastore.preferences

import datastore.DataStore
import kotlinx.coroutines.flow.Flow

class DataStoreWrapper(private val dataStore: DataStore<Preferences>)
    : DataStore<Preferences> {

    override val data: Flow<Preferences>
        get() = dataStore.data

    override suspend fun updateData(transform: suspend (Preferences) -> Preferences): Preferences {
        // The transform must return a MutablePreferences; any other Preferences fails the cast and
        // the update throws.
        return dataStore.updateData {
            // Freeze the result so it can no longer be changed once the update is done
            transform(it).apply {
                (this as MutablePreferences).frozen.set(true)
            }
        }
    }
}
