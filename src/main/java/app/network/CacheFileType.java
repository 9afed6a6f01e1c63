/*
 * Names the two cache file kinds, each with a fixed extension and a temp form that puts ".temp" in
 * front of it.
 */
package app.network;

public enum CacheFileType {
    JSON(".json"),
    ZIP(".zip");
    
    public final String extension;

    private CacheFileType(String extension) {
        this.extension = extension;
    }

    public String tempExtension() {
        return ".temp" + this.extension;
    }

    @Override
    public String toString() {
        return this.extension;
    }
}
