package com.wellaro.networking;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import javax.annotation.Nullable;

/**
 * This class monitors the network state that intern is used to delay or send a request based on the network.
 *
 */
public class NetworkState {

     /**
      * Volatile so that a value written by the broadcast receiver is seen by callers on other
      * threads.
      */
     private static volatile boolean broacstReceiverNetworkAvailable;

    /**
     * Returns the broadcast receiver state if it reports a network, otherwise queries the
     * active network and notifies the listener when it is connected.
     *
     * @param context context used to get the connectivity service
     * @param networkStatusListener listener notified when the network is found connected, can be null
     * @return whether the network is available
     */
    public static boolean checkifNetworkisAvailable(final Context context,@Nullable final NetworkStatusListener networkStatusListener) {

        // A false value, including the initial one, falls back to querying the active network.
        // That result is not stored here.
        if (!broacstReceiverNetworkAvailable) {
            ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo activeNetwork = connectivityManager.getActiveNetworkInfo();
            // A connecting network also counts as available.
            boolean isConnected = activeNetwork != null && activeNetwork.isConnectedOrConnecting();
            // The listener is notified only when the network is found connected, never with false.
            if (isConnected && networkStatusListener != null) {
                networkStatusListener.onNetworkstatusChanged(isConnected);
            }
            return isConnected;
        }
        // Always true at this point.
        return broacstReceiverNetworkAvailable;
    }

    /**
     * @return whether the broadcast receiver result is true or false
     */
    public static  boolean isNetworkAvailable() {
        return broacstReceiverNetworkAvailable;
    }

    /**
     * @param isNetworkAvailable network availability reported by the broadcast receiver
     */
    public static void setNetworkState(boolean isNetworkAvailable) {
        broacstReceiverNetworkAvailable = isNetworkAvailable;

    }

    /**
     * Network state that needs to be notified
     */
    public  interface NetworkStatusListener {

        /**
         *Whether Network is available or not
         * @param isAvailable whether the network is available
         */
        void onNetworkstatusChanged(boolean isAvailable);

    }

}
