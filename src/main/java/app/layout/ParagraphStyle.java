/*
 * Mutable set of text style settings, with an enum for alignment. hashCode mixes fontFamily,
 * fontVariant, letterSpacing, alignment, maxLines, fontSize and color, and the other fields do not
 * affect it. fontFamily and alignment must be non-null when hashing, because both are
 * dereferenced.
 */
package app.layout;

import util.Hashing;

public final class ParagraphStyle {

    public String fontFamily;

    public String fontVariant;

    public float letterSpacing;

    public Alignment alignment;

    public int maxLines;

    public float fontSize;

    public int color;

    public int weight;

    public float shadowRadius;

    public boolean underline;

    public float lineSpacing;


    public ParagraphStyle() {}

    public ParagraphStyle(int ignored) {}


    public enum Alignment {
        LEFT_ALIGN,
        RIGHT_ALIGN,
        CENTER,
    }


    @Override
    public final int hashCode() {
        int result = this.fontFamily.hashCode() * 31;

        result = (int) (Hashing.combine(this.fontVariant, result, 31) + this.letterSpacing) * 31;
        result = (this.alignment.ordinal() + result) * 31 + this.maxLines;
        long fontSizeBits = Float.floatToRawIntBits(this.fontSize);
        result = (result * 31 + (int) (fontSizeBits ^ fontSizeBits >>> 32)) * 31 + this.color;

        return result;
    }
}
