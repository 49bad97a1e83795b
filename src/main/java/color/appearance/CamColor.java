/*
 * Converts between packed sRGB colors and a set of appearance attributes: hue in degrees, chroma,
 * lightness j, a derived lightness jstar and the Cartesian pair astar/bstar. fromColor runs a
 * color forward through linearization, two 3x3 matrices, a per-channel scale and compression into
 * opponent axes. fromJch builds the same attributes directly from lightness, chroma and hue.
 * viewed runs the chain in reverse to produce a color. Both factories read
 * ViewingConditions.DEFAULT while viewed takes its conditions as an argument, so a round trip
 * reproduces the input only when DEFAULT is passed back in.
 */
package color.appearance;

import android.graphics.Color;

import color.util.ColorMath;

public final class CamColor {

    /**
     * Hue in degrees; fromColor keeps it in [0, 360), while fromJch stores whatever it is given.
     */
    public final float hue;

    public final float chroma;

    public final float j;

    /**
     * Derived from j as 1.7j / (0.007j + 1); for j = 50 that is 85 / 1.35, about 62.96.
     */
    public final float jstar;

    /**
     * astar and bstar are the polar pair (mstar, hue) written as cosine and sine components, so
     * their length is mstar.
     */
    public final float astar;

    public final float bstar;

    public CamColor(float hue, float chroma, float j, float jstar, float astar, float bstar) {
        this.hue = hue;
        this.chroma = chroma;
        this.j = j;
        this.jstar = jstar;
        this.astar = astar;
        this.bstar = bstar;
    }

    // Converts an sRGB color to its appearance attributes under the default viewing conditions.
    public static CamColor fromColor(int color) {
        ViewingConditions viewingConditions = ViewingConditions.DEFAULT;
        // Each 0–255 channel is linearized before the matrix products, which expect linear values.
        float redL = CamMatrices.linearized(Color.red(color));
        float greenL = CamMatrices.linearized(Color.green(color));
        float blueL = CamMatrices.linearized(Color.blue(color));
        float[][] srgbToXyz = CamMatrices.SRGB_TO_XYZ;
        float[] row0 = srgbToXyz[0];
        // Each row's dot product gives one XYZ component; the same pattern is reused for the
        // second matrix below.
        float x = row0[2] * blueL + (row0[1] * greenL + row0[0] * redL);
        float[] row1 = srgbToXyz[1];
        float y = row1[2] * blueL + (row1[1] * greenL + row1[0] * redL);
        float[] row2 = srgbToXyz[2];
        float[] xyz = {x, y, blueL * row2[2] + (greenL * row2[1] + redL * row2[0])};
        float[][] xyzToCam = CamMatrices.XYZ_TO_CAM16RGB;
        float[] camRow0 = xyzToCam[0];
        float rC = camRow0[2] * xyz[2] + (camRow0[1] * xyz[1] + camRow0[0] * xyz[0]);
        float[] camRow1 = xyzToCam[1];
        float gC = camRow1[2] * xyz[2] + (camRow1[1] * xyz[1] + camRow1[0] * xyz[0]);
        float[] camRow2 = xyzToCam[2];
        float bC = xyz[2] * camRow2[2] + (xyz[1] * camRow2[1] + xyz[0] * camRow2[0]);
        float[] rgbD = viewingConditions.rgbD;
        // Per-channel scale taken from the viewing conditions, applied before compression.
        float rD = rgbD[0] * rC;
        float gD = rgbD[1] * gC;
        float bD = rgbD[2] * bC;
        float fl = viewingConditions.fl;
        // Compression works on the magnitude and restores the sign afterwards, so negative
        // responses keep their direction: x becomes sign(x)·400·f/(f+27.13) with f =
        // (|x|·fl/100)^0.42.
        float rAF = (float) Math.pow(Math.abs(rD) * fl / 100.0, 0.42);
        float gAF = (float) Math.pow(Math.abs(gD) * fl / 100.0, 0.42);
        float bAF = (float) Math.pow(Math.abs(bD) * fl / 100.0, 0.42);
        float rA = Math.signum(rD) * 400.0f * rAF / (rAF + 27.13f);
        float gA = Math.signum(gD) * 400.0f * gAF / (gAF + 27.13f);
        float bA = Math.signum(bD) * 400.0f * bAF / (bAF + 27.13f);
        double bADouble = bA;
        // redGreen and yellowBlue are the two opponent axes; their angle gives the hue and their
        // length feeds t.
        float redGreen = (float) (gA * -12.0d + rA * 11.0d + bADouble) / 11.0f;
        float yellowBlue = (float) (rA + gA - bADouble * 2.0d) / 9.0f;
        float gAScaled = gA * 20.0f;
        float u = (21.0f * bA + (rA * 20.0f + gAScaled)) / 20.0f;
        float p2 = (rA * 40.0f + gAScaled + bA) / 20.0f;
        float hue = (float) Math.atan2(yellowBlue, redGreen) * 180.0f / 3.1415927f;
        // atan2 gives an angle in (-180, 180] degrees, so one wrap brings the hue into [0, 360);
        // for example -90 becomes 270.
        if (hue < 0.0f) {
            hue += 360.0f;
        } else if (hue >= 360.0f) {
            hue -= 360.0f;
        }
        float hueRadians = 3.1415927f * hue / 180.0f;
        float ac = p2 * viewingConditions.nbb;
        float aw = viewingConditions.aw;
        float surroundImpact = viewingConditions.surroundImpact;
        // Lightness is the achromatic response relative to the white response aw, raised to
        // z·surroundImpact and scaled by 100; ac equal to aw gives j = 100.
        float j = (float) Math.pow(ac / aw, viewingConditions.z * surroundImpact) * 100.0f;
        Math.sqrt(j / 100.0f);
        float awPlusFour = aw + 4.0f;
        // t grows with the opponent-axis length and is divided by u + 0.305, so for equal opponent
        // signals a larger overall response u gives a smaller t.
        float t = (float) (Math.cos((hue < 20.14d ? 360.0f + hue : hue) * 3.141592653589793d / 180.0d + 2.0d) + 3.8d)
                * 0.25f * 3846.1538f * viewingConditions.nc * viewingConditions.ncb * (float) Math.sqrt(yellowBlue * yellowBlue + redGreen * redGreen) / (u + 0.305f);
        float alpha = (float) Math.pow(1.64d - Math.pow(0.29d, viewingConditions.n), 0.73d) * (float) Math.pow(t, 0.9d);
        // Chroma scales alpha by sqrt(j/100), so j = 0 forces chroma to 0 whatever the hue.
        float chroma = alpha * (float) Math.sqrt(j / 100.0d);
        float m = viewingConditions.flRoot * chroma;
        Math.sqrt(alpha * surroundImpact / awPlusFour);
        // mstar compresses colorfulness m logarithmically; m = 0 gives mstar = 0, so astar and
        // bstar are both 0 for an achromatic input.
        float mstar = (float) Math.log(m * 0.0228f + 1.0f) * 43.85965f;
        double hueRadiansDouble = hueRadians;
        float astar = mstar * (float) Math.cos(hueRadiansDouble);
        float bstar = mstar * (float) Math.sin(hueRadiansDouble);
        return new CamColor(hue, chroma, j, 1.7f * j / (0.007f * j + 1.0f), astar, bstar);
    }

    // Builds the attributes from lightness, chroma and hue in degrees.
    public static CamColor fromJch(float j, float c, float h) {
        ViewingConditions viewingConditions = ViewingConditions.DEFAULT;
        float surroundImpact = viewingConditions.surroundImpact;
        double jRatio = j / 100.0d;
        Math.sqrt(jRatio);
        float awPlusFour = viewingConditions.aw + 4.0f;
        // Colorfulness is derived from c alone here, so j has no effect on astar and bstar.
        float m = viewingConditions.flRoot * c;
        Math.sqrt(c / (float) Math.sqrt(jRatio) * viewingConditions.surroundImpact / awPlusFour);
        float mstar = (float) Math.log(m * 0.0228d + 1.0d) * 43.85965f;
        // h is not normalized; values outside [0, 360) are stored as is, though cosine and sine
        // give the same astar and bstar as the wrapped angle.
        double hueRadians = 3.1415927f * h / 180.0f;
        float astar = mstar * (float) Math.cos(hueRadians);
        float bstar = mstar * (float) Math.sin(hueRadians);
        return new CamColor(h, c, j, 1.7f * j / (0.007f * j + 1.0f), astar, bstar);
    }

    // Converts these attributes back to an ARGB color under the given viewing conditions.
    public final int viewed(ViewingConditions viewingConditions) {
        float chroma = this.chroma;
        float j = this.j;
        double jDouble;
        float alpha;
        // Guard so that j = 0 does not divide by sqrt(0); when either attribute is zero alpha
        // stays 0, which makes t and gamma 0 as well.
        if (chroma != 0.0d && (jDouble = j) != 0.0d) {
            alpha = chroma / (float) Math.sqrt(jDouble / 100.0d);
        } else {
            alpha = 0.0f;
        }
        // Undoes the alpha = k·t^0.9 step of fromColor by dividing out k and raising the result to
        // 1/0.9.
        float t = (float) Math.pow(alpha / Math.pow(1.64d - Math.pow(0.29d, viewingConditions.n), 0.73d), 1.1111111111111112d);
        double hueRadians = this.hue * 3.1415927f / 180.0f;
        float eHue = (float) (Math.cos(2.0d + hueRadians) + 3.8d) * 0.25f;
        // Inverts the lightness power, giving ac = aw·(j/100)^(1/(surroundImpact·z)); j = 100
        // gives ac = aw.
        float ratio = (float) Math.pow(j / 100.0d, 1.0d / viewingConditions.surroundImpact / viewingConditions.z);
        float ac = viewingConditions.aw * ratio;
        float p1 = eHue * 3846.1538f * viewingConditions.nc * viewingConditions.ncb;
        float p2 = ac / viewingConditions.nbb;
        float hSin = (float) Math.sin(hueRadians);
        float hCos = (float) Math.cos(hueRadians);
        // gamma is the opponent-axis length recovered from t; redGreen and yellowBlue are its
        // projections on the hue direction.
        float gamma = (0.305f + p2) * 23.0f * t / (t * 108.0f * hSin + (11.0f * t * hCos + p1 * 23.0f));
        float redGreen = hCos * gamma;
        float yellowBlue = gamma * hSin;
        float p2Scaled = p2 * 460.0f;
        // These three combinations map p2 and the two opponent axes back to per-channel compressed
        // responses.
        float rA = (288.0f * yellowBlue + (451.0f * redGreen + p2Scaled)) / 1403.0f;
        float gA = (p2Scaled - 891.0f * redGreen - 261.0f * yellowBlue) / 1403.0f;
        float bA = (p2Scaled - redGreen * 220.0f - yellowBlue * 6300.0f) / 1403.0f;
        // Inverse of the compression; when |rA| exceeds 400 the fraction turns negative and is
        // clamped to 0, so pow never gets a negative base.
        float rCBase = (float) Math.max(0.0d, Math.abs(rA) * 27.13d / (400.0d - Math.abs(rA)));
        float signum = Math.signum(rA);
        float scale = 100.0f / viewingConditions.fl;
        float rC = signum * scale * (float) Math.pow(rCBase, 2.380952380952381d);
        float gCBase = (float) Math.max(0.0d, Math.abs(gA) * 27.13d / (400.0d - Math.abs(gA)));
        float gC = Math.signum(gA) * scale * (float) Math.pow(gCBase, 2.380952380952381d);
        float bCBase = (float) Math.max(0.0d, Math.abs(bA) * 27.13d / (400.0d - Math.abs(bA)));
        float bC = Math.signum(bA) * scale * (float) Math.pow(bCBase, 2.380952380952381d);
        float[] rgbD = viewingConditions.rgbD;
        // Dividing by rgbD undoes the per-channel scale, using the conditions passed to this
        // method.
        float rF = rC / rgbD[0];
        float gF = gC / rgbD[1];
        float bF = bC / rgbD[2];
        float[][] camToXyz = CamMatrices.CAM16RGB_TO_XYZ;
        float[] row0 = camToXyz[0];
        float x = row0[2] * bF + (row0[1] * gF + row0[0] * rF);
        float[] row1 = camToXyz[1];
        float y = row1[2] * bF + (row1[1] * gF + row1[0] * rF);
        float[] row2 = camToXyz[2];
        // The third matrix row gives Z, and ColorMath.xyzToColor turns the XYZ triple into the
        // returned color.
        return ColorMath.xyzToColor(x, y, bF * row2[2] + (gF * row2[1] + rF * row2[0]));
    }
}
