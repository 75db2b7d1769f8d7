package com.quabelix.activeAteMerchant;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.quabelix.activeAteMerchant.util.ActiveAteMerchantConstants;

public class ActiveAteMerchantSharedPreferences implements ActiveAteMerchantConstants {

    private SharedPreferences sharedPreferences;

    public ActiveAteMerchantSharedPreferences(Context context) {
        sharedPreferences = context.getSharedPreferences("CLOUD-SHOT-MERCHANT-PREF", Context.MODE_PRIVATE);
    }

    public void setUserToken(String userToken) {
        SharedPreferences.Editor editor = sharedPreferences.edit();
        if (userToken == null) {
            editor.remove("user_token");
        } else {
            editor.putString("user_token", userToken);
        }
        editor.apply();
    }

    public String getUserToken() {
        return sharedPreferences.getString("user_token", null);
    }

    public void setQRCode(String qrCode) {
        SharedPreferences.Editor editor = sharedPreferences.edit();
        if (qrCode == null) {
            editor.remove("user_qr");
        } else {
            editor.putString("user_qr", qrCode);
        }
        editor.apply();
    }

    public String getQRCode() {
        return sharedPreferences.getString("user_qr", null);
    }

    public void setHid(String h_user_id) {
        SharedPreferences.Editor editor = sharedPreferences.edit();
        if (h_user_id == null) {
            editor.remove("hid");
        } else {
            editor.putString("hid", h_user_id);
        }
        editor.apply();
    }

    public String getHid() {
        return sharedPreferences.getString("hid", null);
    }

    public void setEmailId(String emailId) {
        SharedPreferences.Editor editor = sharedPreferences.edit();
        if (emailId == null) {
            editor.remove("user_email");
        } else {
            editor.putString("user_email", emailId);
        }
        editor.apply();
    }

    public String getEmailId() {
        return sharedPreferences.getString("user_email", null);
    }

    public boolean isAuthenticated() {
        return !TextUtils.isEmpty(getUserToken());
    }
}
