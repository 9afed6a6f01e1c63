/*
 * Builds components that supply a LibraryVersionSource. create wraps a fixed name and version in a
 * constant factory. createContextual declares a Context dependency and leaves the version to a
 * VersionSource, which LibraryVersionFactory calls when the component is created.
 */
package app.libversion;

import android.content.Context;

import components.Component;
import components.ConstantFactory;
import components.Dependency;

public final class LibraryVersionComponents {

    public interface VersionSource<T> {
        String versionFor(Context context);
    }

    public static Component<?> create(String libraryName, String version) {
        // A null name or version throws here, when the component is built, rather than later when
        // it is looked up.
        LibraryVersion libraryVersion = new LibraryVersion(libraryName, version);
        Component.Builder builder = Component.builder(LibraryVersionSource.class);
        builder.type = 1;
        builder.factory = new ConstantFactory(libraryVersion);
        return builder.build();
    }

    public static Component<?> createContextual(String libraryName, VersionSource<Context> versionSource) {
        Component.Builder builder = Component.builder(LibraryVersionSource.class);
        builder.type = 1;
        // The declared Context dependency is what LibraryVersionFactory later fetches from the
        // container.
        builder.addDependency(new Dependency(1, 0, Context.class));
        builder.factory = new LibraryVersionFactory(libraryName, versionSource);
        return builder.build();
    }
}
