/*
 * Fills in analytics event properties for a location fix click by tagging the event with type
 * "locations_off".
 */
package com.braterel.obvivan.ui.main.home;

import app.analytics.EventProperties;

public final class LocationsOffEventSender extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function1 {
    /**
     * Holds no state, so one shared instance is reused for every event.
     */
    public static final LocationsOffEventSender INSTANCE = new LocationsOffEventSender(1);

    public LocationsOffEventSender(int arity) {
        super(arity);
    }

    @Override
    public final Object invoke(Object o) {
        EventProperties eventProperties = (EventProperties) o;
        eventProperties.put("type", "locations_off");
        return kotlin.Unit.INSTANCE;
    }
}
