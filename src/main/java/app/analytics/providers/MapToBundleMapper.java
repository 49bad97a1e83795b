/*
 * Converts a property map into an Android Bundle, one entry per key. Values of type String,
 * Integer, Boolean, Long, Float or Double are stored with the matching typed put. Any other value,
 * null included, is skipped. For example {"a":1,"b":2L,"c":null} gives a Bundle with int a=1 and
 * long b=2, and no c.
 */
package app.analytics.providers;

import android.os.Bundle;

import java.util.Map;
import java.util.Set;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class MapToBundleMapper extends Lambda implements Function1 {
    public static final MapToBundleMapper INSTANCE;

    @Override
    public final Object invoke(Object p1) {
        Map map = (Map)p1;
        // Keys are cast to String in each branch, so a non-String key with a supported value
        // throws ClassCastException.
        Intrinsics.checkNotNullParameter(map, "it");
        Bundle bundle = new Bundle();
        for (Map.Entry entry : (Set<Map.Entry>) map.entrySet()) {
            Object value = entry.getValue();
            if (value instanceof String) {
                bundle.putString((String) entry.getKey(), (String)value);
            }
            else if (value instanceof Integer) {
                bundle.putInt((String) entry.getKey(), (int)value);
            }
            else if (value instanceof Boolean) {
                bundle.putBoolean((String) entry.getKey(), (boolean)value);
            }
            else if (value instanceof Long) {
                bundle.putLong((String) entry.getKey(), (long)value);
            }
            else if (value instanceof Float) {
                bundle.putFloat((String) entry.getKey(), (float)value);
            }
            else if (value instanceof Double) {
                bundle.putDouble((String) entry.getKey(), (double)value);
            }
        }
        return bundle;
    }

    public MapToBundleMapper(int arity) {
        super(arity);
    }

    static {
        // One shared instance with arity 1, since the mapper holds no state.
        INSTANCE = new MapToBundleMapper(1);
    }
}
