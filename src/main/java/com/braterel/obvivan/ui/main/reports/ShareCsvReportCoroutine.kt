/*
 * Builds a CSV from the view model's trips, writes it into the cache directory and emits
 * FileImported with a shareable URI. The action button is disabled with a wait text first and
 * re-enabled with the share text at the end, whether or not the file could be written.
 */
package com.braterel.obvivan.ui.main.reports

import com.braterel.obvivan.R
import java.io.File
import app.report.CsvCellFormatter
import util.getFileUri

internal class ShareCsvReportCoroutine(
    public val model: ReportsViewModel,
) {
    suspend operator fun invoke() {
        val uiState = model.uiState
        uiState.value = ReportsState.ActionButton(model.ctx.getString(R.string.text_please_wait), false)

        val trips = model.getTrips()
        val data = model.settingsRepository.generateReportData(trips)

        // One CSV line per report row
        val text = buildString {
            data.items.forEach { row ->
                val str = row.joinToString(",", transform = CsvCellFormatter)
                append(str).append('\n')
            }
        }

        val exportFile = File(
            model.ctx.cacheDir,
            ReportsViewModel.buildReportFileName(model, "csv"),
        )

        // An existing file is overwritten; if createNewFile returns false, nothing is written,
        // tracked or emitted.
        if (exportFile.exists() || exportFile.createNewFile()) {
            exportFile.outputStream().use { outputStream ->
                outputStream.write(text.toByteArray())
            }
            model.analytics.sendEvent("reports_shared") {
                put("format", "csv")
            }
            val fileUri = getFileUri(model.ctx, exportFile)
            model.events.value = ReportsEvent.FileImported(fileUri)
        }

        uiState.value = ReportsState.ActionButton(
            model.ctx.getString(R.string.text_all_share),
            true,
        )
    }
}
