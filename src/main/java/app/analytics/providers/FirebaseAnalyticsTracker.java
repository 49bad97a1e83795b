/*
 * Sends events and user properties to Firebase Analytics. setErrorHandler is the initialization
 * step: it fetches the instance for the stored context and stores it in firebase. Each operation
 * builds a local task and runs it only if firebase is already set, so calls made before
 * initialization are dropped. Int and boolean properties are turned into strings and pass through
 * the String setter. The two setOnceUserProperty overloads are not overridden, so they do nothing
 * here.
 */
package app.analytics.providers;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;

import app.analytics.AnalyticsEvent;

import com.google.firebase.analytics.FirebaseAnalytics;

import kotlin.Unit;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class FirebaseAnalyticsTracker extends BaseAnalytics {
    public final Context context;
    /**
     * Null until setErrorHandler succeeds; each task reads it when invoked.
     */
    public com.google.firebase.analytics.FirebaseAnalytics firebase;

    @Override
    public final void setUserProperty(final String key, final String value) {
        Intrinsics.checkNotNullParameter(key, "key");
        Intrinsics.checkNotNullParameter(value, "value");
        class FirebaseSetPropertyTask extends Lambda implements Function0 {
            @Override
            public final Object invoke() {
                final FirebaseAnalytics firebase = FirebaseAnalyticsTracker.this.firebase;
                if (firebase == null) {
                    // Throws UninitializedPropertyAccessException; the caller has already checked
                    // firebase before invoking the task.
                    Intrinsics.throwUninitializedPropertyAccessException("instance");
                    throw null;
                }
                firebase.setUserProperty(key, value);
                return Unit.INSTANCE;
            }

            FirebaseSetPropertyTask() {
                super(0);
            }
        }
        final FirebaseSetPropertyTask firebaseSetPropertyTask = new FirebaseSetPropertyTask();
        if (this.firebase != null) {
            firebaseSetPropertyTask.invoke();
        }
    }

    @Override
    public final void sendEvent(final AnalyticsEvent analyticsEvent) {
        class FirebaseTrackEventTask extends Lambda implements Function0 {
            @Override
            public final Object invoke() {
                final FirebaseAnalytics firebase = FirebaseAnalyticsTracker.this.firebase;
                if (firebase == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("instance");
                    throw null;
                }
                final String name = analyticsEvent.name;
                // Properties whose values are not of a type MapToBundleMapper handles are left out
                // of the Bundle and never reach Firebase.
                final Bundle invoke = (Bundle) MapToBundleMapper.INSTANCE.invoke(analyticsEvent.properties.values);
                firebase.logEvent(name, invoke);
                return Unit.INSTANCE;
            }

            FirebaseTrackEventTask() {
                super(0);
            }
        }
        final FirebaseTrackEventTask firebaseTrackEventTask = new FirebaseTrackEventTask();
        // The check is repeated inline here instead of going through a shared helper like
        // runIfInitialized.
        if (this.firebase != null) {
            firebaseTrackEventTask.invoke();
        }
    }

    @Override
    public final void setUserProperty(final int value, final String key) {
        Intrinsics.checkNotNullParameter(key, "key");
        // The value is sent as text, e.g. 42 becomes "42".
        this.setUserProperty(key, String.valueOf(value));
    }

    @Override
    public final void setUserProperty(final String key, final boolean value) {
        Intrinsics.checkNotNullParameter(key, "key");
        // The value is sent as text, e.g. true becomes "true".
        this.setUserProperty(key, String.valueOf(value));
    }

    @SuppressLint({ "MissingPermission" })
    @Override
    public final void setErrorHandler(final Function1<? super Throwable, Unit> function) {
        Intrinsics.checkNotNullParameter(function, "errorHandler");
        try {
            final FirebaseAnalytics instance = com.google.firebase.analytics.FirebaseAnalytics.getInstance(this.context);
            Intrinsics.checkNotNullExpressionValue(instance, "getInstance(ctx)");
            // A failure in getInstance leaves firebase null and routes the error to the handler.
            this.firebase = instance;
        }
        catch (Throwable throwable) {
            function.invoke(throwable);
        }
    }

    public FirebaseAnalyticsTracker(final Context context) {
        super();
        Intrinsics.checkNotNullParameter(context, "ctx");
        this.context = context;
    }
}
