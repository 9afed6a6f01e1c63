/*
 * Builds a LibraryVersion on demand. It takes a Context from the container and asks the
 * VersionSource for the version string. A null version makes the LibraryVersion constructor throw
 * NullPointerException.
 */
package app.libversion;

import android.content.Context;

import components.ComponentContainer;
import components.ComponentFactory;

public final class LibraryVersionFactory implements ComponentFactory {
    public final String libraryName;

    public final LibraryVersionComponents.VersionSource versionSource;

    public LibraryVersionFactory(String libraryName, LibraryVersionComponents.VersionSource versionSource) {
        this.libraryName = libraryName;
        this.versionSource = versionSource;
    }

    @Override
    public final Object create(ComponentContainer componentContainer) {
        // versionFor runs on each create call, so the version reflects the Context supplied at
        // that time.
        return new LibraryVersion(this.libraryName, this.versionSource.versionFor(componentContainer.get(Context.class)));
    }
}
