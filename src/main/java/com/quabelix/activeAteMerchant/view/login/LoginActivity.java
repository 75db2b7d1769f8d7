/*
 * Runs the sign-in screen. The click handlers check the typed fields, then login or forgotPassword
 * posts a small JSON body through the shared Retrofit API and handles the reply in its callback.
 * Both requests first ask NetworkConnectionMonitor and show a message instead of calling when
 * offline. The progress bar is shown just before each call and hidden again in both onResponse and
 * onFailure. Only a reply whose status reads "true" writes anything to the shared preferences or
 * leaves this screen.
 */
package com.quabelix.activeAteMerchant.view.login;

import android.app.ActivityOptions;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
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
import com.quabelix.activeAteMerchant.view.NavigationActivity;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Merchant login. A good login stores the token, email and hid and opens the tabs; forgot password
 * sends the typed email and shows the server's answer.
 */
public class LoginActivity extends AppCompatActivity {

    @BindView(R.id.email)
    EditText et_email;

    @BindView(R.id.password)
    EditText et_password;

    @BindView(R.id.login)
    Button loginBtn;

    @BindView(R.id.forgotPassword)
    TextView forgotPassword;

    @BindView(R.id.progressBar)
    ProgressBar mProgressBar;

    /**
     * Created in onCreate; the login callback writes the token, email and hid through it.
     */
    ActiveAteMerchantSharedPreferences activeAteSharedPreferences;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        ButterKnife.bind(this);

        // Must exist before any click can reach login, whose callback writes through it.
        activeAteSharedPreferences = new ActiveAteMerchantSharedPreferences(this);

        loginBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String email = et_email.getText().toString();
                String password = et_password.getText().toString();
                // Nothing is sent while a field is empty; the first empty one gets the error.
                if (TextUtils.isEmpty(email))
                    et_email.setError(getResources().getString(R.string.invalid_email));
                else if (TextUtils.isEmpty(password))
                    et_password.setError(getResources().getString(R.string.invalid_password));
                else
                    login(email, password);
            }
        });

        forgotPassword.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the email is needed here; the password field is not read.
                String email = et_email.getText().toString();
                if (TextUtils.isEmpty(email))
                    et_email.setError(getResources().getString(R.string.invalid_email));
                else
                    forgotPassword(email);
            }
        });
    }

    /**
     * Sends {"email": email, "password": password} and branches on the reply's "status" field.
     */
    private void login(String email, String password) {
        // When offline, no request is made and the spinner is not shown; only the check-internet
        // toast appears.
        if (NetworkConnectionMonitor.getInstance().isNetworkConnected()) {
            mProgressBar.setVisibility(View.VISIBLE);
            JsonObject jsonObject = new JsonObject();
            jsonObject.addProperty("email", email);
            jsonObject.addProperty("password", password);
            // Retrofit runs the call off the main thread and delivers onResponse or onFailure back
            // on it, so the callbacks can touch views directly.
            ActiveAteMerchantConnect.getInstance(getApplicationContext()).getApi().loginUser(jsonObject).enqueue(new Callback<JsonObject>() {
                @Override
                public void onResponse(@NonNull Call<JsonObject> call, @NonNull Response<JsonObject> response) {
                    mProgressBar.setVisibility(View.INVISIBLE);
                    // An unsuccessful HTTP code or an empty body only hides the spinner; no
                    // message is shown in that case.
                    if (response.isSuccessful() && response.body() != null) {
                        try {
                            // The status is compared as text: a JSON boolean true also matches
                            // "true", because getAsString turns it into that string. A missing
                            // "status" throws and ends in the catch.
                            switch (response.body().get("status").getAsString()) {
                                case "true":
                                    // On success, result must be an object holding token, email
                                    // and hid. A missing key throws inside the try and ends in the
                                    // try-again toast, after any keys before it have already been
                                    // saved.
                                    JsonObject result = response.body().getAsJsonObject("result");
                                    activeAteSharedPreferences.setUserToken(result.get("token").getAsString());
                                    activeAteSharedPreferences.setEmailId(result.get("email").getAsString());
                                    activeAteSharedPreferences.setHid(result.get("hid").getAsString());
                                    Intent intent = new Intent(LoginActivity.this, NavigationActivity.class);
                                    Bundle animation = ActivityOptions.makeCustomAnimation(getApplicationContext(), R.anim.right_in, R.anim.left_out).toBundle();
                                    startActivity(intent, animation);
                                    // Finishing removes the login screen, so back from the tabs
                                    // does not return to it.
                                    finish();
                                    break;
                                case "false":
                                    // On "false", result is read as a message string and shown as
                                    // it is.
                                    Toast.makeText(getApplicationContext(), response.body().get("result").getAsString(), Toast.LENGTH_SHORT).show();
                                    break;
                                default:
                                    // Any other status value falls back to the generic try-again
                                    // toast.
                                    Toast.makeText(getApplicationContext(), R.string.try_again, Toast.LENGTH_SHORT).show();
                                    break;
                            }
                        } catch (Exception e) {
                            // Catches missing keys or wrong JSON types, for example a result that
                            // is an object where a string was expected.
                            Toast.makeText(getApplicationContext(), R.string.try_again, Toast.LENGTH_SHORT).show();
                            Log.e("login Error", "" + e.getMessage());
                        }
                    }
                }

                @Override
                public void onFailure(@NonNull Call<JsonObject> call, @NonNull Throwable t) {
                    // Reached on a network error or a body that could not be converted; the
                    // spinner is hidden and try-again is shown.
                    mProgressBar.setVisibility(View.INVISIBLE);
                    Toast.makeText(getApplicationContext(), R.string.try_again, Toast.LENGTH_SHORT).show();
                }
            });
        } else {
            Toast.makeText(getApplicationContext(), R.string.check_internet, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Posts {"email": email} and shows whatever text the reply's result holds, whatever the
     * status; this path never navigates.
     */
    private void forgotPassword(String email) {
        if (NetworkConnectionMonitor.getInstance().isNetworkConnected()) {
            mProgressBar.setVisibility(View.VISIBLE);
            JsonObject jsonObject = new JsonObject();
            jsonObject.addProperty("email", email);
            ActiveAteMerchantConnect.getInstance(getApplicationContext()).getApi().forgotPassword(jsonObject).enqueue(new Callback<JsonObject>() {
                @Override
                public void onResponse(@NonNull Call<JsonObject> call, @NonNull Response<JsonObject> response) {
                    mProgressBar.setVisibility(View.INVISIBLE);
                    // As in login, an unsuccessful or empty reply only hides the spinner.
                    if (response.isSuccessful() && response.body() != null) {
                        try {
                            // A result that is missing or is not a plain value throws and shows
                            // try-again instead.
                            Toast.makeText(getApplicationContext(), response.body().get("result").getAsString(), Toast.LENGTH_SHORT).show();
                        } catch (Exception e) {
                            Toast.makeText(getApplicationContext(), R.string.try_again, Toast.LENGTH_SHORT).show();
                            Log.e("forgotPassword Error", "" + e.getMessage());
                        }
                    }
                }

                @Override
                public void onFailure(@NonNull Call<JsonObject> call, @NonNull Throwable t) {
                    mProgressBar.setVisibility(View.INVISIBLE);
                    Toast.makeText(getApplicationContext(), R.string.try_again, Toast.LENGTH_SHORT).show();
                }
            });
        } else {
            Toast.makeText(getApplicationContext(), R.string.check_internet, Toast.LENGTH_SHORT).show();
        }
    }
}
