/*
 * Renders the trips of a period as HTML for a PDF. invoke runs a ReportBlock on the IO dispatcher
 * with this object as its host, and the block reads the host's context and formatters while it
 * appends markup to one StringBuilder. Each text value passes through escape before it enters the
 * markup. The trip table reuses the newest-first order of the raw report, and the totals rows for
 * the whole list and for each vehicle all come from totalsRow.
 */
package app.report

import android.content.Context
import app.clock.ClockHelper
import app.format.FormatDistance
import app.observer.ObserverWrapper
import app.price.PriceFormatter
import com.braterel.obvivan.data.entities.Vehicle
import com.braterel.obvivan.data.entities.report.ReportPeriodFilter
import com.braterel.obvivan.data.entities.Trip
import com.braterel.obvivan.R
import com.braterel.obvivan.data.entities.report.ReportData
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import money.Money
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
     * Sorts vehicles by nickname, ascending, for the per-vehicle totals table.
     */
    class VehicleNameComparator : Comparator<Vehicle> {
        override fun compare(o1: Vehicle, o2: Vehicle): Int =
            compareValues(o1.nickname, o2.nickname)
    }

    /**
     * The report as XHTML for generatePdf: the period, one table with a row a trip (newest first,
     * the columns of ReportData.FIELDS) and the totals row, then the totals by vehicle. A nested
     * class, as it reads the host's formatters.
     */
    class ReportBlock(
        private val reportPeriodFilter: ReportPeriodFilter,
        private val trips: List<Trip>,
        private val htmlReportHost: GetHtmlReportForPDF,
    ) : suspend (CoroutineScope) -> String {
        override suspend fun invoke(scope: CoroutineScope): String = with(htmlReportHost) {
            val html = StringBuilder()
            html.append("<html><head><style>")
            html.append("@page { size: A4 landscape; margin: 12mm; } body { font-family: sans-serif; font-size: 9pt; }")
            html.append(" table { border-collapse: collapse; width: 100%; } td, th { border: 1px solid #999; padding: 3px; }")
            html.append("</style></head><body>")
            html.append("<h1>").append(escape(context.getString(R.string.report_pdf_title))).append("</h1>")
            html.append("<p>").append(escape(amountFormatter.formatPeriod(reportPeriodFilter))).append("</p>")
            html.append("<table><tr>")
            // The empty-named field gets no header here. The trip cells below are written in a
            // fixed order, so they sit under the right headers only while the non-empty FIELDS are
            // these same eleven columns in that order.
            ReportData.FIELDS.filter { it.isNotEmpty() }.forEach { html.append("<th>").append(escape(it)).append("</th>") }
            html.append("</tr>")
            trips.sortedWith(GenerateRawReportData.TripStartedAtComparator()).forEach { trip ->
                html.append("<tr>")
                cell(html, dateFormatter.formatDate(trip.startedAt))
                cell(html, trip.classification?.name ?: "Unclassified")
                cell(html, trip.purpose ?: "")
                cell(html, addressFormatter.format(trip.startAddress))
                cell(html, addressFormatter.format(trip.endAddress))
                cell(html, trip.vehicle?.nickname ?: " - ")
                // Unlike the raw report data, distances here carry their unit.
                cell(html, tripCalculator.format(trip.distance, withUnit = true))
                cell(html, pdfRenderer.format(trip.reimbursementValue))
                cell(html, pdfRenderer.format(trip.parking))
                cell(html, pdfRenderer.format(trip.tolls))
                cell(html, pdfRenderer.format(trip.reimbursementValue + trip.parking + trip.tolls))
                html.append("</tr>")
            }
            // The label and 5 blank cells fill the first six columns. The distance and four money
            // cells follow, making 11 cells, the width of a trip row.
            totalsRow(html, "Total", trips, 5)
            html.append("</table>")
            // Totals by vehicle, vehicles by nickname; trips without a vehicle last
            val byVehicle = trips.groupBy { it.vehicle?.id }
            // distinctBy keeps one entry per vehicle id, so a vehicle used on many trips gets one
            // row.
            val vehicles = trips.mapNotNull { it.vehicle }.distinctBy { it.id }.sortedWith(VehicleNameComparator())
            html.append("<h2>Vehicles</h2><table>")
            // With no blanks, each row has six cells: name, distance, value, parking, tolls and
            // total; this table has no header row.
            vehicles.forEach { vehicle -> totalsRow(html, vehicle.nickname, byVehicle[vehicle.id].orEmpty(), 0) }
            // Only written when some trip has no vehicle, and always after the named vehicles.
            byVehicle[null]?.let { totalsRow(html, " - ", it, 0) }
            html.append("</table></body></html>")
            html.toString()
        }

        /**
         * Sums each amount over rows starting from zero, so an empty list gives zero totals. It is
         * declared on the host type so it can reach tripCalculator and pdfRenderer.
         */
        private suspend fun GetHtmlReportForPDF.totalsRow(html: StringBuilder, label: String, rows: List<Trip>, blanks: Int) {
            val value = rows.fold(Money(0)) { sum, trip -> sum + trip.reimbursementValue }
            val parking = rows.fold(Money(0)) { sum, trip -> sum + trip.parking }
            val tolls = rows.fold(Money(0)) { sum, trip -> sum + trip.tolls }
            html.append("<tr>")
            cell(html, label)
            repeat(blanks) { cell(html, "") }
            cell(html, tripCalculator.formatList(rows.map { it.distance }, withUnit = true))
            cell(html, pdfRenderer.format(value))
            cell(html, pdfRenderer.format(parking))
            cell(html, pdfRenderer.format(tolls))
            cell(html, pdfRenderer.format(value + parking + tolls))
            html.append("</tr>")
        }

        private fun cell(html: StringBuilder, text: String) {
            html.append("<td>").append(escape(text)).append("</td>")
        }

        /**
         * & is replaced first, so the & in entities added by the later replacements is not escaped
         * again; e.g. a<b becomes a&lt;b.
         */
        private fun escape(text: String): String =
            text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;")
    }
    
    /**
     * The HTML is built on the IO dispatcher. ReportBlock receives this instance as its host, so
     * it can use the formatters and context held here.
     */
    // The form the PDF export calls
    suspend fun buildReportHtml(selectedPeriod: ReportPeriodFilter, trips: List<Trip>): String = invoke(selectedPeriod, trips)

    /**
     * ReportBlock is itself the suspend block handed to withContext, so its invoke runs on the IO
     * dispatcher and its string is returned.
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
