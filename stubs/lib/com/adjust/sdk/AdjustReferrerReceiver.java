// Stand-in for the Adjust SDK's install-referrer receiver (not served here): hands the referrer of an
// INSTALL_REFERRER broadcast to Adjust.
package com.adjust.sdk;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class AdjustReferrerReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent == null) {
            return;
        }
        Adjust.sendReferrer(intent.getStringExtra("referrer"));
    }
}
