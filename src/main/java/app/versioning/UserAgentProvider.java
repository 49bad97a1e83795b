/*
 * Builds user agent strings made of name/version entries. The part built from the LibraryVersion
 * set passed in is joined once, at construction. The entries in the shared LibraryRegistry are
 * read on every userAgent call and appended after that part.
 */
package app.versioning;

import java.util.Collections;
import java.util.Iterator;
import java.util.Set;

public final class UserAgentProvider implements UserAgentSource {
    public final String userAgent;
    public final LibraryRegistry registry;


    public UserAgentProvider(Set<LibraryVersion> set, LibraryRegistry libraryRegistry) {
        this.userAgent = joinLibraries(set);
        this.registry = libraryRegistry;
    }

    /**
     * E.g. entries a 1.0 and b 2.0 give "a/1.0 b/2.0", in the set's iteration order; an empty set
     * gives an empty string.
     */
    public static String joinLibraries(Set<LibraryVersion> set) {
        StringBuilder sb = new StringBuilder();
        Iterator<LibraryVersion> iterator = set.iterator();
        while (iterator.hasNext()) {
            LibraryVersion next = iterator.next();
            sb.append(next.libraryName());
            sb.append('/');
            sb.append(next.version());
            if (iterator.hasNext()) {
                sb.append(' ');
            }
        }
        return sb.toString();
    }

    @Override
    public final String userAgent() {
        LibraryRegistry libraryRegistry = this.registry;
        Set unmodifiableSet;
        // Registry entries are read while holding the set's lock, and joinLibraries treats each of
        // them as a LibraryVersion.
        synchronized (libraryRegistry.libraries) {
            unmodifiableSet = Collections.unmodifiableSet(libraryRegistry.libraries);
        }
        // With no registry entries the base string is returned unchanged, with no trailing space.
        if (unmodifiableSet.isEmpty()) {
            return this.userAgent;
        }
        StringBuilder sb = new StringBuilder();
        sb.append(this.userAgent);
        sb.append(' ');
        Set unmodifiableSet2;
        synchronized (libraryRegistry.libraries) {
            unmodifiableSet2 = Collections.unmodifiableSet(libraryRegistry.libraries);
        }
        sb.append(joinLibraries(unmodifiableSet2));
        return sb.toString();
    }
}
