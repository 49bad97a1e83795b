package app.clock

import com.braterel.obvivan.data.entities.report.ReportPeriodFilter
import org.joda.time.DateTime
import periods.dateRangeOf
import org.joda.time.format.DateTimeFormat

/**
 * Dates as the report shows them: a trip's date and time, and the span of a report period.
 */
class ClockHelper {

    fun formatDate(dateTime: DateTime): String = DATE_TIME.print(dateTime)

    fun formatPeriod(period: ReportPeriodFilter): String {
        val (from, until) = dateRangeOf(period)
        return DATE.print(from) + " - " + DATE.print(until)
    }

    companion object {
        private val DATE_TIME = DateTimeFormat.forPattern("yyyy-MM-dd HH:mm")
        private val DATE = DateTimeFormat.forPattern("MMM d, yyyy")
    }
}
