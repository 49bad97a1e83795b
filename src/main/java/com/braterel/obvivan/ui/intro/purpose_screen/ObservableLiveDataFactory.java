/*
 * Zero-argument function returning a new, empty MutableLiveData on each call; nothing is cached
 * between calls.
 */
package com.braterel.obvivan.ui.intro.purpose_screen;

import androidx.lifecycle.MutableLiveData;

public final class ObservableLiveDataFactory extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function0 {
    /**
     * Shared stateless instance with arity 0.
     */
    public static final ObservableLiveDataFactory INSTANCE = new ObservableLiveDataFactory(0);

    public ObservableLiveDataFactory(int arity) {
        super(arity);
    }

    @Override
    public final Object invoke() {
        return new MutableLiveData<>();
    }
}
