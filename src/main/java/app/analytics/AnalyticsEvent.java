/*
 * Pairs an event name with its EventProperties and is passed from AnalyticsCore.trackEvent to
 * listeners. equals compares both fields. hashCode agrees with equals because EventProperties
 * compares by the same map.
 */
package app.analytics;

import kotlin.jvm.internal.Intrinsics;

public final class AnalyticsEvent {
    public final String name;
    public final EventProperties properties;

    public AnalyticsEvent(String event, EventProperties properties) {
        this.name = event;
        this.properties = properties;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof AnalyticsEvent)) {
            return false;
        }
        AnalyticsEvent analyticEvent = (AnalyticsEvent) other;
        if (!Intrinsics.areEqual(name, analyticEvent.name)) {
            return false;
        }
        if (!Intrinsics.areEqual(properties, analyticEvent.properties)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // Example: name hash 2 and map hash 5 give 2*31+5 = 67. A null name throws here.
        return properties.values.hashCode() + (name.hashCode() * 31);
    }

    @Override
    public final String toString() {
        return "AnalyticEvent(event=" + name + ", properties=" + properties + ")";
    }
}
