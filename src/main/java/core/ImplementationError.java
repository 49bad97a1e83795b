/*
 * Error subclass that only passes the given message on to Error.
 */
package core;

public final class ImplementationError extends Error {
    public ImplementationError(String message) {
        super(message);
    }
}
