/*
 * Zero-argument Kotlin function whose invoke returns a new, empty MutableLiveData on each call, so
 * no two callers share a holder.
 */
package com.braterel.obvivan.ui.intro;

import androidx.lifecycle.MutableLiveData;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Lambda;

public final class LiveDataFactoryLambda extends Lambda implements Function0 {
    /**
     * Captures nothing, so this single arity-0 instance can be shared.
     */
    public static final LiveDataFactoryLambda INSTANCE = new LiveDataFactoryLambda(0);

    public LiveDataFactoryLambda(int arity) {
        super(arity);
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        return new MutableLiveData<>();
    }
}
