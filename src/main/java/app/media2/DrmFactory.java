/*
 * Factory that builds a platform DRM for a scheme UUID and falls back to a no-op DRM when that
 * fails; it also acts as a dispatcher event whose invoke only checks the listener type.
 */
package app.media2;

import android.media.UnsupportedSchemeException;
import android.util.Log;

import java.util.UUID;

import app.dispatch.EventDispatcher;

import app.drm.Drm;
import app.drm.DrmUnsupportedException;
import app.drm.NoOpDrm;
import app.drm.PlatformDrm;

public final class DrmFactory implements EventDispatcher.Event, Drm.Factory {
    /**
     * Integer.hashCode returns id itself, so id 2, fileId 3 and fileSize 4 give (2+3)*4 = 20;
     * overflow wraps.
     */
    public static int combineHashCode(int id, int fileId, int fileSize) {
        return (Integer.hashCode(id) + fileId) * fileSize;
    }

    public DrmFactory() {
    }

    public DrmFactory(AccountBinding.PlayerCallback callback, boolean isSortable) {
    }

    @Override
    public Drm create(UUID uuid) {
        DrmUnsupportedException failure;
        try {
            // Any exception, not only an unsupported scheme, leads to the logged fallback.
            return new PlatformDrm(uuid);
        } catch (UnsupportedSchemeException exception) {
            failure = new DrmUnsupportedException(exception);
        } catch (Exception exception2) {
            failure = new DrmUnsupportedException(exception2);
        }
        // Fall back to a drm that does nothing when the platform one cannot be created
        String uuidText = String.valueOf(uuid);
        // The capacity 53 covers the 52-character prefix and the final period, plus the UUID text
        // length.
        Log.e("FrameworkMediaDrm", new StringBuilder(uuidText.length() + 53)
                .append("Failed to instantiate a FrameworkMediaDrm for uuid: ").append(uuidText)
                .append(".").toString());
        return new NoOpDrm();
    }

    @Override
    public void invoke(Object listener) {
        ((AccountBinding) listener).getClass();
    }
}
