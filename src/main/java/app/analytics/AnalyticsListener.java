/*
 * The contract AnalyticsCore fans out to. The int overloads take the value before the key, unlike
 * the String and boolean ones.
 */
package app.analytics;

import kotlin.Unit;

import kotlin.jvm.functions.Function1;

/**
 * Receives analytics events and user properties
 */
public interface AnalyticsListener {
    void sendEvent(AnalyticsEvent analyticEvent);

    void setErrorHandler(Function1<? super Throwable, Unit> handler);

    void setOnceUserProperty(String key, String value);
    void setOnceUserProperty(int value, String key);
    void setUserProperty(String key, String value);
    void setUserProperty(int value, String key);
    void setUserProperty(String key, boolean value);
}
