/*
 * Lets the user enter the old password, a new password and a confirmation, then asks the server to
 * change the password. Submit first checks that all three fields are filled and that the new
 * password equals the confirmation. It then posts a JSON body with the stored hid through Retrofit
 * and shows a progress bar until the asynchronous reply arrives. A reply status of "true" shows
 * success and closes the screen, and "false" shows the server's result text. Any other status, a
 * parse error or a network failure shows a try-again message. The back button and system back both
 * close the screen with the same transition.
 */
package com.quabelix.activeAteMerchant.view.profile;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.TextInputLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.AppCompatEditText;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.JsonObject;
import com.quabelix.activeAteMerchant.ActiveAteMerchantConnect;
import com.quabelix.activeAteMerchant.ActiveAteMerchantSharedPreferences;
import com.quabelix.activeAteMerchant.R;
import com.quabelix.activeAteMerchant.util.NetworkConnectionMonitor;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ChangePasswordActivity extends AppCompatActivity{

    @BindView(R.id.backBtn)
    ImageView backBtn;

    @BindView(R.id.title_name)
    TextView toolbarTitle;

    @BindView(R.id.oldPasswordLayout)
    TextInputLayout oldPasswordLayout;

    @BindView(R.id.confirmPasswordLayout)
    TextInputLayout confirmPasswordLayout;

    @BindView(R.id.newPasswordLayout)
    TextInputLayout newPasswordLayout;

    @BindView(R.id.confirmPassword)
    AppCompatEditText et_confirmPassword;

    @BindView(R.id.progressBar)
    ProgressBar mProgressBar;

    @BindView(R.id.oldPassword)
    EditText et_oldPassword;

    @BindView(R.id.newPassword)
    EditText et_newPassword;

    @BindView(R.id.submit)
    Button submitBtn;

    /**
     * Supplies the hid that is sent with the change request.
     */
    ActiveAteMerchantSharedPreferences activeAteSharedPreferences;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_changepassword);
        // Binding must come after setContentView, because the views are looked up in the layout
        // that call sets.
        ButterKnife.bind(this);

        toolbarTitle.setText("Change Password");

        activeAteSharedPreferences = new ActiveAteMerchantSharedPreferences(this);

        backBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
                overridePendingTransition(R.anim.left_in, R.anim.right_out);
            }
        });

        submitBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The texts are read at click time, so each submit validates the current input.
                String oldPass = et_oldPassword.getText().toString();
                String newPass = et_newPassword.getText().toString();
                String confirmPass = et_confirmPassword.getText().toString();

                // A filled field has its TextInputLayout error turned off, so a field the user has
                // corrected loses its earlier message. An empty field gets the invalid-password
                // message.
                if (!TextUtils.isEmpty(oldPass))
                    oldPasswordLayout.setErrorEnabled(false);
                else
                    oldPasswordLayout.setError(getResources().getString(R.string.invalid_password));

                if (!TextUtils.isEmpty(newPass))
                    newPasswordLayout.setErrorEnabled(false);
                else
                    newPasswordLayout.setError(getResources().getString(R.string.invalid_password));

                if (!TextUtils.isEmpty(confirmPass))
                    confirmPasswordLayout.setErrorEnabled(false);
                else
                    confirmPasswordLayout.setError(getResources().getString(R.string.invalid_password));

                if (TextUtils.isEmpty(oldPass) || TextUtils.isEmpty(newPass) || TextUtils.isEmpty(confirmPass)) {

                }

                // A second pass sets the error on the EditText itself, stopping at the first empty
                // field in the order old, new, confirm. For example, with old "a" and both others
                // empty, only the new field gets the error.
                if (et_oldPassword.getText().toString().equals(""))
                    et_oldPassword.setError(getResources().getString(R.string.invalid_password));
                else if (et_newPassword.getText().toString().equals(""))
                    et_newPassword.setError(getResources().getString(R.string.invalid_password));
                else if (et_confirmPassword.getText().toString().equals(""))
                    et_confirmPassword.setError(getResources().getString(R.string.invalid_password));
                else if (et_oldPassword.getText().toString().equals("") && et_newPassword.getText().toString().equals("") && et_confirmPassword.getText().toString().equals("")) {
                    et_oldPassword.setError(getResources().getString(R.string.invalid_password));
                    et_newPassword.setError(getResources().getString(R.string.invalid_password));
                    et_confirmPassword.setError(getResources().getString(R.string.invalid_password));
                } else {
                    // The comparison is exact and case sensitive: "Abc" against "abc" shows the
                    // mismatch toast, and no request is sent.
                    if (!et_newPassword.getText().toString().equals(et_confirmPassword.getText().toString())) {
                        Toast.makeText(getApplicationContext(), "Password Mismatch ", Toast.LENGTH_SHORT).show();
                    } else {
                        // The confirmation text is sent as the new password. At this point it
                        // equals the new password.
                        changePassword(oldPass,confirmPass,activeAteSharedPreferences.getHid());
                    }
                }
            }
        });
    }

    private void changePassword(String oldPass, String confirmPass,String hId) {

        // With no network, only a toast is shown. No request is made and the progress bar stays
        // hidden.
        if(NetworkConnectionMonitor.getInstance().isNetworkConnected()) {

            mProgressBar.setVisibility(View.VISIBLE);

            JsonObject jsonObject = new JsonObject();
            // The server reads these three keys: hid, newpassword and oldpassword.
            jsonObject.addProperty("hid", hId);
            jsonObject.addProperty("newpassword", confirmPass);
            jsonObject.addProperty("oldpassword", oldPass);

            // enqueue runs the call in the background. Retrofit on Android delivers the callbacks
            // on the main thread, so they can update views.
            Call<JsonObject> jsonObjectCall = ActiveAteMerchantConnect.getInstance(getApplicationContext()).getAuthorizedApi().changePassword(jsonObject);

            jsonObjectCall.enqueue(new Callback<JsonObject>() {
                @Override
                public void onResponse(@NonNull Call<JsonObject> call, @NonNull Response<JsonObject> response) {

                    // The progress bar is hidden for every response, whether or not it succeeded.
                    mProgressBar.setVisibility(View.INVISIBLE);

                    // A non-2xx response or an empty body falls through with no message shown.
                    if (response.isSuccessful() && response.body() != null) {

                        try {
                            // Gson's get returns null for a missing key, and getAsString throws on
                            // a non-primitive value. Both cases end in the catch below.
                            String status = response.body().get("status").getAsString();
                            switch (status) {
                                case "true":
                                    Toast.makeText(getApplicationContext(),"Password changed successfully!",Toast.LENGTH_SHORT).show();
                                    // After a success, the screen closes and returns to whatever
                                    // screen opened it.
                                    finish();
                                    break;
                                case "false":
                                    // The server's result text is read only when the status is
                                    // "false".
                                    String result = response.body().get("result").getAsString();
                                    Toast.makeText(getApplicationContext(), result, Toast.LENGTH_SHORT).show();
                                    break;
                                default:
                                    Toast.makeText(getApplicationContext(),R.string.try_again, Toast.LENGTH_SHORT).show();
                                    break;
                            }

                        } catch (Exception e) {
                            Toast.makeText(getApplicationContext(),R.string.try_again, Toast.LENGTH_SHORT).show();
                            Log.e("changePass Error", "" + e.getMessage());
                        }
                    }
                }

                @Override
                public void onFailure(@NonNull Call<JsonObject> call, @NonNull Throwable t) {
                    // Called when the request could not complete or its response could not be
                    // converted. The progress bar is hidden here too.
                    mProgressBar.setVisibility(View.INVISIBLE);
                    Toast.makeText(getApplicationContext(),R.string.try_again, Toast.LENGTH_SHORT).show();
                }
            });
        }

        else {
            Toast.makeText(getApplicationContext(),R.string.check_internet, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onBackPressed() {
        // super is not called. Finishing here lets the same exit transition as the back button
        // apply.
        finish();
        overridePendingTransition(R.anim.left_in, R.anim.right_out);
    }
}
