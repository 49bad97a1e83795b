/*
 * Fills in analytics event properties for a notifications fix click by tagging the event with type
 * "notifications".
 */
package com.braterel.obvivan.ui.main.home;

import app.analytics.EventProperties;

public final class NotificationsEventSender extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function1 {
    /**
     * Holds no state, so one shared instance serves every tracking call.
     */
    public static final NotificationsEventSender INSTANCE = new NotificationsEventSender(1);

    public NotificationsEventSender(int arity) {
        super(arity);
    }

    @Override
    public final Object invoke(Object o) {
        EventProperties eventProperties = (EventProperties) o;
        eventProperties.put("type", "notifications");
        return kotlin.Unit.INSTANCE;
    }
}
