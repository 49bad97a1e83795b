/*
 * Fills in analytics event properties for a battery fix click by tagging the event with type
 * "battery", then returns Unit.
 */
package com.braterel.obvivan.ui.main.home;

import app.analytics.EventProperties;

public final class BatteryEventSender extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function1 {
    /**
     * Holds no state, so one shared instance serves every call.
     */
    public static final BatteryEventSender INSTANCE = new BatteryEventSender(1);

    public BatteryEventSender(int arity) {
        super(arity);
    }

    @Override
    public final Object invoke(Object o) {
        EventProperties eventProperties = (EventProperties) o;
        eventProperties.put("type", "battery");
        return kotlin.Unit.INSTANCE;
    }
}
