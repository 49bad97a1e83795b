package com.braterel.obvivan.ui.intro.purpose_screen;

/**
 * A shared no-op for text callbacks. k casts its argument to String before ignoring it.
 */
public final class StringIgnoreLambda extends v7.k_2 implements u7.l_2 {
    public static final StringIgnoreLambda INSTANCE = new StringIgnoreLambda(1);

    public StringIgnoreLambda(int arity) {
        super(arity);
    }

    @Override
    public final Object k(Object obj) {
        invoke((String) obj);
        return h7.r_2.a;
    }

    // Default listener that ignores the text.
    public final void invoke(String str) {
    }
}
