/*
 * Builds the Retrofit clients on the OkHttp builder shared through ActiveAteMerchantConnect,
 * adding request-line logging and a 401 handler. On a 401, the authenticator posts the stored
 * email to the refresh endpoint with a separate client, saves the returned token and retries the
 * request with it. getAuthorizedApi also adds an interceptor that puts the current bearer token on
 * each request.
 */
package com.quabelix.activeAteMerchant.api;

import android.content.Context;
import android.net.Uri;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.quabelix.activeAteMerchant.ActiveAteMerchantConnect;
import com.quabelix.activeAteMerchant.ActiveAteMerchantSharedPreferences;
import com.quabelix.activeAteMerchant.util.ActiveAteMerchantConstants;

import java.io.IOException;

import okhttp3.Authenticator;
import okhttp3.Interceptor;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.Route;
import okhttp3.logging.HttpLoggingInterceptor;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class ActiveAteMerchantApiFactory implements ActiveAteMerchantConstants {

    /**
     * The counter is shared by all requests of this factory and resets only after a successful
     * refresh, so after 200 consecutive 401s without one, the 201st gives up.
     */
    private static final int RETRY_AUTH_COUNT = 200;
    private OkHttpClient.Builder client;
    private Gson gson;

    public ActiveAteMerchantApiFactory(Context context) {
        activeAteSharedPreferences = new ActiveAteMerchantSharedPreferences(context);
        activeAteConnect = ActiveAteMerchantConnect.getInstance(context);
        HttpLoggingInterceptor logging = new HttpLoggingInterceptor();
        // set your desired log level
        // BASIC logs only request and response lines, so no password or token reaches the log.
        logging.setLevel(HttpLoggingInterceptor.Level.BASIC);
        client = activeAteConnect.getClient();

        client.addInterceptor(logging);
        // OkHttp calls this on a 401 response; returning null hands the 401 back to the caller,
        // while returning a request retries with it.
        client.authenticator(new Authenticator() {
            @Nullable
            @Override
            public Request authenticate(Route route, Response response) throws IOException {
                Log.e("ActiveAteApiFactory", "401 error");
                retryAuthCount++;
                if (retryAuthCount > RETRY_AUTH_COUNT) {
                    Log.e("ActiveAteApiFactory", "retry expired !!!");
                    return null; // Give up, we've already failed to authenticate.
                }
                String email = activeAteSharedPreferences.getEmailId();
                // Without a stored email the refresh call cannot be made, so the 401 stands.
                if (TextUtils.isEmpty(email)) {
                    return null;
                }
                String resp_token_url = String.valueOf(Uri.parse(BASE_URL).
                        buildUpon().appendEncodedPath(REFRESH_TOKEN_URL));

                MultipartBody requestBody = new MultipartBody.Builder()
                        .setType(MultipartBody.FORM)
                        .addFormDataPart("email", email)
                        .build();
                Request request = new Request.Builder()
                        .url(resp_token_url)
                        .post(requestBody)
                        .build();

                // A fresh client without this authenticator or the interceptors, so a 401 from the
                // refresh call cannot re-enter this method.
                Response refreshResponse = new OkHttpClient().newCall(request).execute();

                if (refreshResponse.isSuccessful()) {
                    if (refreshResponse.body() != null) {
                        String stringResponse =
                                refreshResponse.body().string();
                        try {
                            JSONObject obj = new JSONObject(stringResponse);
                            // Expects a body like {"status":"true","result":{"token":...}}; any
                            // other status, a missing key or unparsable text ends in the null
                            // return below.
                            if (obj.getString("status").equals("true")) {
                                Log.e("ActiveAteApiFactory", "New token generated");
                                activeAteSharedPreferences.setUserToken(obj.getJSONObject("result").getString("token"));
                                retryAuthCount = 0;
                                // header replaces any stale Authorization value, and the
                                // interceptor reads the same new token from preferences.
                                return response.request().newBuilder()
                                        .header("Authorization", "Bearer " + activeAteSharedPreferences.getUserToken())
                                        .build();
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                    return null;
                }
                refreshResponse.close();
                Log.e("ActiveAteApiFactory", "Token generation failure");
                return null;
            }
        });
        // Dates in responses are parsed with the pattern yyyy-MM-dd HH:mm:ss.
        gson = new GsonBuilder()
                .setDateFormat("yyyy-MM-dd HH:mm:ss")
                .create();
    }

    private ActiveAteMerchantApiInterface api;
    private ActiveAteMerchantSharedPreferences activeAteSharedPreferences;
    private ActiveAteMerchantConnect activeAteConnect;
    private int retryAuthCount = 0;

    /**
     * Each build copies the builder's interceptors at that moment, so this client lacks the token
     * interceptor when called before getAuthorizedApi. Retrofit tries converter factories in the
     * order added, so ToStringConverterFactory gets the first chance at each type.
     */
    public ActiveAteMerchantApiInterface getApi() {
        api = new Retrofit.Builder()
                .baseUrl(BASE_URL)
                .addConverterFactory(new ToStringConverterFactory())
                .addConverterFactory(GsonConverterFactory.create(gson))
                .client(client.build())
                .build()
                .create(ActiveAteMerchantApiInterface.class);
        return api;
    }

    public ActiveAteMerchantApiInterface getAuthorizedApi() {
        // The token is read from preferences on every request, so a token saved by the
        // authenticator is used without rebuilding the client.
        client.interceptors().add(new Interceptor() {
            @Override
            public Response intercept(Chain chain) throws IOException {
                Request.Builder original = chain.request().newBuilder();
                if (!TextUtils.isEmpty(activeAteSharedPreferences.getUserToken())) {
                    original.header("Authorization", "Bearer " + activeAteSharedPreferences.getUserToken());
                }
                Request request = original.build();
                return chain.proceed(request);
            }

        });
        api = new Retrofit.Builder()
                .baseUrl(BASE_URL)
                .addConverterFactory(new ToStringConverterFactory())
                .addConverterFactory(GsonConverterFactory.create(gson))
                .client(client.build())
                .build()
                .create(ActiveAteMerchantApiInterface.class);
        return api;
    }
}
