/*
 * Stores the signed-in user's token, QR code, id string and email in a private preferences file,
 * one string per key. Each setter removes its key when given null and otherwise writes the value,
 * and each getter returns null when the key is absent. isAuthenticated depends only on the stored
 * token.
 */
package com.quabelix.activeAteMerchant;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.quabelix.activeAteMerchant.util.ActiveAteMerchantConstants;

public class ActiveAteMerchantSharedPreferences implements ActiveAteMerchantConstants {

    private SharedPreferences sharedPreferences;

    public ActiveAteMerchantSharedPreferences(Context context) {
        // Every instance opens the same file by name, so a value written through one instance is
        // read by the API factory's instance too.
        sharedPreferences = context.getSharedPreferences(APP_PREF_NAME, Context.MODE_PRIVATE);
    }

    public void setUserToken(String userToken) {
        SharedPreferences.Editor editor = sharedPreferences.edit();
        if (userToken == null) {
            editor.remove(USER_TOKEN);
        } else {
            editor.putString(USER_TOKEN, userToken);
        }
        // apply updates the in-memory values at once and writes to disk in the background, so a
        // getter called right after sees the new value.
        editor.apply();
    }

    public String getUserToken() {
        return sharedPreferences.getString(USER_TOKEN, null);
    }

    public void setQRCode(String qrCode) {
        SharedPreferences.Editor editor = sharedPreferences.edit();
        if (qrCode == null) {
            editor.remove(USER_QR);
        } else {
            editor.putString(USER_QR, qrCode);
        }
        editor.apply();
    }

    public String getQRCode() {
        return sharedPreferences.getString(USER_QR, null);
    }

    public void setHid(String h_user_id) {
        SharedPreferences.Editor editor = sharedPreferences.edit();
        if (h_user_id == null) {
            editor.remove(H_ID);
        } else {
            editor.putString(H_ID, h_user_id);
        }
        editor.apply();
    }

    public String getHid() {
        return sharedPreferences.getString(H_ID, null);
    }

    public void setEmailId(String emailId) {
        SharedPreferences.Editor editor = sharedPreferences.edit();
        if (emailId == null) {
            editor.remove(USER_EMAIL);
        } else {
            editor.putString(USER_EMAIL, emailId);
        }
        editor.apply();
    }

    public String getEmailId() {
        return sharedPreferences.getString(USER_EMAIL, null);
    }

    public boolean isAuthenticated() {
        // False both for a missing token and for an empty string.
        return !TextUtils.isEmpty(getUserToken());
    }
}
