package com.braterel.obvivan.ui.intro;

import androidx.lifecycle.v_2;

import u7.Function0;

import v7.Lambda;

/**
 * Shared no-argument factory. Each call returns a new, separate instance.
 */
public final class LiveDataFactoryLambda extends Lambda implements Function0 {
    public static final LiveDataFactoryLambda INSTANCE = new LiveDataFactoryLambda(0);

    public LiveDataFactoryLambda(int arity) {
        super(arity);
    }

    @Override // u7.Function0
    public final Object invoke() {
        return new v_2<>();
    }
}
