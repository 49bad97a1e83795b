package com.braterel.obvivan.ui.main.home;

import app.analytics.EventProperties;

/**
 * Tags the shared fix-click event with type "battery". It holds no state, so one instance is
 * enough.
 */
public final class BatteryEventSender extends v7.k_2 implements u7.l_2 {
    public static final BatteryEventSender INSTANCE = new BatteryEventSender(1);

    public BatteryEventSender(int arity) {
        super(arity);
    }

    @Override
    public final Object k(Object o) {
        EventProperties eventProperties = (EventProperties) o;
        eventProperties.put("type", "battery");
        return h7.r_2.a;
    }
}
