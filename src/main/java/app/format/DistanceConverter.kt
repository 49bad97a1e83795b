package app.format

import java.math.BigDecimal

/**
 * Turns a distance in meters into the display unit (kilometers or miles) and rounds the figures
 * FormatDistance shows.
 */
class DistanceConverter(private val metersPerUnit: Double) {

    fun toUnitValue(meters: Double): Double = meters / metersPerUnit

    companion object {
        val KILOMETERS = DistanceConverter(1000.0)
        val MILES = DistanceConverter(1609.0)

        // Half-up to two decimals, trailing zeros dropped: 12.345 -> 12.35, 12.0 -> 12.0
        fun roundToTwoDecimals(value: Double): Double =
            BigDecimal(value.toString()).setScale(2, java.math.RoundingMode.HALF_UP).toDouble()
    }
}
