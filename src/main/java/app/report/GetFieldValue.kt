/*
 * Gives the cell value of one column for one trip. Text columns fall back to a placeholder when
 * the trip lacks a value, money columns become Double, and Distance is formatted without its unit.
 * The empty column gives an empty string, and any other name throws RuntimeException.
 */
package app.report

import android.content.Context
import app.clock.ClockHelper
import app.format.FormatDistance
import app.observer.ObserverWrapper
import com.braterel.obvivan.data.entities.Trip

class GetFieldValue(
    context: Context,
    private val formatter: ClockHelper,
    private val addressFormatter: ObserverWrapper,
    private val distanceCalculator: FormatDistance
) {
    suspend operator fun invoke(columnName: String, trip: Trip): Any {
        return when (columnName) {
            "Vehicle" -> (trip.vehicle?.nickname ?: " - ")
            "Purpose" -> (trip.purpose ?: "")
            "Classification" -> (trip.classification?.name ?: "Unclassified")
            "Value" -> trip.reimbursementValue.toDouble()
            "Date" -> formatter.formatDate(trip.startedAt)
            "Start address" -> addressFormatter.format(trip.startAddress)
            "End address" -> addressFormatter.format(trip.endAddress)
            "Distance" ->
                distanceCalculator.format(
                    trip.distance,
                    withUnit = false
                )

            "Parking" -> trip.parking.toDouble()
            "Tolls" -> trip.tolls.toDouble()
            "Total" ->
                trip.reimbursementValue
                    .plus(trip.parking)
                    .plus(trip.tolls)
                    .toDouble()

            "" -> ""
            else ->
                throw RuntimeException("Field $columnName is not supported")
        }
    }
}
