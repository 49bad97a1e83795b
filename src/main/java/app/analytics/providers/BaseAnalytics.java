/*
 * Gives default property setters that only check their arguments for null and otherwise do
 * nothing. A provider overrides the ones it supports, and any it leaves alone quietly drop the
 * property.
 */
package app.analytics.providers;

import app.analytics.AnalyticsListener;

import kotlin.jvm.internal.Intrinsics;

public abstract class BaseAnalytics implements AnalyticsListener {
    @Override
    public void setUserProperty(String key, boolean value) {
        Intrinsics.checkNotNullParameter(key, "key");
    }

    @Override
    public void setUserProperty(String key, String value) {
        Intrinsics.checkNotNullParameter(key, "key");
        Intrinsics.checkNotNullParameter(value, "value");
    }

    @Override
    public void setOnceUserProperty(String key, String value) {
        Intrinsics.checkNotNullParameter(value, "value");
    }

    /**
     * Checks nothing, not even key, so a null key passes through.
     */
    @Override
    public void setOnceUserProperty(int value, String key) {
    }

    @Override
    public void setUserProperty(int value, String key) {
        Intrinsics.checkNotNullParameter(key, "key");
    }
}
