/*
 * Wraps the Amplitude client behind the shared analytics interface. setErrorHandler is the
 * initialization step: it sets up the shared client, runs the onInitialized callback and only then
 * stores the client in amplitude. Each property setter and sendEvent builds a small task and hands
 * it to runIfInitialized, which runs it only once amplitude is set. Calls made before a successful
 * setErrorHandler are therefore dropped, not queued. If initialization or the callback throws,
 * amplitude stays null and every later call is silently ignored.
 */
package app.analytics.providers;

import android.content.Context;

import com.amplitude.api.AmplitudeClient;
import com.amplitude.api.Identify;
import app.analytics.AnalyticsEvent;
import app.callbacks2.ActionLambda;
import app.lambdas.ErrorHandlerCallback;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class AmplitudeAnalytics extends BaseAnalytics {
    public final Context context;
    public final String apiKey;
    /**
     * Receives the initialized client before it is published in amplitude, so it can configure the
     * client before any event is sent.
     */
    public final Function1<AmplitudeClient, Unit> onInitialized;
    /**
     * Stays null until setErrorHandler finishes initialization; runIfInitialized reads it to
     * decide whether work runs at all.
     */
    public AmplitudeClient amplitude;

    /**
     * The ActionLambda is stored as the onInitialized callback, so it must be a Function1 taking
     * the client.
     */
    public AmplitudeAnalytics(Context context, String apiKey, ActionLambda actionLambda) {
        super();
        this.context = context;
        this.apiKey = apiKey;
        this.onInitialized = actionLambda;
    }

    @Override
    public void setUserProperty(final String key, final boolean value) {
        Intrinsics.checkNotNullParameter(key, "key");
        class AmplitudeSetBooleanPropertyTask extends Lambda implements Function0 {
            @Override
            public final Object invoke() {
                AmplitudeClient amplitude = AmplitudeAnalytics.this.amplitude;
                if (amplitude == null) {
                    // Throws UninitializedPropertyAccessException; runIfInitialized has already
                    // checked amplitude before invoking the task.
                    Intrinsics.throwUninitializedPropertyAccessException("instance");
                    throw null;
                }
                Identify identify = new Identify();
                Boolean valueOf = value;
                // The Object cast picks the general Identify.set overload, so the boxed Boolean is
                // sent as is.
                identify.set(key, (Object)valueOf);
                amplitude.identify(identify);
                return Unit.INSTANCE;
            }

            AmplitudeSetBooleanPropertyTask() {
                super(0);
            }
        }
        runIfInitialized(new AmplitudeSetBooleanPropertyTask());
    }

    @Override
    public void sendEvent(AnalyticsEvent event) {
        runIfInitialized(new AmplitudeTrackEventTask(event, this));
    }

    @Override
    public void setErrorHandler(Function1<? super Throwable, Unit> function) {
        Intrinsics.checkNotNullParameter(function, "errorHandler");
        try {
            AmplitudeClient instance = com.amplitude.api.Amplitude.getInstance();
            Context context = this.context;
            String apiKey = this.apiKey;
            // Initialization runs while holding the client's lock, because the client instance is
            // shared process-wide.
            synchronized(instance) {
                instance.initialize(context, apiKey);
            }
            this.onInitialized.invoke(instance);
            // Assigned only after the callback returns, so a throwing callback leaves the tracker
            // uninitialized and routes the error to the handler.
            this.amplitude = instance;
            ErrorHandlerCallback callback = new ErrorHandlerCallback(1, function);
            // The handler is wrapped in an ErrorHandlerCallback and registered as the client's log
            // callback.
            instance.setLogCallback(callback);
        } catch (Throwable throwable) {
            function.invoke(throwable);
        }
    }

    @Override
    public void setOnceUserProperty(final String key, final String value) {
        // Only value is checked here; key is passed to Identify unchecked.
        Intrinsics.checkNotNullParameter(value, "value");
        class AmplitudeSetOncePropertyTask extends Lambda implements Function0 {
            @Override
            public final Object invoke() {
                AmplitudeClient amplitude = AmplitudeAnalytics.this.amplitude;
                if (amplitude == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("instance");
                    throw null;
                }
                Identify identify = new Identify();
                String str = value;
                // setOnce keeps a property's first value, so a later call with a different value
                // leaves the stored one unchanged.
                identify.setOnce(key, (Object)str);
                amplitude.identify(identify);
                return Unit.INSTANCE;
            }

            AmplitudeSetOncePropertyTask() {
                super(0);
            }
        }
        runIfInitialized(new AmplitudeSetOncePropertyTask());
    }

    @Override
    public void setUserProperty(final String key, final String value) {
        Intrinsics.checkNotNullParameter(key, "key");
        Intrinsics.checkNotNullParameter(value, "value");
        class AmplitudeSetPropertyTask extends Lambda implements Function0 {
            @Override
            public final Object invoke() {
                AmplitudeClient amplitude = AmplitudeAnalytics.this.amplitude;
                if (amplitude == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("instance");
                    throw null;
                }
                Identify identify = new Identify();
                String str = value;
                identify.set(key, (Object)str);
                amplitude.identify(identify);
                return Unit.INSTANCE;
            }

            AmplitudeSetPropertyTask() {
                super(0);
            }
        }
        runIfInitialized(new AmplitudeSetPropertyTask());
    }

    /**
     * The value comes first and the key second, which is the reverse of the String and boolean
     * overloads.
     */
    @Override
    public void setUserProperty(final int value, final String key) {
        Intrinsics.checkNotNullParameter(key, "key");
        runIfInitialized(new SetIntTask(this, key, value));
    }

    @Override
    public void setOnceUserProperty(final int value, final String key) {
        // No null check on key here, unlike the int setUserProperty overload.
        runIfInitialized(new SetOnceIntTask(this, key, value));
    }

    public final void runIfInitialized(Function0<Unit> function0) {
        // Work is skipped rather than deferred when the client is not ready.
        if (this.amplitude != null) {
            function0.invoke();
        }
    }
}
