package com.quabelix.activeAteMerchant;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;

import com.google.gson.JsonObject;
import com.quabelix.activeAteMerchant.util.NetworkConnectionMonitor;
import com.quabelix.activeAteMerchant.view.products.ProductsFragment;
import com.quabelix.activeAteMerchant.view.products.SectionDataAdapter;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import okhttp3.Dispatcher;

import stubs.CanteenServer;

/**
 * Runs each test in the host against the canteen server stand-in. The app keeps its API clients,
 * network monitor and cart in static fields; a phone makes them once per process, the host once per
 * test, so they are dropped after each test.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

    protected static final String MERCHANT = "canteen@school.test";
    protected static final String PASSWORD = "lunch123";
    protected static final String CUSTOMER = "STU-5501-AMIRA";
    protected static final String POOR_CUSTOMER = "STU-5502-OMAR";

    protected ActiveAteMerchantSharedPreferences prefs;

    @Before
    public void startServer() throws Exception {
        CanteenServer.ensureRunning();
        prefs = new ActiveAteMerchantSharedPreferences(RuntimeEnvironment.getApplication());
    }

    @After
    public void dropProcessState() {
        ReflectionHelpers.setStaticField(ActiveAteMerchantConnect.class, "sInstance", null);
        ReflectionHelpers.setStaticField(NetworkConnectionMonitor.class, "networkConnectionMonitor", null);
        SectionDataAdapter.productIdlist.clear();
        SectionDataAdapter.quantityList.clear();
        SectionDataAdapter.unitPriceList.clear();
        SectionDataAdapter.imageUrlList.clear();
        SectionDataAdapter.productNamelist.clear();
        ProductsFragment.productList.clear();
    }

    /**
     * Logs in through the app's own API client and stores what LoginActivity stores.
     */
    protected void logIn(String email, String password) throws Exception {
        JsonObject request = new JsonObject();
        request.addProperty("email", email);
        request.addProperty("password", password);
        JsonObject result = ActiveAteMerchantConnect.getInstance(RuntimeEnvironment.getApplication()).getApi()
                .loginUser(request).execute().body().getAsJsonObject("result");
        prefs.setUserToken(result.get("token").getAsString());
        prefs.setEmailId(result.get("email").getAsString());
        prefs.setHid(result.get("hid").getAsString());
    }

    /**
     * Runs the main looper until the condition holds, while the server's answers arrive.
     */
    protected static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 15000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /**
     * Waits, without running the main looper, until the app's calls are answered; their callbacks
     * then wait in the looper's queue.
     */
    protected static void awaitAnswers() throws InterruptedException {
        Dispatcher calls = ActiveAteMerchantConnect.getInstance(RuntimeEnvironment.getApplication()).getClient().build().dispatcher();
        long end = System.currentTimeMillis() + 15000;
        while (calls.runningCallsCount() > 0) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            Thread.sleep(10);
        }
    }

    /**
     * Runs what is due on the main looper, a frame included.
     */
    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
    }

    protected static <T extends Activity> T start(Class<T> activity) {
        return Robolectric.buildActivity(activity).setup().get();
    }

    /**
     * Starts the activity that the given one asked for, as the host would.
     */
    protected static Activity follow(Activity from) {
        Intent next = shadowOf(from).getNextStartedActivity();
        try {
            return Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    protected static Fragment shownFragment(AppCompatActivity activity) {
        return activity.getSupportFragmentManager().findFragmentById(R.id.container_fragment);
    }
}
