/*
 * Checks the bottom bar of the tabs activity and its back key. Each tab item must put its own
 * fragment in the container, and the back key exits only on a second press that follows soon after
 * the first. Exiting also clears the stored customer code, which the first press leaves alone.
 */
package com.quabelix.activeAteMerchant;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.design.widget.BottomNavigationView;

import com.quabelix.activeAteMerchant.view.NavigationActivity;
import com.quabelix.activeAteMerchant.view.cart.CartFragment;
import com.quabelix.activeAteMerchant.view.orders.OrdersFragment;
import com.quabelix.activeAteMerchant.view.products.ProductsFragment;
import com.quabelix.activeAteMerchant.view.profile.ProfileFragment;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

public class NavigationTest extends AppTestBase {

    @Test
    public void tabsSwapTheirFragmentsAndTheSecondBackExits() throws Exception {
        logIn(MERCHANT, PASSWORD);
        NavigationActivity navigation = start(NavigationActivity.class);
        assertTrue(shownFragment(navigation) instanceof ProductsFragment);
        BottomNavigationView bar = navigation.findViewById(R.id.navigation);
        bar.setSelectedItemId(R.id.navigation_cart);
        idle();
        assertTrue(shownFragment(navigation) instanceof CartFragment);
        bar.setSelectedItemId(R.id.navigation_order);
        idle();
        assertTrue(shownFragment(navigation) instanceof OrdersFragment);
        bar.setSelectedItemId(R.id.navigation_profile);
        idle();
        assertTrue(shownFragment(navigation) instanceof ProfileFragment);
        bar.setSelectedItemId(R.id.navigation_product);
        idle();
        assertTrue(shownFragment(navigation) instanceof ProductsFragment);

        // A code is stored so that the test can show that only the exiting press clears it.
        prefs.setQRCode(CUSTOMER);
        navigation.onBackPressed();
        assertEquals("Press again to exit Lunch Pal", ShadowToast.getTextOfLatestToast());
        assertFalse(navigation.isFinishing());
        assertEquals(CUSTOMER, prefs.getQRCode());
        navigation.onBackPressed();
        assertTrue(navigation.isFinishing());
        assertNull(prefs.getQRCode());
    }

    @Test
    public void aBackPressLongAfterTheFirstAsksAgain() {
        NavigationActivity navigation = start(NavigationActivity.class);
        navigation.onBackPressed();
        // Advances the main looper's clock by five seconds, long enough for the first press to
        // lapse, so the second press shows the hint toast again instead of exiting.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        navigation.onBackPressed();
        assertFalse(navigation.isFinishing());
        assertEquals(2, ShadowToast.shownToastCount());
    }
}
