package app.bindings

/**
 * One dependency bound under a variant: 2 holds the geofence store (GeofencePrefs, read by the
 * geofence install and the geofence service starter), 9 the premium check (IsPremiumUser).
 */
class BoundDependency(@JvmField val variant: Int, @JvmField val store: Any)
