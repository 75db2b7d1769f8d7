/*
 * Runs the merchant app's main screen. A bottom navigation bar swaps a new fragment into one
 * container on each tab selection and pushes it on the fragment back stack, and the screen opens
 * on the products tab. Back presses never pop that stack. Instead they go through a press counter
 * and a timestamp kept across calls, so a second press within two seconds clears the stored QR
 * code and finishes the task's activities. A nested helper uses reflection to turn off the bar's
 * shifting mode, and it must run after view binding has filled the bar field.
 */
package com.quabelix.activeAteMerchant.view;

import android.os.Bundle;
import android.os.SystemClock;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.internal.BottomNavigationItemView;
import android.support.design.internal.BottomNavigationMenuView;
import android.support.design.widget.BottomNavigationView;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.MenuItem;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.quabelix.activeAteMerchant.ActiveAteMerchantSharedPreferences;
import com.quabelix.activeAteMerchant.R;
import com.quabelix.activeAteMerchant.view.cart.CartFragment;
import com.quabelix.activeAteMerchant.view.orders.OrdersFragment;
import com.quabelix.activeAteMerchant.view.products.ProductsFragment;
import com.quabelix.activeAteMerchant.view.profile.ProfileFragment;

import java.lang.reflect.Field;

/**
 * Hosts the four bottom-navigation tabs in R.id.container_fragment and asks for a second back
 * press within two seconds before exiting the app.
 */
public class NavigationActivity extends AppCompatActivity {

    /**
     * Filled by ButterKnife.bind in onCreate and null before that call.
     */
    @BindView(R.id.navigation)
    BottomNavigationView bottomNavigationView;
    /**
     * Reused by every tab switch. Each switch begins a new transaction from the support fragment
     * manager, so this holds only the latest one.
     */
    FragmentTransaction transaction;
    String tag;
    public BottomNavigationItemView itemView;
    /**
     * tempBackPressCount counts toast-showing presses since the last reset: at 0 the next press
     * shows the toast, and above 0 most paths exit instead. tempBackStack only selects which
     * branch of onBackPressed runs.
     */
    int tempBackStack = 0, tempBackPressCount = 0;
    /**
     * Uptime in milliseconds of the previous back press. It starts at 0, so the first press
     * normally falls outside the two-second window and starts a fresh count.
     */
    long lastBackPressTime;
    ActiveAteMerchantSharedPreferences activeAteMerchantSharedPreferences;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_navigation);
        ButterKnife.bind(this);
        // Kept for the exit path, which clears the stored QR code.
        activeAteMerchantSharedPreferences = new ActiveAteMerchantSharedPreferences(NavigationActivity.this);

        // Must follow ButterKnife.bind, because it reads the bound bar's first child.
        BottomNavigationViewHelper.removeShiftMode(bottomNavigationView);

        //Manually displaying the first fragment
        bottomNavigationView.setSelectedItemId(R.id.navigation_product);
        // The tab is highlighted before the listener below is attached, so that call triggers no
        // listener. This transaction alone sets up the start screen and becomes the first back
        // stack entry.
        ProductsFragment fragment = ProductsFragment.newInstance("Products");
        transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.container_fragment, fragment);
        transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
        transaction.addToBackStack("products");
        transaction.commit();

        // Each case replaces the container with a new fragment titled from a string resource and
        // adds an entry under the tab's name, so the back stack grows by one on every selection.
        // Returning true marks the item selected, and any other id returns false and leaves the
        // selection as it was.
        bottomNavigationView.setOnNavigationItemSelectedListener(new BottomNavigationView.OnNavigationItemSelectedListener() {
            @Override
            public boolean onNavigationItemSelected(@NonNull MenuItem item) {
                switch (item.getItemId()) {
                    case R.id.navigation_cart:

                        CartFragment cartFragment = CartFragment.newInstance(getResources().getString(R.string.cart));
                        transaction = getSupportFragmentManager().beginTransaction();
                        transaction.replace(R.id.container_fragment, cartFragment);
                        transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
                        transaction.addToBackStack("cart");
                        transaction.commit();
                        return true;
                    case R.id.navigation_order:
                        OrdersFragment ordersFragment = OrdersFragment.newInstance(getResources().getString(R.string.order));
                        transaction = getSupportFragmentManager().beginTransaction();
                        transaction.replace(R.id.container_fragment, ordersFragment);
                        transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
                        transaction.addToBackStack("order");
                        transaction.commit();
                        return true;
                    case R.id.navigation_product:

                        ProductsFragment productsFragment = ProductsFragment.newInstance(getResources().getString(R.string.products));
                        transaction = getSupportFragmentManager().beginTransaction();
                        transaction.replace(R.id.container_fragment, productsFragment);
                        transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
                        transaction.addToBackStack("products");
                        transaction.commit();
                        return true;
                    case R.id.navigation_profile:

                        ProfileFragment profileFragment = ProfileFragment.newInstance(getResources().getString(R.string.profile));
                        transaction = getSupportFragmentManager().beginTransaction();
                        transaction.replace(R.id.container_fragment, profileFragment);
                        transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
                        transaction.addToBackStack("profile");
                        transaction.commit();
                        return true;
                }

                return false;
            }
        });
    }

    @Override
    public void onBackPressed() {
        // There is no call to super, so back presses never pop an entry. Each path either shows
        // the toast or finishes the app.
        int backStackEntryCount = getSupportFragmentManager().getBackStackEntryCount();
        Log.e("backStackEntryCount", String.valueOf(backStackEntryCount));
        // A press counts as the second one only within the two seconds the first toast shows.
        if (SystemClock.uptimeMillis() - lastBackPressTime > 2000) {
            tempBackPressCount = 0;
        }
        // The timestamp is set after the check, so the window is measured between consecutive
        // presses. For example, presses at 10,000 and 11,500 ms give a gap of 1,500, which keeps
        // the count at 1, and the second press exits. Presses at 10,000 and 12,500 give a gap of
        // 2,500, which resets the count and shows the toast again.
        lastBackPressTime = SystemClock.uptimeMillis();
        // With exactly one entry, as right after start, both inner branches act alike. The first
        // press toasts and increments, and a second press within the window exits.
        if (getSupportFragmentManager().getBackStackEntryCount() == 1) {
            if (tempBackStack > 1) {
                if (tempBackPressCount == 0) {
                    Toast.makeText(NavigationActivity.this, "Press again to exit Lunch Pal", Toast.LENGTH_SHORT).show();
                    tempBackPressCount++;
                } else {
                    // The stored QR code is cleared before leaving. finishAffinity then also
                    // finishes activities below this one in the task that share its affinity.
                    activeAteMerchantSharedPreferences.setQRCode(null);
                    NavigationActivity.this.finish();
                    finishAffinity();
                }
            } else {
                if (tempBackPressCount == 0) {
                    Toast.makeText(NavigationActivity.this, "Press again to exit Lunch Pal", Toast.LENGTH_SHORT).show();
                    tempBackPressCount++;
                } else {
                    activeAteMerchantSharedPreferences.setQRCode(null);
                    NavigationActivity.this.finish();
                    finishAffinity();
                }
            }
        } else {
            // On this path every press raises the count and shows the toast, but nothing here
            // closes the app.
            if (tempBackStack == 1) {
                tempBackPressCount++;
                Toast.makeText(NavigationActivity.this, "Press again to exit Lunch Pal", Toast.LENGTH_SHORT).show();
            } else {
                // Reached with zero entries or with two or more. Both inner branches apply the
                // same toast-then-exit sequence.
                if (backStackEntryCount < 1) {
                    if (tempBackPressCount == 0) {
                        Toast.makeText(NavigationActivity.this, "Press again to exit Lunch Pal", Toast.LENGTH_SHORT).show();
                        tempBackPressCount++;
                    } else {
                        activeAteMerchantSharedPreferences.setQRCode(null);
                        NavigationActivity.this.finish();
                        finishAffinity();
                    }
                } else {
                    if (tempBackPressCount == 0) {
                        Toast.makeText(NavigationActivity.this, "Press again to exit Lunch Pal", Toast.LENGTH_SHORT).show();
                        tempBackPressCount++;
                    } else {
                        activeAteMerchantSharedPreferences.setQRCode(null);
                        NavigationActivity.this.finish();
                        finishAffinity();
                    }
                }
            }
        }

    }

    public static class BottomNavigationViewHelper {
        public static void removeShiftMode(BottomNavigationView view) {
            // Assumes the menu view is the bar's first child. A different child type would throw
            // ClassCastException, which is not among the caught exceptions.
            BottomNavigationMenuView menuView = (BottomNavigationMenuView) view.getChildAt(0);
            try {
                // mShiftingMode is a private field of the support library menu view. Turning it
                // off stops a bar with more than three items from hiding inactive labels and
                // shifting item widths. Access is switched back off right after the write.
                Field shiftingMode = menuView.getClass().getDeclaredField("mShiftingMode");
                shiftingMode.setAccessible(true);
                shiftingMode.setBoolean(menuView, false);
                shiftingMode.setAccessible(false);
                // Each item keeps its own shifting flag, so the flag is cleared on every child as
                // well.
                for (int i = 0; i < menuView.getChildCount(); i++) {
                    BottomNavigationItemView item = (BottomNavigationItemView) menuView.getChildAt(i);
                    item.setShiftingMode(false);
                    // set once again checked value, so view will be updated
                    item.setChecked(item.getItemData().isChecked());
                }
            } catch (NoSuchFieldException e) {
                // Nothing was changed yet when this is caught, so the bar keeps its default
                // shifting look.
                Log.e("ERROR NO SUCH FIELD", "Unable to get shift mode field");
            } catch (IllegalAccessException e) {
                // Thrown by the write before the item loop runs, so the items keep their shifting
                // flags.
                Log.e("ERROR ILLEGAL ALG", "Unable to change value of shift mode");
            }
        }
    }
}
