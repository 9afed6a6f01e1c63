/*
 * Handles a broadcast that carries an array of permissions. If this app's process is in the
 * foreground, it starts PermissionsActivity with the same array. Otherwise it passes the list to
 * PermissionManager's background handling.
 */
package app.permission;

import android.app.ActivityManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.intentfilter.androidpermissions.PermissionsActivity;

import java.util.Arrays;
import java.util.Iterator;

import logging.Logger;

public final class PermissionResultReceiver extends BroadcastReceiver {
    public static final Logger LOG = new Logger(PermissionResultReceiver.class);

    @Override
    public final void onReceive(Context context, Intent intent) {
        boolean inForeground = false;
        String[] stringArrayExtra = intent.getStringArrayExtra("com.intentfilter.androidpermissions.PERMISSIONS");
        Iterator<ActivityManager.RunningAppProcessInfo> iterator = ((ActivityManager) context.getSystemService("activity")).getRunningAppProcesses().iterator();
        while (iterator.hasNext()) {
            ActivityManager.RunningAppProcessInfo runningAppProcessInfo = iterator.next();
            // Stops at the first running process whose name matches this app's process name; if
            // none matches, inForeground stays false and the background path is taken.
            if (runningAppProcessInfo.processName.equals(context.getApplicationInfo().processName)) {
                // 100 is ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND.
                inForeground = runningAppProcessInfo.importance == 100;
                break;
            }
        }
        if (inForeground) {
            Intent activityIntent = new Intent(context, PermissionsActivity.class);
            activityIntent.putExtra("com.intentfilter.androidpermissions.PERMISSIONS", stringArrayExtra);
            activityIntent.setFlags(268435456);
            context.startActivity(activityIntent);
        } else {
            PermissionManager.getInstance(context).handleBackgroundRequest(Arrays.asList(stringArrayExtra));
        }
        Arrays.toString(stringArrayExtra);
        LOG.getClass();
    }
}
