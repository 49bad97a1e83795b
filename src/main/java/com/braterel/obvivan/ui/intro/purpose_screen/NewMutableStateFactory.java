/*
 * A zero-argument function that creates a fresh base.EventLiveData on each invoke, returned as
 * Object.
 */
package com.braterel.obvivan.ui.intro.purpose_screen;

public final class NewMutableStateFactory extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function0 {
    public static final NewMutableStateFactory INSTANCE = new NewMutableStateFactory(0);

    public NewMutableStateFactory(int arity) {
        super(arity);
    }

    @Override
    public final Object invoke() {
        return new base.EventLiveData<>();
    }
}
