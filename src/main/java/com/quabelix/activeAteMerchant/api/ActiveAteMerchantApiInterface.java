/*
 * Declares the backend calls for Retrofit, each path taken from ActiveAteMerchantConstants. The
 * POST calls send a Gson JsonObject body and get a JsonObject back; the GET calls pass their
 * arguments as query parameters and return category and order models.
 */
package com.quabelix.activeAteMerchant.api;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.google.gson.JsonObject;
import com.quabelix.activeAteMerchant.model.CategoryList;
import com.quabelix.activeAteMerchant.model.Order;
import com.quabelix.activeAteMerchant.util.ActiveAteMerchantConstants;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface ActiveAteMerchantApiInterface {

    @POST(ActiveAteMerchantConstants.LOGIN_URL)
    Call<JsonObject> loginUser(@Body @NonNull JsonObject userRequestJson);

    @POST(ActiveAteMerchantConstants.FORGOT_PASSWORD)
    Call<JsonObject> forgotPassword(@Body @NonNull JsonObject emailRequestJson);

    @POST(ActiveAteMerchantConstants.CHANGE_PASSWORD)
    Call<JsonObject> changePassword(@Body @NonNull JsonObject emailRequestJson);

    @POST(ActiveAteMerchantConstants.PLACE_ORDER)
    Call<JsonObject> placeOrder(@Body @NonNull JsonObject emailRequestJson);

    /**
     * Retrofit leaves out a query parameter whose value is null, so a null useruuid sends no
     * useruuid at all.
     */
    @GET(ActiveAteMerchantConstants.GET_CATEGORY_URL)
    Call<CategoryList> getCategories(@Query("useruuid") @Nullable String useruuid);

    /**
     * page and filter are primitive ints, so both are always sent, as in page=2&filter=0.
     */
    @GET(ActiveAteMerchantConstants.GET_ORDERS)
    Call<Order> getOrder(@Query("h_user_id") @Nullable String h_user_id,
                         @Query("page") @Nullable int page,
                         @Query("filter") @Nullable int filter);

}
