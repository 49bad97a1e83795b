/*
 * An insertion-ordered map of event properties. put stores a null value as the string "null", and
 * a repeated key keeps its first position. equals, hashCode and toString delegate to the map;
 * valuesAlias is the same map object.
 */
package app.analytics;

import java.util.LinkedHashMap;

import kotlin.jvm.internal.Intrinsics;

public final class EventProperties {
    public final LinkedHashMap values  = new LinkedHashMap();

    public final LinkedHashMap valuesAlias = values;

    public final void put(String key, Object value) {
        if (value == null) {
            value = "null";
        }
        values.put(key, value);
    }

    @Override
    public final boolean equals(Object other) {
        if (other instanceof EventProperties) {
            EventProperties other2 = (EventProperties) other;
            return Intrinsics.areEqual(other2.values, this.values);
        }
        return false;
    }

    @Override
    public final int hashCode() {
        return values.hashCode();
    }

    @Override
    public final String toString() {
        return values.toString();
    }
}
