package app.util

/**
 * The clock AppComponent hands each TripSyncManager; kind selects the variant it asks for.
 */
class ClockHelper(val kind: Int)
