/*
 * Zero-argument Kotlin function whose invoke builds a fresh EventLiveData on each call, so each
 * caller gets its own holder rather than a shared one.
 */
package com.braterel.obvivan.ui.intro;

import base.EventLiveData;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Lambda;

public final class MutableStateFlowFactoryLambda extends Lambda implements Function0 {
    /**
     * Holds no captured state, so one shared instance is reused.
     */
    public static final MutableStateFlowFactoryLambda INSTANCE = new MutableStateFlowFactoryLambda(0);

    public MutableStateFlowFactoryLambda(int arity) {
        super(arity);
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        return new EventLiveData<>();
    }
}
