/*
 * Chooses the reports event from the boolean model.clock() returns: true emits
 * ClassificationFilterCleared, false emits RefreshRequested.
 */
package com.braterel.obvivan.ui.main.reports

internal class ShareReportClickedCoroutine(
    public val model: ReportsViewModel,
) {
    suspend operator fun invoke() {
        val booleanValue = model.clock()
        if (booleanValue) {
            model.events.value = ReportsEvent.ClassificationFilterCleared.INSTANCE
        } else if (!booleanValue) {
            model.events.value = ReportsEvent.RefreshRequested.INSTANCE
        }
    }
}
