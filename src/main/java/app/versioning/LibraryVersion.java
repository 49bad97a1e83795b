/*
 * Value type that pairs a library name with its version string.
 */
package app.versioning;

import com.google.auto.value.AutoValue;

@AutoValue
public abstract class LibraryVersion {

    abstract public String libraryName();

    abstract public String version();
}
