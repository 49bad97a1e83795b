package app.base;

import T3.z_2;

public final class CrashlyticsTree extends K9.a_2.c_2 {
    public final kotlin.Lazy crashlytics;

    public CrashlyticsTree() {
        this.crashlytics = kotlin.LazyKt.lazy(CrashlyticsTree$CrashlyticsFactory.instance);
    }

    @Override
    public final void g(int priority, String tag, String message, Throwable throwable) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(message, "message");
        z_2 core = ((P3.f_2) this.crashlytics.getValue()).a;
        // The message is queued with its time relative to the Crashlytics start time
        long elapsedMillis = System.currentTimeMillis() - core.d;
        T3.w_2 controller = core.g;
        controller.e.a(new T3.s_2(controller, elapsedMillis, message));
    }
}
