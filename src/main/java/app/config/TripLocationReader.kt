package app.config

import app.data.TripLocationRepository

/**
 * The store a recording trip's fixes are written to (SaveLocationInvoke reads the repository).
 */
class TripLocationReader(@JvmField val tripLocationRepository: TripLocationRepository)
