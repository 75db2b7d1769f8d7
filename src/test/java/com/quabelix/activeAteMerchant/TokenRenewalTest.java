/*
 * Starts the tabs with a token the server never issued. It checks that the products still load and
 * that a fresh token replaced the old one in the stored preferences.
 */
package com.quabelix.activeAteMerchant;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import android.widget.LinearLayout;

import com.quabelix.activeAteMerchant.view.NavigationActivity;

import org.junit.Test;

public class TokenRenewalTest extends AppTestBase {

    @Test
    public void anExpiredTokenIsRenewedAndTheCallRepeated() {
        prefs.setUserToken("token-from-before-a-restart");
        // CanteenServer's refreshtoken call finds the merchant by an email form field, so the
        // email must be stored.
        prefs.setEmailId(MERCHANT);
        prefs.setHid("M-101");
        prefs.setQRCode(CUSTOMER);
        NavigationActivity navigation = start(NavigationActivity.class);
        LinearLayout buttons = navigation.findViewById(R.id.dynamicButtonLayout);
        waitFor(() -> buttons.getChildCount() == 2);
        assertNotEquals("token-from-before-a-restart", prefs.getUserToken());
        // 36 characters is the length of a UUID string, the form in which CanteenServer.newToken
        // issues tokens.
        assertEquals(36, prefs.getUserToken().length());
    }
}
