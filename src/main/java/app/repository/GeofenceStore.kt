/*
 * Geofence state (failure count, installed flag, subscription) plus keyed longs, which
 * GeofencePrefsAdapter keeps counters in.
 */
package app.repository

interface GeofenceStore {
    fun getGeofenceFails(): Int
    fun setGeofenceFails(fails: Int)
    fun getSubscription(): Any?
    fun setSubscription(subscription: Any?)
    fun isGeofenceInstalled(): Boolean
    fun setGeofenceInstalled(installed: Boolean)
    fun getLong(key: String, defaultValue: Long): Long
    fun setLong(key: String, value: Long)
}
