/*
 * An immutable pair of library name and version with value semantics. The constructor rejects null
 * for either field. equals compares against any LibraryVersionSource through its getters. hashCode
 * combines both strings' hashes. toString renders both fields in braces.
 */
package app.libversion;

import android.support.v4.media.b_2;

import util.PathUtils;

public final class LibraryVersion extends LibraryVersionSource {

    public final String libraryName;

    public final String version;

    public LibraryVersion(String libraryName, String version) {
        // Checking here lets equals, hashCode and toString use the fields without null checks.
        if (libraryName == null) {
            throw new NullPointerException("Null libraryName");
        }
        this.libraryName = libraryName;
        if (version == null) {
            throw new NullPointerException("Null version");
        }
        this.version = version;
    }

    @Override
    public final String getLibraryName() {
        return this.libraryName;
    }

    @Override
    public final String getVersion() {
        return this.version;
    }

    @Override
    public final boolean equals(Object obj) {
        boolean z;
        if (obj == this) {
            return true;
        }
        // Any LibraryVersionSource implementation with the same name and version counts as equal,
        // not just this class.
        if (obj instanceof LibraryVersionSource) {
            LibraryVersionSource libraryVersionSource = (LibraryVersionSource) obj;
            if (this.libraryName.equals(libraryVersionSource.getLibraryName()) && this.version.equals(libraryVersionSource.getVersion())) {
                z = true;
                return z;
            }
        }
        z = false;
        return z;
    }

    @Override
    public final int hashCode() {
        // The name hash is XORed with 1000003 and multiplied by it, then XORed with the version
        // hash. Equal pairs therefore hash alike, and swapping name and version usually changes
        // the result.
        return ((this.libraryName.hashCode() ^ 1000003) * 1000003) ^ this.version.hashCode();
    }

    @Override
    public final String toString() {
        StringBuilder builder = b_2.a("LibraryVersion{libraryName=");
        builder.append(this.libraryName);
        builder.append(", version=");
        return PathUtils.concat(builder, this.version, "}");
    }
}
