/*
 * Watches connectivity broadcasts and tells registered listeners whether a network is connected.
 * init creates one shared instance, which getInstance then returns. register attaches a receiver
 * to the stored context and unregister removes it. Each broadcast, and each newly added listener,
 * schedules a check delayed by 300 ms, and the networkEventPosted flag merges checks that arrive
 * while one is pending, so a burst of changes inside that window gives one notification to every
 * listener.
 */
package com.quabelix.activeAteMerchant.util;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;

import java.util.ArrayList;
import java.util.List;

public class NetworkConnectionMonitor {

    private static NetworkConnectionMonitor networkConnectionMonitor;

    private Context context;

    private BroadcastReceiver networkMonitorReceiver;

    private List<NetworkConnectionListener> listeners = new ArrayList<NetworkConnectionListener>();
    private boolean networkEventPosted;

    public static interface NetworkConnectionListener {

        void onConnectionChanged(boolean connected);

    }

    public NetworkConnectionMonitor(Context context) {
        this.context = context;
    }

    /**
     * Only the first call creates the instance. Later calls ignore their context and return the
     * same object.
     */
    public static NetworkConnectionMonitor init(Context context) {
        if (networkConnectionMonitor == null) {
            networkConnectionMonitor = new NetworkConnectionMonitor(context);
        }

        return networkConnectionMonitor;
    }

    /**
     * init must run first, or this throws IllegalStateException.
     */
    public static NetworkConnectionMonitor getInstance() {
        if (networkConnectionMonitor == null) {
            throw new IllegalStateException("Monitor is not initialized");
        }

        return networkConnectionMonitor;
    }

    public void register() {
        // Resets the pending flag so the first broadcast after registering schedules a check.
        networkEventPosted = false;
        // Register network state monitor
        IntentFilter intentFilter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
        networkMonitorReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                checkNetworkConnection();
            }

        };
        context.registerReceiver(networkMonitorReceiver, intentFilter);
    }

    public void unregister() {
        if (networkMonitorReceiver != null) {
            // unregisterReceiver throws IllegalArgumentException for a receiver the context does
            // not hold. That exception is swallowed, and the field is cleared either way.
            try {
                context.unregisterReceiver(networkMonitorReceiver);
            } catch (IllegalArgumentException exp) {
            }
            networkMonitorReceiver = null;
        }
    }

    public boolean isNetworkConnected() {
        ConnectivityManager mgr = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // getActiveNetworkInfo gives null when no network is active, which counts as disconnected.
        NetworkInfo info = mgr.getActiveNetworkInfo();
        return (info != null && info.isConnected());
    }

    private void checkNetworkConnection() {
        // new Handler() binds to the calling thread's Looper, so the caller's thread must have
        // one. Broadcasts registered this way arrive on the main thread.
        final Handler handler = new Handler();
        // While a check is pending, further calls do nothing. The flag is cleared only after the
        // delayed run has notified the listeners.
        if (!networkEventPosted) {
            networkEventPosted = true;
            handler.postDelayed(new Runnable() {

                @Override
                public void run() {
                    // Read when the delay ends, so the last of several quick changes is told.
                    final boolean connected = isNetworkConnected();
                    onNetworkConnectionChanged(connected);
                    networkEventPosted = false;
                }
            }, 300);
        }
    }

    public void addNetworkConnectionListener(NetworkConnectionListener listener) {
        // Duplicates are not checked, so a listener added twice is notified twice. The check that
        // follows sends the current state to every listener, not only the new one.
        listeners.add(listener);
        checkNetworkConnection();
    }

    public void removeNetworkConnectionListener(NetworkConnectionListener listener) {
        if (listener != null) {
            listeners.remove(listener);
        }
    }

    protected void onNetworkConnectionChanged(boolean connected) {
        // Runs on the Handler's thread after the delay and calls listeners in the order they were
        // added.
        for (NetworkConnectionListener listener : listeners) {
            listener.onConnectionChanged(connected);
        }
    }
}
