package com.wellaro.networking;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkInfo;
import android.net.NetworkRequest;
import android.os.AsyncTask;
import android.os.Build;

import com.wellaro.android.compat.BuildCompatUtils;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.SocketAddress;
import java.util.ArrayList;
import java.util.List;

public class NetworkSentinel {

    private static final String TAG = NetworkSentinel.class.getSimpleName();

    /**
     * Created lazily in getInstance with double-checked locking; volatile makes the new instance
     * visible to other threads.
     */
    private static volatile NetworkSentinel INSTANCE = null;
    /**
     * Guarded by this object's monitor through the synchronized register, unregister and
     * onBroadcast methods.
     */
    private List<NetworkSentinelListner> registeredListeners = new ArrayList<NetworkSentinelListner>();

    volatile NetworkSentinel.State state = NetworkSentinel.State.CONNECTED;
    private final Object mutex = new Object();

    ConnectivityManager.NetworkCallback networkCallback;

    /**
     * State of the network connection
     */
    public enum State {
        CONNECTED, DISCONNECTED
    }

    /**
     * Provides a connectivity event listener
     */
    public interface NetworkSentinelListner {
        void onConnected();
        void onDisconnected();
    }


    private NetworkSentinel() {
        // The broadcast is asynchronous, so listeners registered before its task runs get an
        // initial onConnected.
        setState(State.CONNECTED);
    }

    public synchronized void registerListener(NetworkSentinelListner networkSentinelListne) {
        // Duplicates by equals are ignored, so each listener is called once per broadcast.
        if (!registeredListeners.contains(networkSentinelListne)){
            registeredListeners.add(networkSentinelListne);
        }
    }

    public synchronized void unregisterListener(NetworkSentinelListner networkSentinelListne) {
        registeredListeners.remove(networkSentinelListne);
    }

    public synchronized void onBroadcast(boolean isConnected) {
        // Iterates a copy so a listener may register or unregister inside its callback; callbacks
        // run on the caller's thread while the lock is held.
        for(NetworkSentinelListner onBroadcastListner : new ArrayList<NetworkSentinelListner>(registeredListeners)){
            if (isConnected) {
                onBroadcastListner.onConnected();
            } else {
                onBroadcastListner.onDisconnected();
            }
        }
    }

    public NetworkSentinel.State getState() {
        return state;
    }

    private void setState(final NetworkSentinel.State state) {
        this.state = state;

        // The field changes at once, but listeners hear later on a background thread; the captured
        // parameter, not the field, picks the callback.
        AsyncTask.execute(new Runnable() {
            @Override
            public void run() {
                NetworkSentinel networkSentinel = NetworkSentinel.this;
                networkSentinel.onBroadcast(state == State.CONNECTED);
            }
        });
    }

    public boolean isNetworkAvailable() {
        // Only an explicit DISCONNECTED counts as unavailable.
        return state != State.DISCONNECTED;
    }

    public State getNetworkState() {
        return state;
    }

    public static NetworkSentinel getInstance() {
        if(INSTANCE == null) {
            synchronized (NetworkSentinel.class) {
                if(INSTANCE == null) {
                    // if instance is null, initialize
                    INSTANCE = new NetworkSentinel();
                }
            }
        }
        return INSTANCE;
    }

    private BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Only used below API 21; newer versions register a network callback instead
            final NetworkInfo networkInfo = intent.getParcelableExtra(ConnectivityManager.EXTRA_NETWORK_INFO);
            // Any state other than DISCONNECTED, such as CONNECTING, counts as connected.
            boolean hasConnectivity = networkInfo.getState() != NetworkInfo.State.DISCONNECTED;
            if (hasConnectivity) {
                setNetworkConnected();
            } else {
                checkNetworkLost();
            }
        }
    };

    public void registerBroadcast(Context context) {
        // unregisterReceiver makes the same SDK choice, so the matching mechanism is removed.
        if (BuildCompatUtils.EFFECTIVE_SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            registerAPI21Broadcast(context);
        } else {
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
            context.registerReceiver(broadcastReceiver, intentFilter);
        }
    }

    public  void unregisterReceiver(Context context) {
        if (BuildCompatUtils.EFFECTIVE_SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            unregisterAPI21Broadcast(context);
        } else {
            context.unregisterReceiver(broadcastReceiver);
        }
    }

    public void registerAPI21Broadcast(Context context) {
        // Replaced on each call; unregisterAPI21Broadcast removes only the latest one.
        networkCallback = new ConnectivityManager.NetworkCallback() {

            @Override
            public void onAvailable(Network network) {
                setNetworkConnected();
            }

            @Override
            public void onLost(Network network) {
                checkNetworkLost();
            }

        };

        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        connectivityManager.registerNetworkCallback(
                new NetworkRequest.Builder().build(),
                networkCallback);


    }

    public void unregisterAPI21Broadcast(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        connectivityManager.unregisterNetworkCallback(networkCallback);
    }

    public void checkNetworkLost() {
        if (BuildCompatUtils.EFFECTIVE_SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                // On API 21 and up the probe runs synchronously on the calling thread, such as the
                // network callback thread or CAPISentinel's handler thread, blocking up to 1500
                // ms.
                if (!CanConnectWithGoogle()) {
                    setState(State.DISCONNECTED);
                }
        } else {
            // Below API 21 the probe runs in an InternetCheck task and the result arrives on the
            // main thread through onPostExecute.
            new InternetCheck(internet -> {
                // A successful probe leaves the state as it was; CONNECTED comes only from
                // setNetworkConnected.
                if (!internet) {
                    setState(State.DISCONNECTED);
                }
            });
        }
    }

    public void setNetworkConnected() {
        setState(State.CONNECTED);
    }

    static class InternetCheck extends AsyncTask<Void,Void,Boolean> {

        public interface Consumer { void accept(Boolean internet); }
        private Consumer mConsumer;
        public InternetCheck(Consumer consumer) {
            mConsumer = consumer;
            // Starts itself on construction; an AsyncTask instance can be executed only once.
            execute();
        }

        @Override
        protected Boolean doInBackground(Void... voids) {
            return CanConnectWithGoogle();
        }

        @Override
        protected void onPostExecute(Boolean internet) { mConsumer.accept(internet); }
    }

    private static boolean CanConnectWithGoogle()  {
        // try-with-resources closes the socket on both outcomes.
        try (Socket socket = new Socket()) {
            SocketAddress googleSocketAddress = new InetSocketAddress("8.8.8.8", 53);
            // 1500 ms connect timeout; any IOException, including a timeout, counts as no
            // connectivity.
            socket.connect(googleSocketAddress, 1500);
            return true;
        } catch (IOException e) {
            return false;
        }
    }
}
