package app.base;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

public final class CrashlyticsTree extends timber.log.Timber.Tree {
    public final kotlin.Lazy crashlytics;

    public CrashlyticsTree() {
        this.crashlytics = kotlin.LazyKt.lazy(CrashlyticsTree$CrashlyticsFactory.instance);
    }

    @Override
    public final void log(int priority, String tag, String message, Throwable throwable) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(message, "message");
        // The message is queued with its time relative to the Crashlytics start time
        ((FirebaseCrashlytics) this.crashlytics.getValue()).log(message);
    }
}
