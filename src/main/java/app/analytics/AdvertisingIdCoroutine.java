/*
 * A suspend lambda that reads the device's advertising-ID info through Play services'
 * AdvertisingIdClient, using the AnalyticsCore's context. It records whether limit-ad-tracking is
 * on as a boolean user property on that AnalyticsCore. invoke makes a fresh instance with create
 * and runs invokeSuspend once with Unit. The body never suspends, so it finishes in one step and
 * always returns Unit. Any throwable is logged through Timber rather than passed on.
 */
package app.analytics;

import kotlinx.coroutines.CoroutineScope;

import com.google.android.gms.ads.identifier.AdvertisingIdClient;

import kotlin.ResultKt;
import kotlin.Unit;

import kotlin.coroutines.Continuation;

import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;

import kotlin.jvm.functions.Function2;

import kotlin.jvm.internal.Intrinsics;

@DebugMetadata(c = "com.braterel.core.analytics.AnalyticsCore$init$2", f = "AnalyticsCore.kt", l = {}, m = "invokeSuspend")
public final class AdvertisingIdCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    // Source of the Context for the lookup and receiver of the property; create hands it to each
    // new instance.
    public final AnalyticsCore context;

    public AdvertisingIdCoroutine(AnalyticsCore analyticsCore, Continuation<? super AdvertisingIdCoroutine> continuation) {
        super(2, (Continuation) continuation);
        this.context = analyticsCore;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // Each invocation runs a new instance, so this one's state is never reused.
        return ((AdvertisingIdCoroutine) (Object) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Continuation<Unit> create(Object obj, Continuation<?> continuation) {
        return (Continuation<Unit>) (Continuation) new AdvertisingIdCoroutine(this.context, (Continuation) continuation);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        AnalyticsCore analyticsCore = this.context;
        kotlin.coroutines.intrinsics.CoroutineSingletons coroutineSingletons = kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED;
        // Rethrows if the coroutine was resumed with a failed result, before any lookup happens.
        ResultKt.throwOnFailure(obj);
        try {
            // getAdvertisingIdInfo is a blocking call.
            AdvertisingIdClient.Info advertisingIdInfo = AdvertisingIdClient.getAdvertisingIdInfo(analyticsCore.context);
            Intrinsics.checkNotNullExpressionValue(advertisingIdInfo, "getAdvertisingIdInfo(ctx)");
            // Only the flag is read, never the ID itself. The boolean overload forwards to
            // listeners but does not write to preferences.
            analyticsCore.setUserProperty("isLimitAdTrackingEnabled", advertisingIdInfo.isLimitAdTrackingEnabled());
        } catch (Throwable th) {
            // Failures are swallowed, so the coroutine still completes normally.
            timber.log.Timber.Forest.e(th);
        }
        return Unit.INSTANCE;
    }
}
