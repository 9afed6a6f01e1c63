/*
 * Holds a kind code and one untyped value whose real type depends on how the instance was built.
 * The no-argument constructor gives kind 1 with a concurrent map, the LogConfig constructor gives
 * kind 2, and the general constructor takes any pair, such as a cache dir provider or a URL.
 * toString prints the URL only for kind 3. Each method casts value to the type it needs, so it
 * must only be called on an instance built with that type, or it throws ClassCastException.
 */
package app.network;

import android.text.TextUtils;
import android.util.Log;

import cache.AppCacheDirProvider;

import config.LogConfig;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.util.concurrent.ConcurrentHashMap;

public final class NetworkCacheStore {
    public final int kind;
    public final Object value;

    /**
     * The unchecked generic cast lets a checked exception escape without a throws clause. The call
     * never returns; its return type only allows callers to write "throw sneakyRethrow(th)".
     */
    private static <T extends Throwable> RuntimeException sneakyRethrow(Throwable th) throws T {
        throw (T) th;
    }

    public NetworkCacheStore(int i, Object obj) {
        this.kind = i;
        this.value = obj;
    }

    public static String getCacheFileName(String str, CacheFileType cacheFileType, boolean temp) {
        // Every run of non-word characters is stripped from the key. For example, key "a/b.c" with
        // JSON and temp true gives the fixed prefix, then "abc", then ".temp.json".
        return "lottie_cache_" + str.replaceAll("\\W+", "") + (temp ? cacheFileType.tempExtension() : cacheFileType.extension);
    }

    public final File getNetworkCacheDir() {
        AppCacheDirProvider provider = (AppCacheDirProvider) this.value;
        File file = new File(provider.context.getCacheDir(), "lottie_network_cache");
        // A plain file sitting at the directory path is deleted first so that mkdirs can create
        // the directory there.
        if (file.isFile()) {
            file.delete();
        }
        if (!file.exists()) {
            file.mkdirs();
        }
        return file;
    }

    public final File writeCacheFile(String str, InputStream inputStream, CacheFileType cacheFileType) {
        try {
            // Bytes are written under the temp name, and the returned File keeps that name.
            String cacheFileName = getCacheFileName(str, cacheFileType, true);
            File file = new File(getNetworkCacheDir(), cacheFileName);
            try {
                OutputStream fileOutputStream = new FileOutputStream(file);
                try {
                    // Copies in 1024-byte chunks until read reports -1, writing only the count
                    // actually read each time. The output stream and then the input stream are
                    // closed whether the copy succeeds or fails.
                    byte[] bArr = new byte[1024];
                    while (true) {
                        int read = inputStream.read(bArr);
                        if (read == -1) {
                            fileOutputStream.flush();
                            return file;
                        }
                        fileOutputStream.write(bArr, 0, read);
                    }
                } finally {
                    fileOutputStream.close();
                }
            } finally {
                inputStream.close();
            }
        } catch (Throwable th) {
            throw sneakyRethrow(th);
        }
    }

    public final boolean isDebugLoggable() {
        // Debug logging needs both an empty tag on the config and the owner's log tag being
        // loggable at level 3, which is Log.DEBUG.
        return TextUtils.isEmpty(((LogConfig) this.value).tag) && Log.isLoggable(((LogConfig) this.value).getOwner().getLogTag(), 3);
    }

    @Override
    public final String toString() {
        switch (this.kind) {
            case 3:
                return ((URL) this.value).toString();
            default:
                return super.toString();
        }
    }

    public NetworkCacheStore(LogConfig logConfig) {
        this.kind = 2;
        this.value = logConfig;
    }

    public NetworkCacheStore() {
        this.kind = 1;
        this.value = new ConcurrentHashMap<>();
    }
}
