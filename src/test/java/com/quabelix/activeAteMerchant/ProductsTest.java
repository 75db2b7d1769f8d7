/*
 * Tests the products tab for a customer whose code is stored in prefs: the category buttons, the
 * per-category product rows, blocked products, hints when there is no code or the code is unknown,
 * and the add, plus and minus controls that write into the static cart lists on
 * SectionDataAdapter. showProducts logs in, stores the code and waits until both category buttons
 * exist; productRow reaches a product through the outer category list and the inner list within
 * the row. text is shared with the cart and orders tests.
 */
package com.quabelix.activeAteMerchant;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quabelix.activeAteMerchant.view.NavigationActivity;
import com.quabelix.activeAteMerchant.view.products.ProductsFragment;
import com.quabelix.activeAteMerchant.view.products.SectionDataAdapter;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import stubs.CanteenServer;

public class ProductsTest extends AppTestBase {

    /**
     * Opens the tabs with the customer's code stored and waits for the categories.
     */
    static NavigationActivity showProducts(AppTestBase test, String qrCode) throws Exception {
        // Takes the test instance because the method is static, yet logIn and prefs belong to the
        // instance.
        test.logIn(MERCHANT, PASSWORD);
        test.prefs.setQRCode(qrCode);
        NavigationActivity navigation = start(NavigationActivity.class);
        LinearLayout buttons = navigation.findViewById(R.id.dynamicButtonLayout);
        // Two buttons mean the categories answer has arrived and been drawn; the idle that follows
        // binds the rows.
        waitFor(() -> buttons.getChildCount() == 2);
        idle();
        return navigation;
    }

    /**
     * The row of a product: category row, then product row inside it.
     */
    static View productRow(NavigationActivity navigation, int category, int product) {
        RecyclerView categories = navigation.findViewById(R.id.productList);
        // Each category row holds its own RecyclerView of products, so both adapter positions are
        // needed.
        RecyclerView products = categories.findViewHolderForAdapterPosition(category).itemView.findViewById(R.id.recycler_view_list);
        return products.findViewHolderForAdapterPosition(product).itemView;
    }

    static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void customersCategoriesShowAsButtonsAndRows() throws Exception {
        NavigationActivity navigation = showProducts(this, CUSTOMER);
        LinearLayout buttons = navigation.findViewById(R.id.dynamicButtonLayout);
        Button drinks = (Button) buttons.getChildAt(0);
        Button meals = (Button) buttons.getChildAt(1);
        assertEquals("Drinks", drinks.getText().toString());
        assertEquals("Meals", meals.getText().toString());
        // Four products in all across the two categories.
        assertEquals(4, ProductsFragment.productList.size());

        View tea = productRow(navigation, 0, 0);
        assertEquals("Tea", text(tea, R.id.productName));
        assertEquals("SAR 2.75", text(tea, R.id.price));
        assertEquals(View.VISIBLE, tea.findViewById(R.id.addBtn).getVisibility());

        meals.performClick();
        // The chosen button gets white text and the other gets black, and the product list scrolls
        // to that category's row.
        assertEquals(Color.WHITE, meals.getCurrentTextColor());
        assertEquals(Color.BLACK, drinks.getCurrentTextColor());
        LinearLayoutManager rows = (LinearLayoutManager) ((RecyclerView) navigation.findViewById(R.id.productList)).getLayoutManager();
        waitFor(() -> rows.findFirstVisibleItemPosition() == 1);
        View cake = productRow(navigation, 1, 1);
        assertEquals("Chocolate Cake", text(cake, R.id.productName));
        // This product is blocked for the customer: the block marker shows and the add controls
        // are hidden.
        assertEquals(View.VISIBLE, cake.findViewById(R.id.blockedByParent).getVisibility());
        assertEquals(View.GONE, cake.findViewById(R.id.addLayout).getVisibility());
        drinks.performClick();
        assertEquals(Color.BLACK, meals.getCurrentTextColor());
    }

    @Test
    public void withoutCodeTheTapHintShows() throws Exception {
        logIn(MERCHANT, PASSWORD);
        NavigationActivity navigation = start(NavigationActivity.class);
        assertEquals(View.VISIBLE, navigation.findViewById(R.id.tap_text).getVisibility());
        assertEquals(View.GONE, navigation.findViewById(R.id.horizontalListview).getVisibility());
    }

    @Test
    public void unknownCustomerShowsTryAgainAndOfflineShowsCheckInternet() throws Exception {
        logIn(MERCHANT, PASSWORD);
        prefs.setQRCode("NOT-A-CUSTOMER");
        start(NavigationActivity.class);
        waitFor(() -> ShadowToast.shownToastCount() > 0);
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.try_again), ShadowToast.getTextOfLatestToast());

        synchronized (CanteenServer.ensureRunning()) {
            // Builds and destroys a tabs activity while the lock is held, so its categories answer
            // is expected to reach the callback only after destroy; the test passes only if that
            // causes no exception.
            Robolectric.buildActivity(NavigationActivity.class).setup().pause().stop().destroy();
        }
        awaitAnswers();
        idle();

        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no network, starting the tabs shows the check-internet toast at once instead of
        // sending the request.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        start(NavigationActivity.class);
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.check_internet), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aReusedRowFollowsTheCartAndTheBlock() throws Exception {
        // Puts two juices in the cart before the screen opens, so the juice row must bind with a
        // count of 2.
        CartTest.addToCart("P-02", "Orange Juice", 4.5f, 2);
        NavigationActivity navigation = showProducts(this, CUSTOMER);
        RecyclerView drinks = (RecyclerView) productRow(navigation, 0, 1).getParent();
        RecyclerView.ViewHolder juice = drinks.findViewHolderForAdapterPosition(1);
        assertEquals("2", text(juice.itemView, R.id.count_cart));
        // Rebinding the same holder to position 0, a product not in the cart, must hide the cart
        // controls it showed before.
        drinks.getAdapter().bindViewHolder(juice, 0);
        assertEquals(View.GONE, juice.itemView.findViewById(R.id.cart_layout).getVisibility());
        assertEquals(View.VISIBLE, juice.itemView.findViewById(R.id.addLayout).getVisibility());

        ((LinearLayout) navigation.findViewById(R.id.dynamicButtonLayout)).getChildAt(1).performClick();
        LinearLayoutManager rows = (LinearLayoutManager) ((RecyclerView) navigation.findViewById(R.id.productList)).getLayoutManager();
        waitFor(() -> rows.findFirstVisibleItemPosition() == 1);
        RecyclerView meals = (RecyclerView) productRow(navigation, 1, 1).getParent();
        RecyclerView.ViewHolder cake = meals.findViewHolderForAdapterPosition(1);
        // Rebinding the blocked cake's holder to an unblocked product must clear the block marker
        // and show the add button again.
        meals.getAdapter().bindViewHolder(cake, 0);
        assertEquals("Chicken Rice", text(cake.itemView, R.id.productName));
        assertTrue(cake.itemView.findViewById(R.id.blockedByParent).getVisibility() != View.VISIBLE);
        assertEquals(View.VISIBLE, cake.itemView.findViewById(R.id.addBtn).getVisibility());
    }

    @Test
    public void addPlusAndMinusOnAProductRowFillTheCart() throws Exception {
        NavigationActivity navigation = showProducts(this, CUSTOMER);
        View juice = productRow(navigation, 0, 1);
        // Adding puts the product at index 0 of each list with quantity 1, and swaps the add
        // button for the cart controls.
        juice.findViewById(R.id.addBtn).performClick();
        assertEquals("P-02", SectionDataAdapter.productIdlist.get(0));
        assertEquals(Integer.valueOf(1), SectionDataAdapter.quantityList.get(0));
        assertEquals(4.5f, SectionDataAdapter.unitPriceList.get(0), 0);
        assertEquals("Orange Juice", SectionDataAdapter.productNamelist.get(0));
        assertEquals(View.VISIBLE, juice.findViewById(R.id.cart_layout).getVisibility());
        assertEquals("1", text(juice, R.id.count_cart));

        juice.findViewById(R.id.plusLayout).performClick();
        assertEquals(Integer.valueOf(2), SectionDataAdapter.quantityList.get(0));
        assertEquals("2", text(juice, R.id.count_cart));
        juice.findViewById(R.id.minusLayout).performClick();
        assertEquals(Integer.valueOf(1), SectionDataAdapter.quantityList.get(0));
        // The minus press at quantity 1 removes the entry from every list, image url included, and
        // puts the add button back.
        juice.findViewById(R.id.minusLayout).performClick();
        assertTrue(SectionDataAdapter.productIdlist.isEmpty());
        assertTrue(SectionDataAdapter.imageUrlList.isEmpty());
        assertEquals(View.VISIBLE, juice.findViewById(R.id.addLayout).getVisibility());
        assertEquals(View.GONE, juice.findViewById(R.id.cart_layout).getVisibility());
    }
}
