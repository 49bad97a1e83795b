package text;

import kotlin.text.StringsKt;

/** Number parsing of the import's cells. */
public final class NumberParser {
    private NumberParser() {
    }

    /** The number in value, or null when value is no number (Kotlin's String.toDoubleOrNull). */
    public static Double toDoubleOrNull(String value) {
        return StringsKt.toDoubleOrNull(value);
    }
}
