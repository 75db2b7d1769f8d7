/*
 * On process start, runs the one-time setup of the API clients, image loader and network
 * monitoring.
 */
package com.quabelix.activeAteMerchant;

import android.app.Application;

/**
 * Main application class.
 */
public class ActiveAteMerchantApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        ActiveAteMerchantConnect.getInstance(this).setConfiguration();
    }
}
