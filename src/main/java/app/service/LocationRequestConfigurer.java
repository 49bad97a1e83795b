/*
 * Singleton one-argument lambda that sets a notification builder to show an indeterminate progress
 * bar, then returns Unit.
 */
package app.service;

import androidx.core.app.NotificationCompat;

import kotlin.Unit;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class LocationRequestConfigurer extends Lambda<Object> implements Function1<Object, Object> {
    /**
     * Shared stateless instance created with arity 1, so callers reuse it instead of building new
     * lambdas.
     */
    public static final LocationRequestConfigurer CONFIGURER = new LocationRequestConfigurer(1);

    @Override
    public final Object invoke(Object obj) {
        NotificationCompat.Builder actionScope = (NotificationCompat.Builder) obj;
        Intrinsics.checkNotNullParameter(actionScope, "$this$$receiver");
        // A max of 100 and progress of 0 are given, but the true flag makes the bar indeterminate,
        // so those numbers are not shown.
        actionScope.setProgress(100, 0, true);
        return Unit.INSTANCE;
    }

    public LocationRequestConfigurer(int arity) {
        super(arity);
    }
}
