/*
 * Checks the product search reached from the tabs once products for a customer code are shown. The
 * first test types queries and drives one result's add, plus and minus controls against the shared
 * cart lists in SectionDataAdapter. It then clears the field and leaves with Back. The second test
 * fills the cart before searching and checks that each result row reflects its own product's cart
 * line, not that of a row shown earlier.
 */
package com.quabelix.activeAteMerchant;

import static com.quabelix.activeAteMerchant.ProductsTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import com.quabelix.activeAteMerchant.view.NavigationActivity;
import com.quabelix.activeAteMerchant.view.products.SearchActivity;
import com.quabelix.activeAteMerchant.view.products.SectionDataAdapter;

import org.junit.Test;

public class SearchTest extends AppTestBase {

    @Test
    public void typingFiltersTheLoadedProductsAndResultsFillTheCart() throws Exception {
        NavigationActivity navigation = ProductsTest.showProducts(this, CUSTOMER);
        navigation.findViewById(R.id.search_icon).performClick();
        SearchActivity search = (SearchActivity) follow(navigation);
        EditText field = search.findViewById(R.id.search);
        RecyclerView results = search.findViewById(R.id.recycler_view);

        // Upper-case JUICE still finds Orange Juice, so matching ignores case. Idling lets the
        // filter run and the list rebind before the count is read.
        field.setText("JUICE");
        idle();
        assertEquals(1, results.getAdapter().getItemCount());
        assertEquals(View.VISIBLE, search.findViewById(R.id.close).getVisibility());
        View juice = results.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("Orange Juice", text(juice, R.id.productName));
        assertEquals(View.GONE, search.findViewById(R.id.no_items).getVisibility());

        juice.findViewById(R.id.addBtn).performClick();
        // The cart is held in parallel static lists, with a product id and its quantity at the
        // same index.
        assertEquals("P-02", SectionDataAdapter.productIdlist.get(0));
        juice.findViewById(R.id.plusLayout).performClick();
        assertEquals(Integer.valueOf(2), SectionDataAdapter.quantityList.get(0));
        assertEquals("2", text(juice, R.id.count_cart));
        juice.findViewById(R.id.minusLayout).performClick();
        // Two minus clicks take the quantity from 2 to 1 and then to 0. At 0 the line is removed
        // and the add button comes back.
        juice.findViewById(R.id.minusLayout).performClick();
        assertTrue(SectionDataAdapter.productIdlist.isEmpty());
        assertEquals(View.VISIBLE, juice.findViewById(R.id.addBtn).getVisibility());

        // A query with no match empties the adapter and shows the no-items view.
        field.setText("pizza");
        idle();
        assertEquals(0, results.getAdapter().getItemCount());
        assertEquals(View.VISIBLE, search.findViewById(R.id.no_items).getVisibility());

        // The close button clears the query and hides itself. It is visible while the field holds
        // text and gone once it is empty.
        search.findViewById(R.id.close).performClick();
        assertEquals("", field.getText().toString());
        assertEquals(View.GONE, search.findViewById(R.id.close).getVisibility());

        search.onBackPressed();
        Intent back = shadowOf(search).getNextStartedActivity();
        assertEquals(NavigationActivity.class.getName(), back.getComponent().getClassName());
        // Back does more than pop the search screen: it starts NavigationActivity with CLEAR_TOP
        // and finishes itself.
        assertTrue((back.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
        assertTrue(search.isFinishing());
    }

    @Test
    public void aResultShowsTheCartStateOfItsOwnProduct() throws Exception {
        NavigationActivity navigation = ProductsTest.showProducts(this, CUSTOMER);
        // Cart lines are added after the products are shown but before searching, so results must
        // read quantities from the cart as it stands when they bind.
        CartTest.addToCart("P-01", "Tea", 2.75f, 3);
        CartTest.addToCart("P-02", "Orange Juice", 4.5f, 1);
        navigation.findViewById(R.id.search_icon).performClick();
        SearchActivity search = (SearchActivity) follow(navigation);
        EditText field = search.findViewById(R.id.search);
        RecyclerView results = search.findViewById(R.id.recycler_view);

        field.setText("tea");
        idle();
        View row = results.findViewHolderForAdapterPosition(0).itemView;
        // Tea is already in the cart three times, so its row shows the counter instead of the add
        // layout.
        assertEquals("3", text(row, R.id.count_cart));
        assertEquals(View.GONE, row.findViewById(R.id.addLayout).getVisibility());

        field.setText("rice");
        idle();
        // The row at position 0 is looked up again because the new query rebinds that position to
        // another product. Chicken Rice is not in the cart, so its row must show the add button
        // and hide the counter.
        row = results.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("Chicken Rice", text(row, R.id.productName));
        assertEquals(View.GONE, row.findViewById(R.id.cart_layout).getVisibility());
        assertEquals(View.VISIBLE, row.findViewById(R.id.addBtn).getVisibility());
    }
}
