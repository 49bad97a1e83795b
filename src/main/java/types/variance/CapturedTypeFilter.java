/*
 * Kotlin one-argument function object that reports, as a Boolean, whether a type's constructor is
 * a CapturedTypeConstructor; INSTANCE is a shared stateless instance.
 */
package types.variance;

import app.captured.CapturedTypeConstructor;
import app.typesystem.KotlinType;
import app.typesystem.TypeBase;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class CapturedTypeFilter extends Lambda implements Function1 {

    public static final CapturedTypeFilter INSTANCE = new CapturedTypeFilter(1);

    // True when the type's constructor is a captured one.
    @Override
    public final Object invoke(Object obj) {
        // The argument is cast to TypeBase first, so any other argument type throws
        // ClassCastException before the null check runs.
        KotlinType kotlinType = (TypeBase) obj;
        Intrinsics.checkNotNullExpressionValue(kotlinType, "it");
        return Boolean.valueOf(kotlinType.getConstructor() instanceof CapturedTypeConstructor);
    }

    public CapturedTypeFilter(int arity) {
        super(arity);
    }
}
