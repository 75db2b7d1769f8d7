/*
 * Tests the orders tab: paged loading as the list scrolls, the four sort choices in the toolbar
 * menu, failed, refused and empty answers, and the details screen an order row opens. The kiosk
 * account has more orders than one page: scrolling to position 4 loads the next page, taking the
 * list from 5 rows to 7, and each sort reloads from page one, back to 5 rows. Helpers log in, open
 * the tab and read bound rows; firstRow returns null instead of failing while the list is between
 * loads.
 */
package com.quabelix.activeAteMerchant;

import static com.quabelix.activeAteMerchant.ProductsTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.support.design.widget.BottomNavigationView;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;

import com.quabelix.activeAteMerchant.view.NavigationActivity;
import com.quabelix.activeAteMerchant.view.orders.OrderDetailsActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import stubs.CanteenServer;

public class OrdersTest extends AppTestBase {

    /**
     * Logs in first so that the fragment's first request has a token and merchant id in prefs.
     */
    private NavigationActivity openOrders(String email, String password) throws Exception {
        logIn(email, password);
        NavigationActivity navigation = start(NavigationActivity.class);
        ((BottomNavigationView) navigation.findViewById(R.id.navigation)).setSelectedItemId(R.id.navigation_order);
        idle();
        return navigation;
    }

    private static RecyclerView orders(NavigationActivity navigation) {
        return navigation.findViewById(R.id.recycler_view);
    }

    /**
     * Idles first so the row has been laid out and bound before it is read.
     */
    private static View row(NavigationActivity navigation, int position) {
        idle();
        return orders(navigation).findViewHolderForAdapterPosition(position).itemView;
    }

    /**
     * Returns null while row 0 is not bound, so waitFor can poll this during a reload without
     * failing.
     */
    private static String firstRow(NavigationActivity navigation, int id) {
        RecyclerView.ViewHolder first = orders(navigation).findViewHolderForAdapterPosition(0);
        return first == null ? null : text(first.itemView, id);
    }

    @Test
    public void ordersComeInPagesAndEachSortReloadsFromPageOne() throws Exception {
        NavigationActivity navigation = openOrders("kiosk@school.test", "kiosk123");
        RecyclerView list = orders(navigation);
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() >= 5);
        View newest = row(navigation, 0);
        assertEquals("SAR 15.25", text(newest, R.id.amount));
        assertEquals("07 Dec 2026 - 11:20 AM", text(newest, R.id.dateTime));
        assertEquals("Chocolate Cake x 1, Orange Juice x 2", text(newest, R.id.itemNames));
        assertTrue(text(newest, R.id.orderNo).matches("ORDER ID : \\d+"));

        // Reaching position 4 of the five rows asks for the next page, which brings two more rows:
        // 5 + 2 = 7.
        list.scrollToPosition(4);
        waitFor(() -> list.getAdapter().getItemCount() == 7);
        list.scrollToPosition(0);
        assertEquals("SAR 15.25", text(row(navigation, 0), R.id.amount));

        Toolbar toolbar = navigation.findViewById(R.id.toolbar);
        // A new sort starts again from page one, so the count drops back to five rows with the
        // cheapest first.
        toolbar.getMenu().performIdentifierAction(R.id.low_high, 0);
        waitFor(() -> "SAR 02.75".equals(firstRow(navigation, R.id.amount)));
        assertEquals(5, list.getAdapter().getItemCount());
        toolbar.getMenu().performIdentifierAction(R.id.high_low, 0);
        waitFor(() -> "SAR 24.00".equals(firstRow(navigation, R.id.amount)));
        toolbar.getMenu().performIdentifierAction(R.id.date_ascending, 0);
        waitFor(() -> "01 Dec 2026 - 12:30 PM".equals(firstRow(navigation, R.id.dateTime)));
        toolbar.getMenu().performIdentifierAction(R.id.date_desc, 0);
        waitFor(() -> "07 Dec 2026 - 11:20 AM".equals(firstRow(navigation, R.id.dateTime)));
    }

    @Test
    public void aSortChosenWhileTheNextPageLoadsShowsOnlyTheNewOrder() throws Exception {
        NavigationActivity navigation = openOrders("kiosk@school.test", "kiosk123");
        RecyclerView list = orders(navigation);
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 5);
        // Under the lock, the next-page request and the sort's reload are both started before
        // either is answered.
        synchronized (CanteenServer.ensureRunning()) {
            list.scrollToPosition(4);
            idle();
            ((Toolbar) navigation.findViewById(R.id.toolbar)).getMenu().performIdentifierAction(R.id.low_high, 0);
            idle();
        }
        awaitAnswers();
        // Runs only one queued callback; the count is still five, so that answer has not added the
        // extra page to the sorted list.
        shadowOf(Looper.getMainLooper()).runOneTask();
        assertEquals(5, list.getAdapter().getItemCount());
        waitFor(() -> "SAR 02.75".equals(firstRow(navigation, R.id.amount)));
        list.scrollToPosition(4);
        // Paging still works after the overlap: reaching position 4 again brings the count to
        // seven.
        waitFor(() -> list.getAdapter().getItemCount() == 7);
    }

    @Test
    public void aNextPageThatFailsOrFindsNoNetworkIsAskedForAgain() throws Exception {
        NavigationActivity navigation = openOrders("kiosk@school.test", "kiosk123");
        RecyclerView list = orders(navigation);
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 5);
        ConnectivityManager connectivity = (ConnectivityManager) navigation.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo online = connectivity.getActiveNetworkInfo();
        // Offline, the page request is not sent and the check-internet toast shows at once.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        list.scrollToPosition(4);
        idle();
        assertEquals(navigation.getString(R.string.check_internet), ShadowToast.getTextOfLatestToast());

        shadowOf(connectivity).setActiveNetworkInfo(online);
        // With this merchant id in prefs, the page request is answered with a failure, which shows
        // the try-again toast.
        prefs.setHid("M-101");
        // Scrolling back to the top and down again asks for the same page once more, showing that
        // a failed load does not block a retry.
        list.scrollToPosition(0);
        idle();
        list.scrollToPosition(4);
        waitFor(() -> navigation.getString(R.string.try_again).equals(ShadowToast.getTextOfLatestToast()));

        // With this merchant id, the retried request loads the page and the list reaches seven
        // rows.
        prefs.setHid("M-102");
        list.scrollToPosition(0);
        idle();
        list.scrollToPosition(4);
        waitFor(() -> list.getAdapter().getItemCount() == 7);
    }

    @Test
    public void aRefusedAnswerEndsTheLoadingScreen() {
        // The token is never issued by logging in, so the server refuses the orders request; the
        // loading layout must still go away.
        prefs.setUserToken("expired");
        prefs.setHid("M-102");
        NavigationActivity navigation = start(NavigationActivity.class);
        ((BottomNavigationView) navigation.findViewById(R.id.navigation)).setSelectedItemId(R.id.navigation_order);
        idle();
        waitFor(() -> navigation.findViewById(R.id.rltv_progressBar).getVisibility() == View.GONE);
        assertEquals(navigation.getString(R.string.try_again), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void noOrdersShowsNoItems() throws Exception {
        NavigationActivity navigation = openOrders("newstall@school.test", "stall123");
        waitFor(() -> navigation.findViewById(R.id.no_items).getVisibility() == View.VISIBLE);
        // With no orders, the list is made invisible rather than gone, while the no-items view
        // shows.
        assertEquals(View.INVISIBLE, orders(navigation).getVisibility());
    }

    @Test
    public void anOrderRowOpensItsDetails() throws Exception {
        NavigationActivity navigation = openOrders("kiosk@school.test", "kiosk123");
        RecyclerView list = orders(navigation);
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() >= 5);
        View newest = row(navigation, 0);
        newest.findViewById(R.id.relativeLayout1).performClick();
        OrderDetailsActivity details = (OrderDetailsActivity) follow(navigation);
        assertEquals(text(newest, R.id.orderNo), text(details.getWindow().getDecorView(), R.id.orderNo));
        assertEquals("SAR 15.25", text(details.getWindow().getDecorView(), R.id.amount));
        // The details screen shows the timestamp in raw year-month-day-time form, not the list's
        // formatted date.
        assertEquals("2026-12-07 11:20:00", text(details.getWindow().getDecorView(), R.id.dateTime));
        RecyclerView lines = details.findViewById(R.id.recycler_view);
        idle();
        assertEquals(2, lines.getAdapter().getItemCount());
        View juice = lines.findViewHolderForAdapterPosition(1).itemView;
        assertEquals("Orange Juice", text(juice, R.id.productName));
        assertEquals("x 2", text(juice, R.id.quantity));
        // The price on a detail line is that line's total: 2 × 4.50 = 9.00.
        assertEquals("SAR 9.00", text(juice, R.id.price));
        details.findViewById(R.id.backBtn).performClick();
        assertTrue(details.isFinishing());
    }
}
