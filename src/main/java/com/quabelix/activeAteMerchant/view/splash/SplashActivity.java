/*
 * Shows the splash layout, waits a fixed delay, then opens the navigation screen if the stored
 * preferences report an authenticated user, or the login screen if not. Both routes use the same
 * custom enter and exit animations. The delayed task is posted on a handler the activity owns, and
 * onDestroy removes it, so routing only happens while the splash is still alive.
 */
package com.quabelix.activeAteMerchant.view.splash;

import android.app.ActivityOptions;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;

import com.quabelix.activeAteMerchant.ActiveAteMerchantSharedPreferences;
import com.quabelix.activeAteMerchant.R;
import com.quabelix.activeAteMerchant.view.NavigationActivity;
import com.quabelix.activeAteMerchant.view.login.LoginActivity;

public class SplashActivity extends AppCompatActivity {
    /**
     * Delay in milliseconds, so 3000 gives three seconds before routing.
     */
    private final static int SPLASH_DELAY = 3000;
    ActiveAteMerchantSharedPreferences activeAteSharedPreferences;
    /**
     * Built during construction on the main thread, so its posts run on the main looper.
     */
    private final Handler handler = new Handler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_splash);

        // The preferences are created here, before the delayed task is posted, because that task
        // reads them when it runs.
        activeAteSharedPreferences = new ActiveAteMerchantSharedPreferences(SplashActivity.this);


        handler.postDelayed(new Runnable() {
            @Override
            public void run() {

                if (activeAteSharedPreferences.isAuthenticated()) {
                    // The stored QR code is cleared only on the authenticated route, before the
                    // navigation screen starts.
                    activeAteSharedPreferences.setQRCode(null);
                    Intent mainIntent = new Intent(SplashActivity.this, NavigationActivity.class);
                    Bundle bundle = ActivityOptions.makeCustomAnimation(getApplicationContext(), R.anim.right_in, R.anim.left_out).toBundle();
                    SplashActivity.this.startActivity(mainIntent, bundle);
                } else {
                    Intent mainIntent = new Intent(SplashActivity.this, LoginActivity.class);
                    Bundle bundle = ActivityOptions.makeCustomAnimation(getApplicationContext(), R.anim.right_in, R.anim.left_out).toBundle();
                    SplashActivity.this.startActivity(mainIntent, bundle);
                }
                // The splash is done, so back does not return to it.
                finish();

            }
        }, SPLASH_DELAY);
    }

    @Override
    protected void onDestroy() {
        // Leaving the splash before the delay ends cancels the routing.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }
}
