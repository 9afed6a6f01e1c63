/*
 * Stand-in for the ad service the companion screen calls before it is created (the service is not
 * rebuilt here): it shows no ad, so the screen goes on at once.
 */
package com.google.android.gms

import android.app.Activity

object ads {
    fun show(activity: Activity) {
    }
}
