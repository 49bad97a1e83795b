package app.service;

import E.n_2;

import core.r_2;

import u7.l_2;

import v7.j_2;
import v7.k_2;

public final class LocationRequestConfigurer extends k_2 implements l_2 {
    /**
     * A single shared instance. Each call overwrites the same three fields on the given scope, so
     * repeated calls give the same result.
     */
    public static final LocationRequestConfigurer CONFIGURER = new LocationRequestConfigurer(1);

    @Override
    public final Object k(Object obj) {
        n_2 actionScope = (n_2) obj;
        j_2.f("$this$$receiver", actionScope);
        actionScope.k = 100;
        actionScope.l = 0;
        actionScope.m = true;
        return r_2.a;
    }

    public LocationRequestConfigurer(int arity) {
        super(arity);
    }
}
