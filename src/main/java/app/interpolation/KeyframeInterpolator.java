package app.interpolation;

import android.view.animation.Interpolator;

import app.versioning.LibraryVersionRegistrar;

/**
 * An abstract {@link Interpolator} subclass used by other interpolators which the input is shaped
 * like a polygonal line.
 */
public abstract class KeyframeInterpolator
  implements Interpolator
{
  public final float[] values;
  public final float stepSize;

  /**
   * values needs at least two entries. stepSize is the input width of one segment, so five values
   * give 0.25.
   */
  public KeyframeInterpolator(
   float[] values)
  {
    this.values = values;
    this.stepSize = 1.0f / (values.length - 1);
  }

  @Override
  public final float getInterpolation(
   float input)
  {
    // Inputs outside (0, 1) return exactly 0 or 1, not the first or last table value.
    if (input >= 1.0f) {
      return 1.0f;
    } else if (input <= 0.0f) {
      return 0.0f;
    }

    // Clamping to length - 2 keeps index + 1 in bounds at the top end. For five values and input
    // 0.6, index is 2 and the fraction is (0.6 - 0.5) / 0.25 = 0.4.
    int index = Math.min(
     (int) (input * (values.length - 1)),
     values.length - 2);

    float stepSize = this.stepSize;

    // blend between the two neighbouring table values
    return LibraryVersionRegistrar.scaleValue(
     values[index + 1],
     values[index],
     (input - index * stepSize) / stepSize,
     values[index]
    );
  }
}
