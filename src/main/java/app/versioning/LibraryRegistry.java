/*
 * Shared set of extra LibraryVersion entries, kept in a lazily created singleton.
 */
package app.versioning;

import java.util.HashSet;

public final class LibraryRegistry {
    public static volatile LibraryRegistry instance;
    public final HashSet libraries = new HashSet();
}
