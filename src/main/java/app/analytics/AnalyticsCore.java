/*
 * Fans analytics calls out to a list of AnalyticsListener objects and logs each call through
 * Timber first. trackEvent runs a caller-supplied lambda on a new EventProperties. It then adds a
 * first_event flag, derived from a per-name marker in the "analytics" SharedPreferences, and gives
 * each listener a new AnalyticsEvent. The user-property methods forward key and value to every
 * listener; only the int overload of setUserProperty also stores the value in those preferences.
 * Every forwarding method returns before notifying anyone when disabled is set.
 */
package app.analytics;

import android.content.Context;
import android.content.SharedPreferences;

import errors.DefaultErrorHandler;

import kotlin.Unit;

import java.util.List;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Intrinsics;

import timber.log.Timber;

/**
 * Sends analytics events and user properties to the registered listeners
 */
public final class AnalyticsCore {
    /**
     * Iterated in list order for every call.
     */
    public final List<AnalyticsListener> analyticsListeners;
    public final Context context;
    public final String instanceName;
    public final boolean disabled;
    public final Function1<Throwable, Unit> errorLogger;
    /**
     * Holds both the "is_first_" markers and int user properties, under their raw keys.
     */
    public final SharedPreferences preferences;

    public AnalyticsCore(Context context, List<AnalyticsListener> analyticsListeners, String instanceName) {
        this.context = context;
        this.analyticsListeners = analyticsListeners;
        this.instanceName = instanceName;
        this.disabled = false;
        this.errorLogger = DefaultErrorHandler.INSTANCE;
        // Mode 0 is Context.MODE_PRIVATE.
        SharedPreferences sharedPreferences = context.getSharedPreferences("analytics", 0);
        Intrinsics.checkNotNullExpressionValue(sharedPreferences, "ctx.getSharedPreferences…ontext.MODE_PRIVATE\n    )");
        this.preferences = sharedPreferences;
    }

    /**
     * The event name is not null-checked; a null name makes concat throw NullPointerException.
     */
    public final void trackEvent(String str, Function1<? super EventProperties, Unit> function1) {
        Intrinsics.checkNotNullParameter(function1, "prop");
        EventProperties props = new EventProperties();
        // The lambda runs before first_event is added, so any first_event it sets is overwritten.
        function1.invoke(props);
        String concat = "is_first_".concat(str);
        // Example: the event "open" uses key "is_first_open". The first call reads false and sends
        // first_event=true; later calls read true and send false.
        boolean z = this.preferences.getBoolean(concat, false);
        SharedPreferences.Editor editor = this.preferences.edit();
        Intrinsics.checkNotNullExpressionValue(editor, "editor");
        // The marker is saved before the disabled check, so it is set even when nothing is sent.
        // apply writes asynchronously.
        editor.putBoolean(concat, true);
        editor.apply();
        props.put("first_event", !z);
        Timber.Forest.d("sendEvent. event: " + str + ", props: " + props);
        if (this.disabled) {
            return;
        }
        for (AnalyticsListener analyticsListener : this.analyticsListeners) {
            // Each listener gets its own AnalyticsEvent, but all of them share one
            // EventProperties, so a change made by one listener is seen by the next.
            analyticsListener.sendEvent(new AnalyticsEvent(str, props));
        }
    }

    /**
     * The value comes before the key, matching the listener's int overloads.
     */
    public final void setOnceUserProperty(int i, String str) {
        Timber.Forest.d("setOnceUserProperty. key: " + str + ", value: " + i);
        if (this.disabled) {
            return;
        }
        for (AnalyticsListener analyticsListener : this.analyticsListeners) {
            analyticsListener.setOnceUserProperty(i, str);
        }
    }

    /**
     * Unlike setUserProperty, the key is not null-checked here.
     */
    public final void setOnceUserProperty(String str, String str2) {
        Intrinsics.checkNotNullParameter(str2, "value");
        Timber.Forest.d("setOnceUserProperty. key: " + str + ", value: " + str2);
        if (this.disabled) {
            return;
        }
        for (AnalyticsListener analyticsListener : this.analyticsListeners) {
            analyticsListener.setOnceUserProperty(str, str2);
        }
    }

    public final void setUserProperty(int i, String str) {
        Intrinsics.checkNotNullParameter(str, "key");
        Timber.Forest.d("setUserProperty. key: " + str + ", value: " + i);
        if (this.disabled) {
            return;
        }
        for (AnalyticsListener analyticsListener : this.analyticsListeners) {
            analyticsListener.setUserProperty(i, str);
        }
        // Stored only after the listeners run and only when not disabled. The key shares its
        // namespace with the first-event markers.
        SharedPreferences.Editor editor = this.preferences.edit();
        Intrinsics.checkNotNullExpressionValue(editor, "editor");
        editor.putInt(str, i);
        editor.apply();
    }

    public final void setUserProperty(String str, String str2) {
        Intrinsics.checkNotNullParameter(str, "key");
        Intrinsics.checkNotNullParameter(str2, "value");
        Timber.Forest.d("setUserProperty. key: " + str + ", value: " + str2);
        if (this.disabled) {
            return;
        }
        for (AnalyticsListener analyticsListener : this.analyticsListeners) {
            analyticsListener.setUserProperty(str, str2);
        }
    }

    public final void setUserProperty(String str, boolean z) {
        Intrinsics.checkNotNullParameter(str, "key");
        Timber.Forest.d("setUserProperty. key: " + str + ", value: " + z);
        if (this.disabled) {
            return;
        }
        for (AnalyticsListener analyticsListener : this.analyticsListeners) {
            analyticsListener.setUserProperty(str, z);
        }
    }

    /**
     * An event with no properties of its own.
     */
    public final void trackEvent(String str) {
        // NoOpPropertiesLambda adds nothing, so the event carries only first_event.
        trackEvent(str, NoOpPropertiesLambda.INSTANCE);
    }

    public AnalyticsCore() {
        throw null;
    }
}
