/*
 * Immutable record pairing a type parameter with one type for its in-projection and one for its
 * out-projection; the constructor rejects null for any of the three through Kotlin null checks.
 */
package types.variance;

import app.descriptors.TypeParameterDescriptor;
import app.typesystem.KotlinType;

import kotlin.jvm.internal.Intrinsics;

public final class TypeParameterProjection {

    public final TypeParameterDescriptor typeParameter;

    public final KotlinType inProjection;

    public final KotlinType outProjection;

    public TypeParameterProjection(TypeParameterDescriptor typeParameterDescriptor, KotlinType kotlinType, KotlinType kotlinType2) {
        Intrinsics.checkNotNullParameter(typeParameterDescriptor, "typeParameter");
        Intrinsics.checkNotNullParameter(kotlinType, "inProjection");
        Intrinsics.checkNotNullParameter(kotlinType2, "outProjection");
        this.typeParameter = typeParameterDescriptor;
        this.inProjection = kotlinType;
        this.outProjection = kotlinType2;
    }
}
