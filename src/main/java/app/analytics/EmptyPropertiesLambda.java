/*
 * A shared, stateless properties lambda that adds nothing to the EventProperties it gets and
 * returns Unit. It throws if that argument is null.
 */
package app.analytics;

import kotlin.Unit;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class EmptyPropertiesLambda extends Lambda implements Function1 {
    public static final EmptyPropertiesLambda INSTANCE = new EmptyPropertiesLambda(1);

    public EmptyPropertiesLambda(int i) {
        super(i);
    }

    @Override
    public final Object invoke(Object obj) {
        Intrinsics.checkNotNullParameter((EventProperties) obj, "$this$null");
        return Unit.INSTANCE;
    }
}
