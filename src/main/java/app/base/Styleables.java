package app.base;

import com.braterel.obvivan.R;

/**
 * The attribute sets the app's custom views read, in the index order their code reads them by.
 */
public final class Styleables {
    public static final int[] twoLineRow = R.styleable.TwoLineRow;
    /** 0 hint, 1 secondaryHint, 2 secondaryText, 3 text. */
    public static final int[] twoLineRowSimple = R.styleable.TwoLineRowSimple;

    private Styleables() {
    }
}
