package settings

/**
 * The report's rows for the CSV export.
 */
typealias ISettingsRepository = app.report.GenerateRawReportData
