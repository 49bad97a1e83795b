package app.analytics;

import core.r_2;

import u7.l_2;

/**
 * Receives analytics events and user properties
 */
public interface AnalyticsListener {
    void sendEvent(AnalyticsEvent analyticEvent);

    void setErrorHandler(l_2<? super Throwable, r_2> handler);

    void setOnceUserProperty(String key, String value);
    /**
     * The int overloads take the value before the key, unlike the String and boolean overloads.
     */
    void setOnceUserProperty(int value, String key);
    void setUserProperty(String key, String value);
    void setUserProperty(int value, String key);
    void setUserProperty(String key, boolean value);
}
