/*
 * Sends events to AppsFlyer once setErrorHandler has initialized and started the SDK with the
 * developer key. The SDK object is stored only after start returns, so a failure leaves appsFlyer
 * null and later events are skipped. Property setters come unchanged from BaseAnalytics and do
 * nothing beyond their null checks.
 */
package app.analytics.providers;

import android.content.Context;

import app.analytics.AnalyticsEvent;

import com.appsflyer.AppsFlyerConversionListener;
import com.appsflyer.AppsFlyerLib;
import com.appsflyer.attribution.AppsFlyerRequestListener;

import kotlin.Unit;

import java.util.LinkedHashMap;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Intrinsics;

public final class AppsFlyerAnalytics extends BaseAnalytics {
    public final Context context;
    /**
     * Always null from the constructor, so init is called without a conversion listener.
     */
    public final AppsFlyerConversionListener listener;
    public final String devKey;
    public AppsFlyerLib appsFlyer;

    @Override
    public final void sendEvent(AnalyticsEvent event) {
        if (this.appsFlyer != null) {
            LinkedHashMap p1 = event.properties.valuesAlias;
            this.appsFlyer.logEvent(this.context, event.name, p1);
        }
    }

    @Override
    public final void setErrorHandler(Function1<? super Throwable, Unit> function) {
        final Context ctx = context;
        final String key = devKey;
        Intrinsics.checkNotNullParameter(function, "errorHandler");
        try {
            final AppsFlyerLib appsFlyer = AppsFlyerLib.getInstance().init(key, this.listener, ctx);
            final AppsFlyerRequestListener listener = new AppsFlyerErrorListener(function);
            // Request failures reported later by start reach the same handler through
            // AppsFlyerErrorListener.
            appsFlyer.start(ctx, key, listener);
            this.appsFlyer = appsFlyer;
        }
        catch (Throwable cause) {
            function.invoke(cause);
        }
    }

    public AppsFlyerAnalytics(Context context, String devKey) {
        Intrinsics.checkNotNullParameter(context, "ctx");
        this.context = context;
        // The constructor never sets a listener.
        this.listener = null;
        this.devKey = devKey;
    }
}
