/*
 * Marks an analytics event as successful by setting "success" to true.
 */
package com.braterel.obvivan.ui.workers

import app.analytics.EventProperties

internal object SubscriptionSentEvent : (EventProperties) -> Unit {
    override fun invoke(event: EventProperties) {
        event.put("success", true)
    }
}
