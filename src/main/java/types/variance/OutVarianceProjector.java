/*
 * Type substitution that maps a captured type constructor back to the projection it captured, and
 * returns null for every other key.
 */
package types.variance;

import app.captured.CapturedTypeConstructor;
import app.typesystem.TypeElement;
import app.typesystem.TypeSubstitution;
import app.typesystem.TypeProjection;
import app.typesystem.TypeProjectionImpl;
import app.typesystem.Variance;

import kotlin.jvm.internal.Intrinsics;

public final class OutVarianceProjector extends TypeSubstitution {
    // Replaces a captured type by its projection; a star projection becomes an out-projection of its type.
    @Override
    public final TypeProjection get(TypeElement typeElement) {
        // A null key fails here, before any type test.
        Intrinsics.checkNotNullParameter(typeElement, "key");
        CapturedTypeConstructor capturedTypeConstructor = typeElement instanceof CapturedTypeConstructor ? (CapturedTypeConstructor) typeElement : null;
        if (capturedTypeConstructor == null) {
            return null;
        }
        // A star projection is replaced by its own type under OUT_VARIANCE; any other projection
        // is returned unchanged, keeping its variance.
        if (capturedTypeConstructor.getProjection().isStarProjection()) {
            return new TypeProjectionImpl(capturedTypeConstructor.getProjection().getType(), Variance.OUT_VARIANCE);
        }
        return capturedTypeConstructor.getProjection();
    }
}
