/*
 * Drives the cart tab and the order flow through real screens, filling the cart directly through
 * the static lists on SectionDataAdapter and then checking totals, the confirm dialog, the
 * receipt, refused orders, cancel and offline cases. addToCart gives every cart line one entry at
 * the same index in each of the five parallel lists, and openCart, line and pay wrap the tab
 * switch, the row lookup and the pay button. Tests that place an order log in first, so a token is
 * stored in prefs, and store a customer code before paying.
 */
package com.quabelix.activeAteMerchant;

import static com.quabelix.activeAteMerchant.ProductsTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.support.design.widget.BottomNavigationView;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.quabelix.activeAteMerchant.view.NavigationActivity;
import com.quabelix.activeAteMerchant.view.cart.PaymentSuccessfulActivity;
import com.quabelix.activeAteMerchant.view.products.SectionDataAdapter;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubs.CanteenServer;

public class CartTest extends AppTestBase {

    /**
     * Appends to all five lists together so one index stays one cart line; adding an id that is
     * already present makes a second line rather than raising its quantity.
     */
    static void addToCart(String id, String name, float price, int quantity) {
        SectionDataAdapter.productIdlist.add(id);
        SectionDataAdapter.productNamelist.add(name);
        SectionDataAdapter.unitPriceList.add(price);
        SectionDataAdapter.quantityList.add(quantity);
        SectionDataAdapter.imageUrlList.add("images/" + id + ".png");
    }

    private NavigationActivity openCart() {
        NavigationActivity navigation = start(NavigationActivity.class);
        ((BottomNavigationView) navigation.findViewById(R.id.navigation)).setSelectedItemId(R.id.navigation_cart);
        // Runs the queued fragment transaction so the cart fragment's views exist before the test
        // looks them up.
        idle();
        return navigation;
    }

    private static View line(NavigationActivity navigation, int position) {
        // Idles first because each click changes the adapter; a row is only found once it has been
        // laid out again, and findViewHolderForAdapterPosition returns null for a position that is
        // not bound.
        idle();
        return ((RecyclerView) navigation.findViewById(R.id.recycler_view)).findViewHolderForAdapterPosition(position).itemView;
    }

    private static AlertDialog pay(NavigationActivity navigation) {
        navigation.findViewById(R.id.makePayment).performClick();
        // Takes the newest dialog, which is the confirm dialog that the pay button has just
        // opened.
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    @Test
    public void cartLinesChangeTheTotalAndRemovingTheLastShowsNoItems() {
        addToCart("P-02", "Orange Juice", 4.5f, 3);
        addToCart("P-01", "Tea", 2.25f, 1);
        NavigationActivity navigation = openCart();
        TextView total = navigation.findViewById(R.id.gross_amount);
        // 4.5 × 3 + 2.25 × 1 = 13.50 + 2.25 = 15.75, shown with a leading space and two decimals.
        assertEquals(" SAR 15.75", total.getText().toString());
        assertEquals("Orange Juice", text(line(navigation, 0), R.id.productName));
        assertEquals("SAR 4.5", text(line(navigation, 0), R.id.price));
        assertEquals("3", text(line(navigation, 0), R.id.count_cart));

        // Tea goes from 1 to 2, so the total becomes 13.50 + 4.50 = 18.00.
        line(navigation, 1).findViewById(R.id.plusLayout).performClick();
        assertEquals(" SAR 18.00", total.getText().toString());
        // Juice goes from 3 to 2, so the total becomes 9.00 + 4.50 = 13.50.
        line(navigation, 0).findViewById(R.id.minusLayout).performClick();
        assertEquals(" SAR 13.50", total.getText().toString());
        assertEquals("2", text(line(navigation, 0), R.id.count_cart));

        // Tea goes from 2 to 1, then from 1 to 0; the second press drops the whole line, leaving
        // one line worth 2 × 4.50 = 9.00.
        for (int i = 0; i < 2; i++) line(navigation, 1).findViewById(R.id.minusLayout).performClick();
        assertEquals(1, SectionDataAdapter.productIdlist.size());
        assertEquals(" SAR 9.00", total.getText().toString());
        // After the removal, juice is back at position 0; two presses take it from 2 to 0 and
        // leave all the lists empty.
        for (int i = 0; i < 2; i++) line(navigation, 0).findViewById(R.id.minusLayout).performClick();
        assertTrue(SectionDataAdapter.productIdlist.isEmpty());
        assertEquals(View.VISIBLE, navigation.findViewById(R.id.no_items).getVisibility());
        assertEquals(View.GONE, navigation.findViewById(R.id.total_layout).getVisibility());
    }

    @Test
    public void emptyCartShowsNoItems() {
        NavigationActivity navigation = openCart();
        assertEquals(View.VISIBLE, navigation.findViewById(R.id.no_items).getVisibility());
        assertEquals(View.GONE, navigation.findViewById(R.id.recyler).getVisibility());
    }

    @Test
    public void proceedPlacesTheOrderAndTheReceiptShowsIt() throws Exception {
        logIn(MERCHANT, PASSWORD);
        prefs.setQRCode(CUSTOMER);
        addToCart("P-02", "Orange Juice", 4.5f, 3);
        // The total the receipt must show is 4.5 × 3 + 2.75 = 16.25.
        addToCart("P-01", "Tea", 2.75f, 1);
        NavigationActivity navigation = openCart();
        pay(navigation).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // A successful order finishes the tabs activity; waitFor keeps running the looper until
        // the answer's callback has done so.
        waitFor(navigation::isFinishing);
        assertTrue(SectionDataAdapter.productIdlist.isEmpty());

        // Builds the receipt from the intent the tabs activity started, so it gets the same extras
        // that the order callback put on it.
        PaymentSuccessfulActivity receipt = (PaymentSuccessfulActivity) follow(navigation);
        assertTrue(((TextView) receipt.findViewById(R.id.detailText)).getText().toString().matches("Your OrderId : \\d+"));
        assertEquals("Total Amount Paid: SAR 16.25", ((TextView) receipt.findViewById(R.id.detailText2)).getText().toString());
        receipt.findViewById(R.id.backBtn).performClick();
        // The receipt's back button clears the stored customer code before sending the user back
        // to the tabs.
        assertNull(prefs.getQRCode());
        Intent back = shadowOf(receipt).getNextStartedActivity();
        assertEquals(NavigationActivity.class.getName(), back.getComponent().getClassName());
        assertTrue(receipt.isFinishing());
    }

    @Test
    public void anOrderAnsweredAfterTheTabsAreClosedStillEmptiesTheCart() throws Exception {
        logIn(MERCHANT, PASSWORD);
        addToCart("P-01", "Tea", 2.75f, 1);
        ActivityController<NavigationActivity> tabs = Robolectric.buildActivity(NavigationActivity.class).setup();
        ((BottomNavigationView) tabs.get().findViewById(R.id.navigation)).setSelectedItemId(R.id.navigation_cart);
        idle();
        prefs.setQRCode(CUSTOMER);
        // Pays and destroys the tabs while holding the lock on the object ensureRunning returns;
        // the answer is awaited and its callback run only after release, so the callback is
        // expected to reach an activity already destroyed.
        synchronized (CanteenServer.ensureRunning()) {
            pay(tabs.get()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            idle();
            tabs.pause().stop().destroy();
        }
        awaitAnswers();
        idle();
        assertTrue(SectionDataAdapter.productIdlist.isEmpty());
        // Even with the activity gone, the callback has emptied the cart and started the receipt.
        assertEquals(PaymentSuccessfulActivity.class.getName(), shadowOf(tabs.get()).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void receiptBackKeyClearsTheCodeAndReturnsToTabs() {
        // The receipt is started with no extras; the back key must behave like its back button.
        prefs.setQRCode(CUSTOMER);
        PaymentSuccessfulActivity receipt = start(PaymentSuccessfulActivity.class);
        receipt.onBackPressed();
        assertNull(prefs.getQRCode());
        assertEquals(NavigationActivity.class.getName(), shadowOf(receipt).getNextStartedActivity().getComponent().getClassName());
        assertTrue(receipt.isFinishing());
    }

    @Test
    public void refusedOrderShowsTheServerMessageAndKeepsTheCart() throws Exception {
        logIn(MERCHANT, PASSWORD);
        prefs.setQRCode(POOR_CUSTOMER);
        addToCart("P-03", "Chicken Rice", 12f, 1);
        NavigationActivity navigation = openCart();
        pay(navigation).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Two dialogs means the confirm dialog plus the one carrying the server's refusal.
        waitFor(() -> ShadowDialog.getShownDialogs().size() == 2);
        TextView message = ShadowDialog.getLatestDialog().findViewById(android.R.id.message);
        assertEquals("Insufficient balance: SAR 3.00 available", message.getText().toString());
        assertEquals(1, SectionDataAdapter.productIdlist.size());
        assertFalse(navigation.isFinishing());
    }

    @Test
    public void cancelSendsNothingAndOfflineShowsCheckInternet() throws Exception {
        logIn(MERCHANT, PASSWORD);
        prefs.setQRCode(CUSTOMER);
        addToCart("P-01", "Tea", 2.75f, 1);
        NavigationActivity navigation = openCart();
        AlertDialog confirm = pay(navigation);
        confirm.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle();
        assertFalse(confirm.isShowing());
        // The progress bar never showed, so cancelling sent no request.
        assertEquals(View.INVISIBLE, navigation.findViewById(R.id.progressBar).getVisibility());

        ConnectivityManager connectivity = (ConnectivityManager) navigation.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network makes the app's connection check report offline.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        pay(navigation).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        // Asserted without waiting, so the offline toast is shown during the click itself and the
        // cart keeps its one line.
        assertEquals(navigation.getString(R.string.check_internet), ShadowToast.getTextOfLatestToast());
        assertEquals(1, SectionDataAdapter.productIdlist.size());
    }
}
