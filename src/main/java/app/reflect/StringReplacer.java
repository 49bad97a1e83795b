/*
 * Rewrites text by replacing every occurrence of each pair's first string with its second, in
 * array order. Pairs {"a","b"} then {"b","c"} turn "a" into "c".
 */
package app.reflect;

/**
 * Applies each {@code String.replace} pair in order.
 */
public final class StringReplacer implements PropertyAccess.TextFilter {

    public final String[][] pairs;

    public StringReplacer(String[][] s) {
        this.pairs = s;
    }

    @Override
    public final String apply(String s) {
        String result = s;
        for (final String[] pair : pairs) {
            result = result.replace(pair[0], pair[1]);
        }
        return result;
    }
}
