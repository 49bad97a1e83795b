package app.analytics.providers;

import G1.s_2;

import kotlin.Unit;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import x1.f_2;

/**
 * Records an int user property with "$setOnce", so a value already stored for this key is kept.
 * Key and value are fixed when the task is built.
 */
public final class SetOnceIntTask extends Lambda implements Function0 {
    public final AmplitudeAnalytics owner;
    public final String propertyName;
    public final int propertyValue;

    @Override
    public final Object invoke() {
        f_2 amplitude = owner.amplitude;
        if (amplitude == null) {
            Intrinsics.throwUninitializedPropertyAccessException("instance");
            throw null;
        }
        else {
            s_2 identify = new s_2(10);
            int value = propertyValue;
            String key = propertyName;
            identify.a("$setOnce", key, (Object)value);
            amplitude.c(identify);
            return Unit.INSTANCE;
        }
    }

    public SetOnceIntTask(AmplitudeAnalytics owner, String key, int value) {
        super(0);
        this.owner = owner;
        this.propertyName = key;
        this.propertyValue = value;
    }
}
