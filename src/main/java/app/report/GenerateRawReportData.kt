/*
 * Turns a list of trips into the table rows of a ReportData. There is a header row naming each
 * column of ReportData.FIELDS with its unit, then one row per trip, newest first, with cells from
 * GetFieldValue, then a blank row and a totals row. The distance total comes from
 * FormatDistanceListCoroutine run on the IO dispatcher, while the money totals are summed here.
 * generateReportData and invoke give the same result.
 */
package app.report

import app.format.FormatDistance
import app.format.FormatDistanceListCoroutine
import app.format.FormatDistanceUnit
import money.Money
import com.braterel.obvivan.data.entities.Trip
import com.braterel.obvivan.data.entities.report.ReportData
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class GenerateRawReportData(
    private val fieldValue: GetFieldValue,
    private val tripCalculator: FormatDistance,
    private val tripDistance: FormatDistanceUnit
) {
    /**
     * Orders trips by startedAt in reverse, so the newest trip comes first; the PDF report uses
     * this order too.
     */
    class TripStartedAtComparator : Comparator<Trip> {
        override fun compare(o1: Trip, o2: Trip): Int =
            compareValues(o2.startedAt, o1.startedAt)
    }
    
    // The form the CSV export calls
    suspend fun generateReportData(trips: List<Trip>): ReportData = invoke(trips)

    suspend operator fun invoke(trips: List<Trip>): ReportData {
        return ReportData(
            items = buildList {
                // Header row, with units on the distance and money columns
                val rowValues = mutableListOf<Any>()
                // Distance gets its unit from formatUnit, the four money columns get ($), and
                // every other field, the empty one included, keeps its name.
                ReportData.FIELDS.forEach { field ->
                    rowValues.add(
                        when (field) {
                            "Distance" ->
                                "Distance (${
                                    tripDistance.formatUnit(true)
                                })"

                            "Parking",
                            "Value",
                            "Tolls",
                            "Total" ->
                                "$field ($)"

                            else ->
                                field
                        }
                    )
                }
                add(rowValues)
                // Each trip row maps every field in FIELDS order, so its cells line up with the
                // header.
                trips.sortedWith(TripStartedAtComparator()).forEach { trip ->
                    add(ArrayList(ReportData.FIELDS.map { field -> fieldValue.invoke(field, trip) }))
                }
                // Blank separator row before the totals
                add(ArrayList(ReportData.FIELDS.map { _ -> "" }))
                // Passes all trip distances with false to FormatDistanceListCoroutine; its result
                // fills the Distance cell of the totals row.
                val distancesAmount =
                    withContext(
                        Dispatchers.IO,
                        FormatDistanceListCoroutine(
                            trips.map { it.distance },
                            false, tripCalculator
                        )
                    )
                // Each sum starts at zero, so an empty trip list gives 0.0 in every money total.
                var reimbursementValueAmount = Money(0)
                trips.forEach { trip -> reimbursementValueAmount += trip.reimbursementValue }
                var parkingAmount = Money(0)
                trips.forEach { trip -> parkingAmount += trip.parking }
                var tollsAmount = Money(0)
                trips.forEach { trip -> tollsAmount += trip.tolls }
                // The column with an empty name carries the Total label and the text columns stay
                // blank. Total is value plus parking plus tolls, e.g. 40 + 5 + 3 = 48. A field
                // with no case here throws, so a new entry in FIELDS needs a case in this when and
                // in GetFieldValue.
                add(
                    ArrayList(
                        ReportData.FIELDS.map { field ->
                            when (field) {
                                "Total" ->
                                    (reimbursementValueAmount + parkingAmount + tollsAmount).toDouble()

                                "Parking" ->
                                    parkingAmount.toDouble()

                                "Tolls" ->
                                    tollsAmount.toDouble()

                                "Value" ->
                                    reimbursementValueAmount.toDouble()

                                "Vehicle",
                                "Purpose",
                                "Classification",
                                "Date",
                                "End address",
                                "Start address" ->
                                    ""

                                "" ->
                                    "Total"

                                "Distance" ->
                                    distancesAmount

                                else ->
                                    throw RuntimeException("Field $field is not supported")
                            }
                        }
                    )
                )
            }
        )
    }
}
