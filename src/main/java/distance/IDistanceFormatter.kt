package distance

/**
 * Distances in the user's unit, as the reports show them.
 */
typealias IDistanceFormatter = app.format.FormatDistance
