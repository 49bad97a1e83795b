/*
 * Renders the current period's trips to HTML, converts it to a PDF with generatePdf on the main
 * dispatcher, and in the completion callback re-enables the action button. Only when a file comes
 * back are analytics sent and FileImported emitted with its URI. While this runs, the button shows
 * a wait text and stays disabled.
 */
package com.braterel.obvivan.ui.main.reports

import android.print.PrintAttributes
import com.braterel.obvivan.R
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import pdf.generatePdf
import util.getFileUri

internal class SharePdfReportCoroutine(
    public val model: ReportsViewModel,
) {
    private object PdfAttributesConfigurer : (PrintAttributes.Builder) -> Unit {
        override fun invoke(builder: PrintAttributes.Builder) {
            builder.setMediaSize(PrintAttributes.MediaSize.ISO_A4.asLandscape())
        }
    }

    suspend operator fun invoke() {
        val uiState = model.uiState
        uiState.value = ReportsState.ActionButton(model.ctx.getString(R.string.text_please_wait), false)

        // The period and trips are read before HTML building, so the report matches the selection
        // at the moment of the click.
        val selectedPeriod = model.getCurrentPeriod()
        val trips = model.getTrips()
        val html = model.preferencesStore.buildReportHtml(
            selectedPeriod = selectedPeriod,
            trips = trips,
        )

        // The callback writes uiState and events, which are set from the main thread here.
        withContext(Dispatchers.Main) {
            model.ctx.generatePdf(
                html = html,
                fileName = ReportsViewModel.buildReportFileName(model, "pdf"),
                onFinished = { result: File? ->
                    model.uiState.value = ReportsState.ActionButton(
                        model.ctx.getString(R.string.text_all_share),
                        true,
                    )

                    if (result != null) {
                        model.analytics.sendEvent("reports_shared") { PdfFormatAnalytics.INSTANCE(this) }
                        val fileUri = getFileUri(model.ctx, result)
                        model.events.value = ReportsEvent.FileImported(fileUri)
                    }
                },
            )
        }
    }

}
