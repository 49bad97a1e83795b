package analytics

/**
 * The analytics the reports send their events to.
 */
typealias IAnalytics = app.analytics.AnalyticsCore
