package app.base;

/**
 * Zero-argument function whose invoke() returns FirebaseCrashlytics.getInstance(). CrashlyticsTree uses its single shared
 * instance.
 */
public final class CrashlyticsTree$CrashlyticsFactory extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function0 {
    public static final CrashlyticsTree$CrashlyticsFactory instance = new CrashlyticsTree$CrashlyticsFactory(0);

    @Override
    public final Object invoke() {
        return com.google.firebase.crashlytics.FirebaseCrashlytics.getInstance();
    }

    public CrashlyticsTree$CrashlyticsFactory(int arity) {
        super(arity);
    }
}
