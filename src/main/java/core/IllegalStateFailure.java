/*
 * Unchecked failure that carries either a fixed missing-fields message or, through the int
 * constructor, whose argument is ignored, no message at all.
 */
package core;

public final class IllegalStateFailure extends RuntimeException {
    public IllegalStateFailure() {
        super("Message was missing required fields.  (Lite runtime could not determine which fields were missing).");
    }

    public IllegalStateFailure(int i) {
    }
}
