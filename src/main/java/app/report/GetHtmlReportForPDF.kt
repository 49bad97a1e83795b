package app.report

import android.content.Context
import app.clock.ClockHelper
import app.format.FormatDistance
import app.observer.ObserverWrapper
import app.price.PriceFormatter
import com.braterel.obvivan.data.entities.Vehicle
import com.braterel.obvivan.data.entities.report.ReportPeriodFilter
import com.braterel.obvivan.data.entities.Trip
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class GetHtmlReportForPDF(
    private val context: Context,
    private val dateFormatter: ClockHelper,
    private val amountFormatter: ClockHelper,
    private val addressFormatter: ObserverWrapper,
    private val tripCalculator: FormatDistance,
    private val pdfRenderer: PriceFormatter,
) {
    /**
     * Sorts by nickname in ascending order. compareValues puts a null nickname before any non-null
     * one.
     */
    class VehicleNameComparator : Comparator<Vehicle> {
        override fun compare(o1: Vehicle, o2: Vehicle): Int =
            compareValues(o1.nickname, o2.nickname)
    }
    
    /**
     * The HTML is built on the IO dispatcher. ReportBlock receives this instance as its host, so
     * it can use the formatters and context held here.
     */
    suspend operator fun invoke(
        reportPeriodFilter: ReportPeriodFilter,
        trips: List<Trip>
    ): String =
        withContext(
            Dispatchers.IO,
            ReportBlock(
                reportPeriodFilter = reportPeriodFilter,
                trips = trips,
                htmlReportHost = this,
            )
        )
}
