/*
 * Zero-argument callback that does nothing and returns Unit. The shared INSTANCE can be passed
 * wherever a no-op action is needed.
 */
package com.braterel.obvivan.ui.main.home;

public final class NoOpAction extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function0 {
    public static final NoOpAction INSTANCE = new NoOpAction(0);

    public NoOpAction(int arity) {
        super(arity);
    }

    @Override
    public final Object invoke() {
        return kotlin.Unit.INSTANCE;
    }
}
