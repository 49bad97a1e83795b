/*
 * Version number with a fixed major of 1, packed into a single int code that ordering, equality
 * and hashing all work on. The constructor takes minor and patch, and DEFAULT is 1.9.20.
 */
package core;

import ranges.IntRange;

import internal.Intrinsics;

public final class Version implements Comparable {
    public static final Version DEFAULT = new Version(9, 20);
    public final int major;
    public final int minor;
    public final int patch;
    public final int versionCode;

    public Version(int minor, int patch) {
        this.major = 1;
        this.minor = minor;
        this.patch = patch;
        // Each component is checked against IntRange(0, 255, 1) so that it fits its 8-bit slot in
        // versionCode without spilling into the next one.
        if (new IntRange(0, 255, 1).contains(1) && new IntRange(0, 255, 1).contains(minor) && new IntRange(0, 255, 1).contains(patch)) {
            // Example: 1.9.20 packs to 65536 + 2304 + 20 = 67860.
            this.versionCode = 65536 + (minor << 8) + patch;
            return;
        }
        throw new IllegalArgumentException(("Version components are out of range: " + 1 + '.' + minor + '.' + patch).toString());
    }

    @Override
    public final int compareTo(Object obj) {
        Intrinsics.checkNotNullParameter("other", (Version) obj);
        // Subtraction cannot overflow because codes stay below 2^17; the sign gives the order,
        // e.g. 1.9.20 compared with 1.9.10 gives 10.
        return this.versionCode - ((Version) obj).versionCode;
    }

    @Override
    public final boolean equals(Object obj) {
        Version version;
        if (this == obj) {
            return true;
        }
        if (obj instanceof Version) {
            version = (Version) obj;
        } else {
            version = null;
        }
        if (version != null && this.versionCode == version.versionCode) {
            return true;
        }
        return false;
    }

    @Override
    public final int hashCode() {
        return this.versionCode;
    }

    @Override
    public final String toString() {
        return this.major + "." + this.minor + "." + this.patch;
    }
}
