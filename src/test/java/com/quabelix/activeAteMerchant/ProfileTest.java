/*
 * Drives the merchant's profile screens under Robolectric and checks what they open, show and
 * wipe. The first test reaches the profile tab inside NavigationActivity, follows its
 * change-password entry and then its logout entry, and checks that logout leaves no token, email,
 * hid or QR code in the stored preferences. The second test walks ChangePasswordActivity from
 * empty fields through a local mismatch to a server rejection and finally a success. Each test
 * sets up its state through the AppTestBase helpers, such as logIn and start, before touching any
 * view.
 */
package com.quabelix.activeAteMerchant;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.design.widget.BottomNavigationView;
import android.support.design.widget.TextInputLayout;
import android.view.ViewGroup;
import android.widget.EditText;

import com.quabelix.activeAteMerchant.view.NavigationActivity;
import com.quabelix.activeAteMerchant.view.login.LoginActivity;
import com.quabelix.activeAteMerchant.view.profile.ChangePasswordActivity;
import com.quabelix.activeAteMerchant.view.profile.LogoutActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class ProfileTest extends AppTestBase {

    @Test
    public void profileOpensChangePasswordAndLogsOutWithNothingStored() throws Exception {
        logIn(MERCHANT, PASSWORD);
        // A QR code is stored before logout so that the final null check shows logout cleared it,
        // rather than that it was never set.
        prefs.setQRCode(CUSTOMER);
        NavigationActivity navigation = start(NavigationActivity.class);
        ((BottomNavigationView) navigation.findViewById(R.id.navigation)).setSelectedItemId(R.id.navigation_profile);
        // Selecting the tab only queues the switch, so the main looper is idled to attach the
        // profile views before their rows are looked up.
        idle();

        navigation.findViewById(R.id.changePasswordLayout).performClick();
        // getNextStartedActivity removes the intent it returns, so this check also empties the
        // queue and the next call sees only the logout intent.
        assertEquals(ChangePasswordActivity.class.getName(), shadowOf(navigation).getNextStartedActivity().getComponent().getClassName());

        navigation.findViewById(R.id.logoutLayout).performClick();
        Intent login = shadowOf(navigation).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        // FLAG_ACTIVITY_CLEAR_TASK starts login in a fresh task, so Back cannot return to the
        // logged-in tabs.
        assertTrue((login.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
        assertNull(prefs.getUserToken());
        assertNull(prefs.getEmailId());
        assertNull(prefs.getHid());
        assertNull(prefs.getQRCode());
    }

    @Test
    public void changePasswordChecksTheFieldsThenAsksTheServer() throws Exception {
        logIn("cashier@school.test", "cash1234");
        ChangePasswordActivity change = start(ChangePasswordActivity.class);
        EditText oldPassword = change.findViewById(R.id.oldPassword);
        EditText newPassword = change.findViewById(R.id.newPassword);
        EditText confirmPassword = change.findViewById(R.id.confirmPassword);

        // With every field empty, the old-password and confirm layouts must both show an error
        // text.
        change.findViewById(R.id.submit).performClick();
        assertNotNull(((TextInputLayout) change.findViewById(R.id.oldPasswordLayout)).getError());
        assertNotNull(((TextInputLayout) change.findViewById(R.id.confirmPasswordLayout)).getError());

        oldPassword.setText("cash1234");
        newPassword.setText("till5678");
        // The confirmation is one character short of the new password, so the check fails locally
        // with the toast text below, trailing space included.
        confirmPassword.setText("till567");
        change.findViewById(R.id.submit).performClick();
        assertEquals("Password Mismatch ", ShadowToast.getTextOfLatestToast());

        oldPassword.setText("not-mine");
        confirmPassword.setText("till5678");
        change.findViewById(R.id.submit).performClick();
        // A wrong old password passes the local checks and needs a server round trip, so the test
        // polls for the toast. Its text matches the answer CanteenServer.changePassword gives when
        // the old password differs.
        waitFor(() -> "Old password is incorrect".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(change.isFinishing());

        oldPassword.setText("cash1234");
        change.findViewById(R.id.submit).performClick();
        // With the right old password, the activity finishes itself once the server accepts, and
        // that is what the poll waits for.
        waitFor(change::isFinishing);
        assertEquals("Password changed successfully!", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void logoutScreenShowsItsLayout() {
        LogoutActivity logout = start(LogoutActivity.class);
        // Exactly one child under android.R.id.content shows that the activity set its own layout.
        assertEquals(1, ((ViewGroup) logout.findViewById(android.R.id.content)).getChildCount());
    }
}
