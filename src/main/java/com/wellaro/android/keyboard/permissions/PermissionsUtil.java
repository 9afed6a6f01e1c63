/*
 * Static helpers around runtime permissions. They list which permissions are missing, start a
 * request against an Activity, and test either result codes or the current state for a full grant.
 */
package com.wellaro.android.keyboard.permissions;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

public class PermissionsUtil {

    /**
     * Returns the permissions not currently granted, in input order; duplicates in the input stay
     * duplicated, and no arguments give an empty list. Unlike checkAllPermissionsGranted, it has
     * no API-level shortcut.
     */
    public static List<String> getDeniedPermissions(Context context, String... permissions) {
        List<String> deniedPermissionList = new ArrayList<>();
        for (String permission : permissions) {
            int perm = ContextCompat.checkSelfPermission(context, permission);
            if (PackageManager.PERMISSION_GRANTED != perm) {
                deniedPermissionList.add(permission);
            }
        }

        return deniedPermissionList;
    }


    public static void requestPermissions(Activity activity, int requestCode, String[] permissions) {
        //  request permissions assumes that activity has implemented ActivityCompat.OnRequestPermissionsResultCallback and processes callback.
        ActivityCompat.requestPermissions(
                activity,
                permissions,
                requestCode
        );

    }

    /**
     * Checks if all permissions in array are granted.
     */
    public static boolean allGranted(int[] grantedResults) {
        boolean allGranted = true;
        // Stops at the first entry that is not granted; an empty array leaves the result true, so
        // an empty result set counts as all granted.
        for (int grantResult : grantedResults) {
            if (grantResult != PackageManager.PERMISSION_GRANTED) {
                allGranted = false;
                break;
            }
        }

        return allGranted;
    }

    public static boolean checkAllPermissionsGranted(Context context, String... permissions){
        // Up to API 22, permissions are granted at install time, so nothing is checked there. From
        // API 23, each permission is tested and the first denial returns false.
        if(Build.VERSION.SDK_INT <= Build.VERSION_CODES.LOLLIPOP_MR1){
            return true;
        }
        for(String permission: permissions){
            if(ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED){
                return false;
            }
        }
        return true;
    }
}
