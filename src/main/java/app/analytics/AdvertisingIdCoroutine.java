package app.analytics;

import P8.C_2;

import com.google.android.gms.ads.identifier.AdvertisingIdClient;

import core.m_2;
import core.r_2;

import coroutines.context.d_2;

import n7.e_2;
import n7.h_2;

import u7.p_2;

import v7.j_2;

/**
 * Reads the advertising id info off the caller's thread and records only the limit-ad-tracking
 * flag as a user property.
 */
@e_2(c = "com.braterel.core.analytics.AnalyticsCore$init$2", f = "AnalyticsCore.kt", l = {}, m = "invokeSuspend")
public final class AdvertisingIdCoroutine extends h_2 implements p_2 {
    public final AnalyticsCore context;

    public AdvertisingIdCoroutine(AnalyticsCore analyticsCore, d_2<? super AdvertisingIdCoroutine> continuation) {
        super(2, (d_2) continuation);
        this.context = analyticsCore;
    }

    @Override
    public final Object h(Object obj, Object obj2) {
        return ((AdvertisingIdCoroutine) (Object) o((C_2) obj, (d_2) obj2)).t(r_2.a);
    }

    @Override
    public final d_2<r_2> o(Object obj, d_2<?> continuation) {
        return (d_2<r_2>) (d_2) new AdvertisingIdCoroutine(this.context, (d_2) continuation);
    }

    @Override
    public final Object t(Object obj) {
        AnalyticsCore analyticsCore = this.context;
        m7.a_2 coroutineSingletons = m7.a_2.COROUTINE_SUSPENDED;
        m_2.b(obj);
        try {
            // getAdvertisingIdInfo blocks and throws if called on the main thread.
            AdvertisingIdClient.Info advertisingIdInfo = AdvertisingIdClient.getAdvertisingIdInfo(analyticsCore.context);
            j_2.e("getAdvertisingIdInfo(ctx)", advertisingIdInfo);
            analyticsCore.setUserProperty("isLimitAdTrackingEnabled", advertisingIdInfo.isLimitAdTrackingEnabled());
        } catch (Throwable th) {
            K9.a_2.a.c(th);
        }
        return r_2.a;
    }
}
