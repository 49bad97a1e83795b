/*
 * A zero-argument function that builds a new empty MutableLiveData on every call, so each caller
 * gets its own holder.
 */
package com.braterel.obvivan.ui.intro.purpose_screen;

import androidx.lifecycle.MutableLiveData;

public final class MutableLiveDataFactory extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function0 {
    /**
     * Shared instance; arity 0 matches Function0.
     */
    public static final MutableLiveDataFactory INSTANCE = new MutableLiveDataFactory(0);

    public MutableLiveDataFactory(int arity) {
        super(arity);
    }

    @Override
    public final Object invoke() {
        return new MutableLiveData<>();
    }
}
