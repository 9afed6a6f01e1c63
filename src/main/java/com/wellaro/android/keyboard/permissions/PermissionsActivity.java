/*
 * Requests runtime permissions for callers that have no Activity of their own. run() launches this
 * activity with the permissions and a request code as extras, and onResume() makes the system
 * request once. onRequestPermissionsResult() then hands the answer to PermissionsManager and
 * closes the activity. mPendingRequestCode marks a request in flight and is saved across
 * recreation, so the request is not made twice.
 */
package com.wellaro.android.keyboard.permissions;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.core.app.ActivityCompat;

/**
 * Permission requests are processed without explicit Activity reference, but with request code attached.
 */
public final class PermissionsActivity extends Activity implements ActivityCompat.OnRequestPermissionsResultCallback {

    public static final String EXTRA_PERMISSION_REQUESTED_PERMISSIONS = "requested_permissions";
    public static final String EXTRA_PERMISSION_REQUEST_CODE = "request_code";
    private static final int INVALID_REQUEST_CODE = -1;

    /**
     * Holds the request code while the dialog is open and INVALID_REQUEST_CODE otherwise, so a
     * caller passing -1 as its code would look as if nothing were pending.
     */
    private int mPendingRequestCode = -1;

    public static void run(Context context, int requestCode, String... permissions) {
        Intent intent = new Intent(context.getApplicationContext(), PermissionsActivity.class);

        intent.putExtra(EXTRA_PERMISSION_REQUESTED_PERMISSIONS, permissions);
        intent.putExtra(EXTRA_PERMISSION_REQUEST_CODE, requestCode);

        // NEW_TASK is required because the start comes from the application context rather than an
        // Activity; EXCLUDE_FROM_RECENTS keeps this short-lived screen out of the recent-tasks
        // list.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                        | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS
        );

        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Restores the in-flight code after recreation, such as a rotation while the dialog shows,
        // so onResume does not ask again.
        mPendingRequestCode = savedInstanceState != null ? savedInstanceState.getInt(EXTRA_PERMISSION_REQUEST_CODE, INVALID_REQUEST_CODE) : INVALID_REQUEST_CODE;
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        outState.putInt(EXTRA_PERMISSION_REQUEST_CODE, mPendingRequestCode);
    }

    @Override
    protected void onResume() {
        super.onResume();

        // onResume also runs when the dialog closes and after recreation, and this check stops a
        // second request.
        if (mPendingRequestCode == INVALID_REQUEST_CODE) {
            Bundle args = getIntent().getExtras();

            String[] permissions = args.getStringArray(EXTRA_PERMISSION_REQUESTED_PERMISSIONS);

            // Recorded before the request is made; a missing extra reads as 0.
            mPendingRequestCode = args.getInt(EXTRA_PERMISSION_REQUEST_CODE);
            PermissionsUtil.requestPermissions(this, mPendingRequestCode, permissions);
        }
    }

    @Override
    public void onRequestPermissionsResult(final int requestCode, final String[] permissions, final int[] grantResults) {
        mPendingRequestCode = INVALID_REQUEST_CODE;

        // need to notify outside
        PermissionsManager.get(this).onRequestPermissionsResult(requestCode, permissions, grantResults);

        this.finish();
    }
}
