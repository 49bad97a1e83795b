package periods

import app.base.AppHelpers
import com.braterel.obvivan.data.entities.report.ReportPeriodFilter
import org.joda.time.DateTime

/**
 * The first and the last instant of a report period, in the device's time zone: whole months,
 * quarters and years; a custom period from the start of its first day to the end of its last.
 */
fun dateRangeOf(filter: ReportPeriodFilter, now: DateTime = DateTime.now()): Pair<DateTime, DateTime> {
    val monthStart = now.withDayOfMonth(1).withTimeAtStartOfDay()
    val quarterStart = monthStart.withMonthOfYear((now.monthOfYear - 1) / 3 * 3 + 1)
    val yearStart = monthStart.withMonthOfYear(1)
    val (from, months) = when (filter) {
        is ReportPeriodFilter.CurrentMonth -> monthStart to 1
        is ReportPeriodFilter.PastMonth -> monthStart.minusMonths(1) to 1
        is ReportPeriodFilter.CurrentQuarter -> quarterStart to 3
        is ReportPeriodFilter.PastQuarter -> quarterStart.minusMonths(3) to 3
        is ReportPeriodFilter.CurrentYear -> yearStart to 12
        is ReportPeriodFilter.PastYear -> yearStart.minusYears(1) to 12
        // The date range picker's days are UTC midnights
        is ReportPeriodFilter.Custom -> return AppHelpers.dateTimeFromMillis(filter.startDate) to
            AppHelpers.dateTimeFromMillis(filter.endDate).plusDays(1).minusMillis(1)
    }
    return from to from.plusMonths(months).minusMillis(1)
}
