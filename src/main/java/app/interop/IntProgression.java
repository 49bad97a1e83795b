package app.interop;

/**
 * An arithmetic progression of ints from first towards last by step; last is the progression's
 * real last element (as in Kotlin's IntProgression), e.g. 1..6 by 2 ends at 5.
 */
public final class IntProgression {
    public final int first;
    public final int last;
    public final int step;

    public IntProgression(int first, int last, int step) {
        if (step == 0) {
            throw new IllegalArgumentException("Step must be non-zero.");
        }
        this.first = first;
        this.step = step;
        if (step > 0 && first < last) {
            this.last = last - Math.floorMod(Math.floorMod(last, step) - Math.floorMod(first, step), step);
        } else if (step < 0 && first > last) {
            this.last = last + Math.floorMod(Math.floorMod(first, -step) - Math.floorMod(last, -step), -step);
        } else {
            this.last = last;
        }
    }
}
