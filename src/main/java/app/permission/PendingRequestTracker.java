/*
 * Tracks which permissions each callback is still waiting for, in a concurrent map keyed by the
 * callback. A grant removes the granted names from every waiting set, and a callback fires
 * onPermissionsGranted once its set is empty. A denial that touches any of a callback's
 * permissions fires onPermissionsDenied. Either way the callback is then removed from the map, so
 * it is notified once.
 */
package app.permission;

import android.content.Context;

import com.intentfilter.androidpermissions.models.DeniedPermissions;

import java.util.Arrays;
import java.util.Iterator;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArraySet;

import logging.Logger;
import storage.PermissionStorage;

public final class PendingRequestTracker {
    public final CopyOnWriteArraySet observers = new CopyOnWriteArraySet<>();
    public final Logger LOG = new Logger(PendingRequestTracker.class);
    public final PermissionManager permissionManager;
    /**
     * Both handlers remove entries while iterating keySet; ConcurrentHashMap's weakly consistent
     * iterators allow this without ConcurrentModificationException.
     */
    public final ConcurrentHashMap<PermissionManager.PermissionCallback, Set<String>> pendingPermissions = new ConcurrentHashMap<>();
    public final PermissionStorage storage;

    public PendingRequestTracker(PermissionManager permissionManager, Context context) {
        this.storage = new PermissionStorage(context);
        this.permissionManager = permissionManager;
    }

    public final void onPermissionsGranted(String[] permissions) {
        Iterator iterator = this.pendingPermissions.keySet().iterator();
        while (iterator.hasNext()) {
            PermissionManager.PermissionCallback permissionCallback = (PermissionManager.PermissionCallback) iterator.next();
            Set set = (Set) this.pendingPermissions.get(permissionCallback);
            // Example: with a pending set of {CAMERA, RECORD_AUDIO}, granting [CAMERA] leaves
            // {RECORD_AUDIO} and fires nothing; a later grant of RECORD_AUDIO empties the set and
            // fires the callback.
            set.removeAll(Arrays.asList(permissions));
            if (set.isEmpty()) {
                permissionCallback.onPermissionsGranted();
                this.pendingPermissions.remove(permissionCallback);
            }
        }
    }

    public final void onPermissionsDenied(DeniedPermissions deniedPermissions) {
        Iterator iterator = this.pendingPermissions.keySet().iterator();
        while (iterator.hasNext()) {
            PermissionManager.PermissionCallback permissionCallback = (PermissionManager.PermissionCallback) iterator.next();
            Set set = (Set) this.pendingPermissions.get(permissionCallback);
            Set stripped = deniedPermissions.stripped();
            // Keeps only the denied permissions this callback is waiting for; if any remain, the
            // whole denial is reported to it.
            stripped.retainAll(set);
            if (!stripped.isEmpty()) {
                permissionCallback.onPermissionsDenied(deniedPermissions);
                this.pendingPermissions.remove(permissionCallback);
            }
        }
    }
}
