/*
 * A shared, stateless properties lambda used by trackEvent(String). It adds nothing and returns
 * Unit, and it throws if given a null EventProperties.
 */
package app.analytics;

import kotlin.Unit;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class NoOpPropertiesLambda extends Lambda implements Function1 {
    public static final NoOpPropertiesLambda INSTANCE = new NoOpPropertiesLambda(1);

    public NoOpPropertiesLambda(int i) {
        super(i);
    }

    @Override
    public final Object invoke(Object obj) {
        Intrinsics.checkNotNullParameter((EventProperties) obj, "$this$null");
        return Unit.INSTANCE;
    }
}
