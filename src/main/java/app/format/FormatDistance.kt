/*
 * Converts whole-number distance values into kilometers or miles, depending on the metric setting
 * read from preferences, and returns them as text. The short unit label from FormatDistanceUnit
 * can be appended to that text. format handles a single value. formatList passes each converted
 * value through roundToTwoDecimals before adding it, then passes the sum through it again, so the
 * total is built from the per-item figures. All the work runs on Dispatchers.Default, so callers
 * must be inside a coroutine.
 */
package app.format

import app.format.DistanceConverter as ClockHelper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import settings.SettingsStore
import storage.SettingsPreferences
import app.format.DistanceConverter.Companion as AppUtils
import app.format.DistanceConverter as FragmentViewModels

class FormatDistance(
    private val milesConverter: ClockHelper,
    private val kilometersConverter: FragmentViewModels,
    private val unitFormatter: FormatDistanceUnit,
    preferences: SettingsPreferences
) {
    private val preferences: SettingsStore = preferences

    suspend fun format(
        value: Int,
        withUnit: Boolean = true
    ): String = withContext(Dispatchers.Default) {
        val distance = if (preferences.isMetricSystem()) {
            AppUtils.roundToTwoDecimals(kilometersConverter.toUnitValue(value.toDouble()))
        } else {
            AppUtils.roundToTwoDecimals(milesConverter.toUnitValue(value.toDouble()))
        }.toString()
        // When withUnit is false, the bare number string is returned; otherwise the label is
        // appended directly, with no space.
        if (!withUnit) return@withContext distance
        "$distance${unitFormatter.formatUnit(isShort = true)}"
    }

    suspend fun formatList(
        values: List<Int>,
        withUnit: Boolean
    ): String = withContext(Dispatchers.Default) {
        var total = 0.0
        for (value in values) {
            val roundedVal = if (preferences.isMetricSystem()) {
                AppUtils.roundToTwoDecimals(kilometersConverter.toUnitValue(value.toDouble()))
            } else {
                AppUtils.roundToTwoDecimals(milesConverter.toUnitValue(value.toDouble()))
            }

            total += roundedVal
        }

        // An empty list leaves total at 0.0, which is still rounded and formatted.
        val distance = AppUtils.roundToTwoDecimals(total).toString()

        if (!withUnit) return@withContext distance
        "$distance${unitFormatter.formatUnit(isShort = true)}"
    }

    // The total of the distances, the form the report's summary calls
    suspend fun formatTotal(values: List<Int>, withUnit: Boolean): String = formatList(values, withUnit)
}
