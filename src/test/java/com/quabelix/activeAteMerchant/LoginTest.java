/*
 * Exercises the login screen against the server: a good login stores token, email and id in prefs
 * and opens the tabs; a wrong password, empty fields, offline state and the forgot-password link
 * each get their own check. JUnit runs the base class's @Before before openLogin, so the server
 * and prefs are ready when the activity starts. One test also captures OkHttp's java.util.logging
 * output to check what a login request writes to the log.
 */
package com.quabelix.activeAteMerchant;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.EditText;

import com.quabelix.activeAteMerchant.view.NavigationActivity;
import com.quabelix.activeAteMerchant.view.login.LoginActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.logging.Handler;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

import okhttp3.OkHttpClient;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class LoginTest extends AppTestBase {

    private LoginActivity login;
    private EditText email;
    private EditText password;

    /**
     * Runs after the base class's setup, so a fresh login screen and its two fields are ready for
     * each test.
     */
    @Before
    public void openLogin() {
        login = start(LoginActivity.class);
        email = login.findViewById(R.id.email);
        password = login.findViewById(R.id.password);
    }

    @Test
    public void goodLoginStoresTheMerchantAndOpensTabs() {
        List<String> log = new ArrayList<>();
        // Collects every message written to OkHttp's logger during the login, so the test can
        // check that the request path appears but the password and the returned token do not.
        Handler logged = new Handler() {
            @Override
            public void publish(LogRecord record) {
                log.add(record.getMessage());
            }

            @Override
            public void flush() {
            }

            @Override
            public void close() {
            }
        };
        Logger okhttp = Logger.getLogger(OkHttpClient.class.getName());
        okhttp.addHandler(logged);
        email.setText(MERCHANT);
        password.setText(PASSWORD);
        login.findViewById(R.id.login).performClick();
        waitFor(() -> login.isFinishing());
        // The logger is process-wide, so the handler is removed before the asserts; otherwise it
        // would keep collecting during later tests.
        okhttp.removeHandler(logged);
        assertTrue(log.toString().contains("/login"));
        assertFalse(log.toString().contains(PASSWORD));
        assertFalse(log.toString().contains(prefs.getUserToken()));
        assertEquals(NavigationActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
        assertNotNull(prefs.getUserToken());
        assertEquals(MERCHANT, prefs.getEmailId());
        // The id that the server returns for this merchant, stored as LoginActivity stores it.
        assertEquals("M-101", prefs.getHid());
    }

    @Test
    public void wrongPasswordShowsTheServerMessage() {
        email.setText(MERCHANT);
        password.setText("wrong");
        login.findViewById(R.id.login).performClick();
        waitFor(() -> ShadowToast.shownToastCount() > 0);
        assertEquals("Invalid email or password", ShadowToast.getTextOfLatestToast());
        assertNull(prefs.getUserToken());
    }

    @Test
    public void emptyFieldGetsAnErrorAndNothingIsSent() {
        // With both fields empty, only the email error is checked; the second click, after the
        // email is filled, must flag the password.
        login.findViewById(R.id.login).performClick();
        assertNotNull(email.getError());
        email.setText(MERCHANT);
        login.findViewById(R.id.login).performClick();
        assertNotNull(password.getError());
        // The progress bar stays hidden, showing that no request was started by either click.
        assertEquals(View.INVISIBLE, login.findViewById(R.id.progressBar).getVisibility());
        email.setText("");
        // The forgot-password link also checks the email field first.
        login.findViewById(R.id.forgotPassword).performClick();
        assertNotNull(email.getError());
        assertEquals(View.INVISIBLE, login.findViewById(R.id.progressBar).getVisibility());
    }

    @Test
    public void offlineShowsCheckInternet() {
        ConnectivityManager connectivity = (ConnectivityManager) login.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(connectivity).setActiveNetworkInfo(null);
        email.setText(MERCHANT);
        password.setText(PASSWORD);
        login.findViewById(R.id.login).performClick();
        // No waiting is needed, because the offline toast appears during the click itself.
        assertEquals(login.getString(R.string.check_internet), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void forgotPasswordShowsTheServerAnswer() {
        email.setText(MERCHANT);
        login.findViewById(R.id.forgotPassword).performClick();
        waitFor(() -> ShadowToast.shownToastCount() > 0);
        assertTrue(ShadowToast.getTextOfLatestToast().contains("sent to " + MERCHANT));
    }
}
