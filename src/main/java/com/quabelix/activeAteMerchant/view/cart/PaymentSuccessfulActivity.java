/*
 * Shows the order number and total paid that CartFragment passes after a placed order, then
 * returns the user to NavigationActivity. The on-screen back button and the system back key do the
 * same steps. Each clears the stored QR code, starts NavigationActivity with CLEAR_TOP and a slide
 * animation, and finishes this screen.
 */
package com.quabelix.activeAteMerchant.view.cart;

import android.app.ActivityOptions;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.quabelix.activeAteMerchant.ActiveAteMerchantSharedPreferences;
import com.quabelix.activeAteMerchant.R;
import com.quabelix.activeAteMerchant.view.NavigationActivity;

public class PaymentSuccessfulActivity extends AppCompatActivity {

    ActiveAteMerchantSharedPreferences activeAteMerchantSharedPreferences;
    @BindView(R.id.detailText)
    TextView detailText;
    @BindView(R.id.detailText2)
    TextView detailText2;
    @BindView(R.id.backBtn)
    ImageView backBtn;
    @BindView(R.id.title_name)
    TextView toolbarTitle;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_payment_successful);
        ButterKnife.bind(this);
        toolbarTitle.setText("THANKYOU");
        activeAteMerchantSharedPreferences = new ActiveAteMerchantSharedPreferences(this);

        // A key missing from the extras still prints its label followed by "null", since getString
        // returns null for an absent key.
        if(getIntent().getExtras()!=null){
            detailText.setText("Your OrderId : " + getIntent().getExtras().getString("order_no"));
            detailText2.setText("Total Amount Paid: SAR " + getIntent().getExtras().getString("total_price"));
        }

        backBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing the QR code means the h_user_id that CartFragment reads for its next
                // order is no longer the one used for this order.
                activeAteMerchantSharedPreferences.setQRCode(null);
                Intent intent = new Intent(PaymentSuccessfulActivity.this, NavigationActivity.class);
                intent.addCategory(Intent.CATEGORY_HOME);
                // With CLEAR_TOP, if NavigationActivity is already in the task, the activities
                // above it are closed and that instance receives the intent.
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                Bundle translateBundle =
                        ActivityOptions.makeCustomAnimation(getApplicationContext(), R.anim.right_in, R.anim.left_out).toBundle();
                startActivity(intent, translateBundle);
                finish();
                overridePendingTransition(R.anim.left_in,R.anim.right_out);
            }
        });

    }
    @Override
    public void onBackPressed() {
        activeAteMerchantSharedPreferences.setQRCode(null);
        Intent intent = new Intent(PaymentSuccessfulActivity.this, NavigationActivity.class);
        intent.addCategory(Intent.CATEGORY_HOME);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        Bundle translateBundle =
                ActivityOptions.makeCustomAnimation(getApplicationContext(), R.anim.right_in, R.anim.left_out).toBundle();
        startActivity(intent, translateBundle);
        finish();
        overridePendingTransition(R.anim.left_in,R.anim.right_out);
    }
}
