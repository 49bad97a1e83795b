package database

/**
 * The trips the reports total (the unclassified ones here).
 */
typealias MileageDatabase = trips.TripRepository
