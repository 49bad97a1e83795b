package distance

/**
 * The unit label the report shows beside its total distance.
 */
typealias ReportTextBuilder = app.format.FormatDistanceUnit
