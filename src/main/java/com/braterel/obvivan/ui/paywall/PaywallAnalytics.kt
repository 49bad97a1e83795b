package com.braterel.obvivan.ui.paywall

import app.analytics.AnalyticsCore
import app.analytics.EventProperties

/**
 * Sends [name] with the properties one of the paywalls' property lambdas (SoftPaywallAnalytics,
 * NoClassificationsAnalytics, FreeTrialAnalytics: Java lambdas over EventProperties) fills in.
 */
@Suppress("UNCHECKED_CAST")
internal fun AnalyticsCore.trackEvent(name: String, properties: Function1<*, *>) =
    trackEvent(name, properties as Function1<EventProperties, Unit>)

/** [PaywallFragment.getAnalytics] read as a property, as the no-classifications paywall reads it. */
internal val PaywallFragment.analytics: AnalyticsCore get() = getAnalytics()

/** The paywall's billing view model, under the name the soft paywall reads. */
internal val PaywallFragment.billingViewModel get() = getBillingViewModel()
