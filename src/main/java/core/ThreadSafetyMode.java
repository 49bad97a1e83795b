/*
 * Lazy thread-safety modes; LazyFactory relies on their declaration order through ordinals, and
 * ENTRIES is built once from values().
 */
package core;

import enums.EnumEntries;

import common.ResourceCloser;

public enum ThreadSafetyMode {
    SYNCHRONIZED,
    PUBLICATION,
    NONE;

    private static final EnumEntries<ThreadSafetyMode> ENTRIES = ResourceCloser.enumEntries(values());

    public static EnumEntries<ThreadSafetyMode> getEntries() {
        return ENTRIES;
    }
}
