/*
 * Holds twelve constant arrays of attribute resource ids, each named by a single letter. Nothing
 * in this class reads or builds them, and each field is one static array shared by every caller.
 */
package app.base;

// Styleable attribute id sets
public final class AttrIds {

    /**
     * Every array keeps its ids in ascending order, smaller values first. If an array is passed to
     * obtainStyledAttributes, each value comes back at the index of its id here, so inserting or
     * reordering ids shifts the indices any reader relies on.
     */
    public static final int[] attrIdsG = {
            16842804, 16842901, 16842904, 16843088, 16843296,
            2130968684, 2130968685, 2130968686, 2130968840, 2130968957,
            2130969259, 2130969269, 2130969277, 2130969285, 2130969286,
            2130969724, 2130969725, 2130969726, 2130969730, 2130970049,
            2130970082, 2130970083, 2130970084
    };

    /**
     * The sets overlap heavily: 2130969257 appears in ten of the twelve arrays (all but G and F),
     * and 2130969902 appears in nine, so changing one id means editing each array that lists it.
     */
    public static final int[] attrIdsI =
            new int[]{
                    2130969257, 2130969733, 2130969734, 2130969902
            };

    public static final int[] attrIdsC =
            new int[]{
                    2130969257, 2130969268, 2130969270, 2130969624, 2130969772, 2130969902, 2130969949
            };

    public static final int[] attrIdsK =
            new int[]{
                    2130968753, 2130968763, 2130969257, 2130969268, 2130969624, 2130969733, 2130969734,
                    2130969772, 2130969902
            };

    public static final int[] attrIdsB =
            new int[]{
                    16842766, 16842970, 16842971, 16843091, 16843092, 16843104, 16843296, 16843364,
                    2130968687, 2130969257, 2130969290
            };

    public static final int[] attrIdsA =
            new int[]{
                    16842904, 2130969257, 2130969268, 2130969902
            };

    public static final int[] attrIdsF =
            new int[]{
                    2130968877, 2130968901, 2130969088, 2130969272, 2130969276, 2130969647
            };

    public static final int[] attrIdsD =
            new int[]{
                    16843104, 16843296, 2130969110, 2130969113, 2130969257, 2130969902
            };

    public static final int[] attrIdsE =
            new int[]{
                    16842766, 16843364, 2130969245, 2130969257, 2130969268, 2130969624, 2130969902
            };

    public static final int[] attrIdsL =
            new int[]{
                    2130969135, 2130969257, 2130969268, 2130969270, 2130969733, 2130969734, 2130969772,
                    2130969902
            };

    public static final int[] attrIdsH =
            new int[]{
                    16842964, 2130969127, 2130969134, 2130969135, 2130969257, 2130969268, 2130969270,
                    2130969624, 2130969733, 2130969734, 2130969736, 2130969772, 2130969902
            };

    public static final int[] attrIdsJ =
            new int[]{
                    16843014, 2130969257, 2130969268, 2130969624, 2130969733, 2130969734, 2130969772,
                    2130969902
            };
}
