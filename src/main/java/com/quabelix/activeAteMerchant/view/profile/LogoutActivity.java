/*
 * Shows the activity_logout layout. It has no listeners or logic of its own.
 */
package com.quabelix.activeAteMerchant.view.profile;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;

import com.quabelix.activeAteMerchant.R;

public class LogoutActivity extends Activity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_logout);
    }
}
