/*
 * Shared constants: the server addresses, the endpoint paths appended to BASE_URL, and the
 * preference file name and keys used to store user data.
 */
package com.quabelix.activeAteMerchant.util;

public interface ActiveAteMerchantConstants {

    // The canteen server; the system property "activeate.server" points the app at another one.
    String SERVER_URL = System.getProperty("activeate.server", "http://203.0.113.1/");
    /**
     * Built once when the interface is initialised, so the system property only takes effect if it
     * is set before these constants are first used.
     */
    String BASE_URL = SERVER_URL + "canteen_app/api/";
    String LOGIN_URL = "login";
    String REFRESH_TOKEN_URL = "refreshtoken";
    String GET_CATEGORY_URL = "showallcategory";
    String GET_ORDERS = "getorderbymerchant";
    String GET_PRODUCTLIST = "getproductbycategory";
    String PLACE_ORDER = "order";
    /**
     * Differs from BASE_URL only by lacking the trailing "api/" segment.
     */
    String GET_PRODUCT_IMAGE_URL = SERVER_URL + "canteen_app/";

    String CHANGE_PASSWORD = "changepassword";
    String ACCEPT_TERMS = "accept_terms";
    String FORGOT_PASSWORD = "forgotpassword";


    String USER_TOKEN = "user_token";
    String USER_EMAIL = "user_email";
    String APP_PREF_NAME = "CLOUD-SHOT-MERCHANT-PREF";
    String USER_QR = "user_qr";
    String USER_DETAILS = "product_details";
    String H_ID = "hid";
}
