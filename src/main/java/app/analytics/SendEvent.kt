package app.analytics

/**
 * Sends one analytics event whose properties [properties] fills in: the form the app's screens,
 * workers and receivers call ([AnalyticsCore.trackEvent] does the sending).
 */
fun AnalyticsCore.sendEvent(name: String, properties: EventProperties.() -> Unit = {}) =
    trackEvent(name, properties)
