/*
 * Builds Component registrations that publish a LibraryVersion, either with a version fixed up
 * front or with one computed from a Context when the container creates the component.
 */
package app.versioning;

import components.Component;
import components.Dependency;
import components.InstanceFactory;

import android.content.Context;

public final class LibraryVersionComponents {

    /**
     * The version is fixed at this point; a null version throws here, in the AutoValue
     * constructor.
     */
    public static Component<?> libraryComponent(String libraryName, String version) {
        AutoValue_LibraryVersion libraryVersion = new AutoValue_LibraryVersion(libraryName, version);
        Component.Builder builder = Component.builder(LibraryVersion.class);
        builder.type = 1;
        builder.factory = new InstanceFactory(0, libraryVersion);
        return builder.build();
    }

    /**
     * Declares Context as a required dependency; VersionComponentFactory reads it and calls the
     * extractor when the component is created.
     */
    public static Component<?> contextComponent(String libraryName, VersionExtractor<Context> versionExtractor) {
        Component.Builder builder = Component.builder(LibraryVersion.class);
        builder.type = 1;
        builder.add(Dependency.required(Context.class));
        builder.factory = new VersionComponentFactory(libraryName, versionExtractor);
        return builder.build();
    }


    /**
     * Derives a version string from a Context.
     */
    public interface VersionExtractor<T> {

        String extractVersion(Context context);
    }
}
