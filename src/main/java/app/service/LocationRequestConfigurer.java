package app.service;

import E.n_2;

import kotlin.Unit;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class LocationRequestConfigurer extends Lambda implements Function1 {
    /**
     * A single shared instance. Each call overwrites the same three fields on the given scope, so
     * repeated calls give the same result.
     */
    public static final LocationRequestConfigurer CONFIGURER = new LocationRequestConfigurer(1);

    @Override
    public final Object invoke(Object obj) {
        n_2 actionScope = (n_2) obj;
        Intrinsics.checkNotNullParameter(actionScope, "$this$$receiver");
        actionScope.k = 100;
        actionScope.l = 0;
        actionScope.m = true;
        return Unit.INSTANCE;
    }

    public LocationRequestConfigurer(int arity) {
        super(arity);
    }
}
