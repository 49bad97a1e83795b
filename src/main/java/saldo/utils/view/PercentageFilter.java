/*
 * Shared stateless InputFilter: filter splices the incoming characters into the current text and
 * judges the result, returning null to keep the edit and an empty string to drop it.
 */
package saldo.utils.view;

import android.text.InputFilter;
import android.text.Spanned;

import java.math.BigDecimal;

import kotlin.jvm.internal.Intrinsics;

public final class PercentageFilter implements InputFilter {
    public static final PercentageFilter INSTANCE = new PercentageFilter();

    // Rejects edits whose result lies outside 0..100 or has more than three decimals
    @Override
    public final CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        try {
            StringBuilder stringBuilder = new StringBuilder(dest);
            stringBuilder.replace(dstart, dend, source.subSequence(start, end).toString());
            String result = stringBuilder.toString();
            Intrinsics.checkNotNullExpressionValue(result, "builder.toString()");
            // parseDouble throws on text such as "" or "."; the catch then returns source
            // unchanged, so such edits go through.
            double parseDouble = Double.parseDouble(result);
            // BigDecimal.valueOf goes through Double.toString, so "5" gives 5.0 with scale 1,
            // while "12.3456" gives scale 4 and is rejected.
            int scale = BigDecimal.valueOf(parseDouble).scale();
            if (!(Double.valueOf(parseDouble).doubleValue() >= 0.0d && Double.valueOf(parseDouble).doubleValue() <= 100.0d) || scale >= 4) {
                source = "";
            } else {
                source = null;
            }
        } catch (NumberFormatException unused) {
        }
        return source;
    }
}
