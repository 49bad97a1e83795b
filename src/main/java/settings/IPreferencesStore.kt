package settings

/**
 * The report's HTML for the PDF export.
 */
typealias IPreferencesStore = app.report.GetHtmlReportForPDF
