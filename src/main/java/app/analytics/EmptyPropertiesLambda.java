package app.analytics;

import core.r_2;

import u7.l_2;

import v7.j_2;
import v7.k_2;

public final class EmptyPropertiesLambda extends k_2 implements l_2 {
    public static final EmptyPropertiesLambda INSTANCE = new EmptyPropertiesLambda(1);

    public EmptyPropertiesLambda(int i) {
        super(i);
    }

    /**
     * Makes no changes to the properties; trackEvent still adds first_event afterwards.
     */
    @Override
    public final Object k(Object obj) {
        j_2.f("$this$null", (EventProperties) obj);
        return r_2.a;
    }
}
