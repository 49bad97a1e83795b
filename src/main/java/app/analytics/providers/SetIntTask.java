/*
 * Sets one integer user property on Amplitude through an Identify set operation.
 * AmplitudeAnalytics creates it and runs it through runIfInitialized, so the client is normally
 * present when it runs. A later set on the same key replaces the stored value, unlike
 * SetOnceIntTask.
 */
package app.analytics.providers;

import com.amplitude.api.AmplitudeClient;
import com.amplitude.api.Identify;

import kotlin.Unit;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class SetIntTask extends Lambda implements Function0 {
    public final AmplitudeAnalytics owner;
    public final String propertyName;
    public final int propertyValue;

    @Override
    public final Object invoke() {
        AmplitudeClient amplitude = owner.amplitude;
        if (amplitude == null) {
            Intrinsics.throwUninitializedPropertyAccessException("instance");
            throw null;
        }
        else {
            Identify identify = new Identify();
            int value = propertyValue;
            String key = propertyName;
            // Casting to Object boxes the int and picks the general Identify.set overload.
            identify.set(key, (Object)value);
            amplitude.identify(identify);
            return Unit.INSTANCE;
        }
    }

    public SetIntTask(AmplitudeAnalytics owner, String key, int value) {
        super(0);
        this.owner = owner;
        this.propertyName = key;
        this.propertyValue = value;
    }
}
