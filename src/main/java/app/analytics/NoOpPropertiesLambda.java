package app.analytics;

import core.r_2;

import u7.l_2;

import v7.j_2;
import v7.k_2;

public final class NoOpPropertiesLambda extends k_2 implements l_2 {
    public static final NoOpPropertiesLambda INSTANCE = new NoOpPropertiesLambda(1);

    public NoOpPropertiesLambda(int i) {
        super(i);
    }

    /**
     * Leaves the properties unchanged, so the event carries only what trackEvent adds.
     */
    @Override
    public final Object k(Object obj) {
        j_2.f("$this$null", (EventProperties) obj);
        return r_2.a;
    }
}
