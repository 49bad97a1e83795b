package app.analytics.providers;

import com.appsflyer.attribution.AppsFlyerRequestListener;

import core.Unit;

import java.io.IOException;

import u7.Function1;

import v7.Intrinsics;

/**
 * Turns a failed request into an IOException that carries the code and message, and hands it to
 * the error handler. Success is ignored.
 */
public final class AppsFlyerErrorListener implements AppsFlyerRequestListener {
    public final Function1<Throwable, Unit> errorHandler;

    @Override
    public final void onError(final int n, final String message) {
        Intrinsics.f("p1", message);
        IOException cause = new IOException("AppsFlyer request filed with code " + n + " and message " + message);
        this.errorHandler.invoke(cause);
    }

    @Override
    public final void onSuccess() {
    }

    public AppsFlyerErrorListener(Function1<? super Throwable, Unit> function) {
        this.errorHandler = (Function1<Throwable, Unit>)function;
    }
}
