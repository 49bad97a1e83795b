/*
 * Serves two roles, and the meaning of its two fields depends on which role is used.
 */
package app.versioning;

import components.ComponentContainer;
import components.ComponentFactory;

import android.content.Context;

import upload.Uploader;

import app.provider.Provider;

public final class VersionComponentFactory implements ComponentFactory, Provider.Factory {
    public final Object source;
    public final Object versionProvider;


    public VersionComponentFactory(Object obj, Object obj2) {
        this.source = obj;
        this.versionProvider = obj2;
    }

    @Override
    public Object createComponent(ComponentContainer container) {
        // As a ComponentFactory, source is the library name and versionProvider is a
        // VersionExtractor applied to the container's Context.
        Context context = (Context) container.get(Context.class);
        String extractVersion = ((LibraryVersionComponents.VersionExtractor) this.versionProvider).extractVersion(context);
        return new AutoValue_LibraryVersion((String) this.source, extractVersion);
    }

    @Override
    public Object create() {
        // As a Provider.Factory, source is an Uploader and versionProvider is an Iterable of
        // events handed to its event store; create returns null.
        Uploader uploader = (Uploader) this.source;
        uploader.eventStore.recordEvents((Iterable) this.versionProvider);
        return null;
    }
}
