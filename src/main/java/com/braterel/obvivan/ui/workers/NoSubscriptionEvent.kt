/*
 * Adds failure properties to an analytics event when no subscription is stored.
 */
package com.braterel.obvivan.ui.workers

import app.analytics.EventProperties

internal object NoSubscriptionEvent : (EventProperties) -> Unit {
    override fun invoke(event: EventProperties) {
        event.put("success", false)
        event.put("reason", "no_subscription")
    }
}
