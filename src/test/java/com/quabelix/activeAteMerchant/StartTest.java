/*
 * Covers app start-up: the splash screen's timed hand-off and the network monitor. Without a
 * token, the splash opens login after three seconds. With a token, it opens the tabs and drops any
 * stored QR code. The last test turns connectivity off and on in quick succession and checks that
 * the listener ends on the online state.
 */
package com.quabelix.activeAteMerchant;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;

import com.quabelix.activeAteMerchant.util.NetworkConnectionMonitor;
import com.quabelix.activeAteMerchant.view.NavigationActivity;
import com.quabelix.activeAteMerchant.view.login.LoginActivity;
import com.quabelix.activeAteMerchant.view.splash.SplashActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

public class StartTest extends AppTestBase {

    @Test
    public void splashOpensLoginAfterThreeSecondsWithoutToken() {
        SplashActivity splash = start(SplashActivity.class);
        ActiveAteMerchantConnect connect = ActiveAteMerchantConnect.getInstance(RuntimeEnvironment.getApplication());
        // After the splash starts, the connect singleton exposes both API clients and an image
        // loader, and a network monitor instance exists.
        assertNotNull(connect.getApi());
        assertNotNull(connect.getAuthorizedApi());
        assertNotNull(connect.getImageLoader());
        assertNotNull(NetworkConnectionMonitor.getInstance());
        // The application flags must allow plain HTTP traffic.
        assertTrue((splash.getApplicationInfo().flags & ApplicationInfo.FLAG_USES_CLEARTEXT_TRAFFIC) != 0);

        // Idling 2900 ms and then 100 more brackets the three-second delay: nothing has started at
        // 2.9 s, and login starts at exactly 3 s.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2900));
        assertNull(shadowOf(splash).peekNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertEquals(LoginActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void splashClearsQrCodeAndOpensTabsWithToken() {
        prefs.setUserToken("a-token");
        // A stored QR code is seeded so the test can see the splash clear it on the way to the
        // tabs.
        prefs.setQRCode(CUSTOMER);
        SplashActivity splash = start(SplashActivity.class);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals(NavigationActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        assertNull(prefs.getQRCode());
    }

    @Test
    public void quickConnectivityChangesEndInTheLastState() {
        start(LoginActivity.class);
        List<Boolean> states = new ArrayList<>();
        NetworkConnectionMonitor.getInstance().addNetworkConnectionListener(states::add);
        // The first second lets the initial state reach the listener before the network changes.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo online = connectivity.getActiveNetworkInfo();
        // The online NetworkInfo is kept so it can be restored. Setting null means there is no
        // active network.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        // Only 100 ms pass between going offline and coming back online, so the monitor sees two
        // changes in quick succession.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        shadowOf(connectivity).setActiveNetworkInfo(online);
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // Only the last recorded state is checked, so the test holds whether or not the brief
        // offline state was reported.
        assertEquals(Boolean.TRUE, states.get(states.size() - 1));
    }
}
