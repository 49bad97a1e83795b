/*
 * Turns an AppsFlyer request failure into an IOException carrying the code and message, then
 * passes it to the error handler. Success is ignored.
 */
package app.analytics.providers;

import com.appsflyer.attribution.AppsFlyerRequestListener;

import kotlin.Unit;

import java.io.IOException;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Intrinsics;

public final class AppsFlyerErrorListener implements AppsFlyerRequestListener {
    public final Function1<Throwable, Unit> errorHandler;

    @Override
    public final void onError(final int n, final String message) {
        Intrinsics.checkNotNullParameter(message, "p1");
        IOException cause = new IOException("AppsFlyer request filed with code " + n + " and message " + message);
        this.errorHandler.invoke(cause);
    }

    @Override
    public final void onSuccess() {
    }

    public AppsFlyerErrorListener(Function1<? super Throwable, Unit> function) {
        // The unchecked cast holds because a handler typed with a super bound of Throwable accepts
        // any Throwable.
        this.errorHandler = (Function1<Throwable, Unit>)function;
    }
}
