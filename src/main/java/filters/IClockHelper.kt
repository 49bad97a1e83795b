package filters

/**
 * Dates and periods as the reports show them.
 */
typealias IClockHelper = app.clock.ClockHelper
