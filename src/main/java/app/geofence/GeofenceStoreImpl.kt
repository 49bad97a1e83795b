package app.geofence

import app.repository.GeofenceStore

/**
 * Settings the trip save keeps beside the geofence state: the count of trips classified in the
 * app (CIA count).
 */
class GeofenceStoreImpl(private val adapter: GeofencePrefsAdapter, val store: GeofenceStore) {
    fun getCIACount(): Int = adapter.getCount(KEY_CIA_COUNT)

    fun setCIACount(count: Int) = adapter.setCount(KEY_CIA_COUNT, count)

    private companion object {
        const val KEY_CIA_COUNT = "classified_in_app_count"
    }
}
