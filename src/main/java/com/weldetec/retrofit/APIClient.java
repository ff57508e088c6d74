package com.weldetec.retrofit;

import android.os.Handler;
import android.os.Looper;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Builds the B2B REST client. A non-empty token is sent verbatim as the Authorization header.
 */
public class APIClient {

    /**
     * Base URL of the B2B REST API; it must end in "/".
     */
    public static String BASE_URL = "https://portal.example/api/";

    public static Retrofit getClient(String token) {
        OkHttpClient.Builder client = new OkHttpClient.Builder();
        if (token != null && !token.isEmpty()) {
            client.addInterceptor(chain -> chain.proceed(chain.request().newBuilder()
                    .header("Authorization", token).build()));
        }
        return new Retrofit.Builder()
                .baseUrl(BASE_URL)
                .client(client.build())
                .addConverterFactory(GsonConverterFactory.create())
                // Callbacks run on the main thread, where they touch the screens.
                .callbackExecutor(new Handler(Looper.getMainLooper())::post)
                .build();
    }
}
