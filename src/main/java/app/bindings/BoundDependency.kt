package app.bindings

import domain.usecases.account.IsPremiumUser

/**
 * One dependency bound under a variant: 2 holds the geofence store (GeofencePrefs, read by the
 * geofence install and the geofence service starter), 9 the premium check (IsPremiumUser).
 */
class BoundDependency(@JvmField val variant: Int, @JvmField val store: Any) {
    suspend fun isPremiumUser(): Boolean = (store as IsPremiumUser).invoke()
}
