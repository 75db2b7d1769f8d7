package com.quabelix.activeAteMerchant.api;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.google.gson.JsonObject;
import com.quabelix.activeAteMerchant.model.CategoryList;
import com.quabelix.activeAteMerchant.model.Order;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface ActiveAteMerchantApiInterface {

    @POST("login")
    Call<JsonObject> loginUser(@Body @NonNull JsonObject userRequestJson);

    @POST("forgotpassword")
    Call<JsonObject> forgotPassword(@Body @NonNull JsonObject emailRequestJson);

    @POST("changepassword")
    Call<JsonObject> changePassword(@Body @NonNull JsonObject emailRequestJson);

    @POST("order")
    Call<JsonObject> placeOrder(@Body @NonNull JsonObject emailRequestJson);

    @GET("showallcategory")
    Call<CategoryList> getCategories(@Query("useruuid") @Nullable String useruuid);

    @GET("getorderbymerchant")
    Call<Order> getOrder(@Query("h_user_id") @Nullable String h_user_id,
                         @Query("page") @Nullable int page,
                         @Query("filter") @Nullable int filter);

}
