/*
 * Properties builder for analytics events that adds type=permissions to the given EventProperties.
 * ErrorFixClickAction passes the shared INSTANCE to trackEvent.
 */
package com.braterel.obvivan.ui.main.home;

import app.analytics.EventProperties;

public final class SendPermissionsEvent extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function1 {
    public static final SendPermissionsEvent INSTANCE = new SendPermissionsEvent(1);

    public SendPermissionsEvent(int arity) {
        super(arity);
    }

    @Override
    public final Object invoke(Object obj) {
        EventProperties eventProperties = (EventProperties) obj;
        // Fails fast on a null receiver, before put is reached.
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(eventProperties, "$this$sendEvent");
        eventProperties.put("type", "permissions");
        return kotlin.Unit.INSTANCE;
    }
}
