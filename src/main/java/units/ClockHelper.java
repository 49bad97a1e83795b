package units;

import kotlin.math.MathKt;

/** Rounding of the import's distances and money values (kotlin.math rounding, half away from zero). */
public final class ClockHelper {
    private ClockHelper() {
    }

    public static int roundToInt(double value) {
        return MathKt.roundToInt(value);
    }

    public static long roundToLong(double value) {
        return MathKt.roundToLong(value);
    }
}
