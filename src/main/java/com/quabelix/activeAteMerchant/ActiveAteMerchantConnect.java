/*
 * Holds one process-wide object that builds and hands out the two Retrofit API clients and the
 * Picasso image loader, and ties network monitoring to activity lifecycles. getInstance creates it
 * lazily from the application context. setConfiguration must then run once, as the Application
 * does, before the getters return anything but null. The OkHttp builder from getClient is shared,
 * and the API factory adds its logging, authenticator and token interceptor to it.
 */
package com.quabelix.activeAteMerchant;

import android.app.Activity;
import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;

import com.squareup.picasso.Picasso;
import com.quabelix.activeAteMerchant.api.ActiveAteMerchantApiFactory;
import com.quabelix.activeAteMerchant.api.ActiveAteMerchantApiInterface;
import com.quabelix.activeAteMerchant.util.NetworkConnectionMonitor;

import java.io.IOException;
import java.util.IdentityHashMap;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Response;

public class ActiveAteMerchantConnect {

    private static ActiveAteMerchantConnect sInstance;
    private static final Object sLock = new Object();

    /**
     * Returns a Singleton ActiveAteMerchantConnect instance
     */
    public static ActiveAteMerchantConnect getInstance(Context context) {
        // Double-checked locking: the unlocked read is the fast path once the instance exists, and
        // the second read under sLock stops two threads that both saw null from creating two
        // instances.
        ActiveAteMerchantConnect instance = sInstance;
        if (instance == null) {
            synchronized (sLock) {
                instance = sInstance;
                if (instance == null) {
                    instance = new ActiveAteMerchantConnect(context);
                    sInstance = instance;
                }
            }
        }
        return instance;
    }

    private Application context;
    private Picasso picasso;
    private OkHttpClient.Builder client;
    private ActiveAteMerchantConnect.ActivityLifecycleCallbackHandler activityLifecycleCallbackHandler;
    private ActiveAteMerchantApiInterface api;
    private ActiveAteMerchantApiInterface authorizedApi;

    private ActiveAteMerchantConnect(Context context) {
        // Keeps only the application context, so the singleton does not hold on to the Activity it
        // was first asked from.
        this.context = (Application) context.getApplicationContext();
    }

    /**
     * The API factory built here calls getInstance, which returns this instance because it is
     * already stored in sInstance.
     */
    public void setConfiguration() {
        configureRetrofitApi();
        configurePicasso();
        activityLifecycleCallbackHandler = new ActivityLifecycleCallbackHandler();
        context.registerActivityLifecycleCallbacks(activityLifecycleCallbackHandler);
        // Runs during Application start-up, before any activity exists, so the monitor is
        // initialised before onActivityCreated calls getInstance on it.
        NetworkConnectionMonitor.init(context);
    }

    private void configureRetrofitApi() {
        ActiveAteMerchantApiFactory activeAteApiFactory = new ActiveAteMerchantApiFactory(context);
        // The order of these two calls matters: getAuthorizedApi adds the bearer-token interceptor
        // to the shared builder, so building the plain client first keeps that header off its
        // requests.
        api = activeAteApiFactory.getApi();
        authorizedApi = activeAteApiFactory.getAuthorizedApi();
    }

    private void configurePicasso() {
        Picasso.Builder builder = new Picasso.Builder(context);
        builder.loggingEnabled(true);
        builder.listener(new DebugPicassoListener());
        getClient().addInterceptor(new Interceptor() {
            @Override
            public Response intercept(Chain chain) throws IOException {
                return null;
            }
        }).build();
        picasso = builder.build();
    }

    /**
     * Lazily creates one builder shared by all callers; anything a caller adds goes into every
     * client built from it afterwards.
     */
    public OkHttpClient.Builder getClient() {
        if (client == null) {
            client = new OkHttpClient.Builder();
        }
        return client;
    }


    public Picasso getImageLoader() {
        return picasso;
    }

    public ActiveAteMerchantApiInterface getApi() {
        return api;
    }

    public ActiveAteMerchantApiInterface getAuthorizedApi() {
        return authorizedApi;
    }

    private static class DebugPicassoListener implements Picasso.Listener {
        @Override
        public void onImageLoadFailed(Picasso picasso, Uri uri, Exception e) {
            // Skips null exceptions, since both the message and the stack trace come from it; the
            // URI is appended in parentheses.
            if (e != null)
                Log.e("Picasso", e.getMessage() + "(" + uri + ")", e);
        }
    }

    private class ActivityLifecycleCallbackHandler implements Application.ActivityLifecycleCallbacks {


        private IdentityHashMap<Activity, BroadcastReceiver> receivers = new IdentityHashMap<>();

        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {

            // Each activity creation registers the monitor and each destruction unregisters it, so
            // two live activities mean two register calls.
            NetworkConnectionMonitor.getInstance().register();
        }

        @Override
        public void onActivityStarted(Activity activity) {

        }

        @Override
        public void onActivityResumed(Activity activity) {

        }

        @Override
        public void onActivityPaused(Activity activity) {

        }

        @Override
        public void onActivityStopped(Activity activity) {

        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

        }

        @Override
        public void onActivityDestroyed(Activity activity) {

            NetworkConnectionMonitor.getInstance().unregister();
        }
    }
}
