package app.geofence

import app.repository.GeofenceStore

/**
 * Reads and writes counters kept as longs in the geofence store's preferences.
 */
class GeofencePrefsAdapter(private val store: GeofenceStore) {
    fun getCount(key: String): Int = store.getLong(key, 0L).toInt()

    fun setCount(key: String, count: Int) = store.setLong(key, count.toLong())
}
