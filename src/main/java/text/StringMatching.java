package text;

import kotlin.text.StringsKt;

/** String matching and replacing of the import's cells (Kotlin's kotlin.text functions). */
public final class StringMatching {
    private StringMatching() {
    }

    /** value with every oldValue replaced by newValue, case-sensitive. */
    public static String replace(String value, String oldValue, String newValue) {
        return StringsKt.replace(value, oldValue, newValue, false);
    }

    public static boolean startsWith(String value, String prefix, boolean ignoreCase) {
        return StringsKt.startsWith(value, prefix, ignoreCase);
    }

    public static boolean endsWith(String value, String suffix) {
        return StringsKt.endsWith(value, suffix, false);
    }
}
