package com.weldetec.retrofit.autonomous;

import android.os.Handler;
import android.os.Looper;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Builds the deposit REST client: BASE_URL followed by basepath, with no auth header.
 */
public class APIClient {

    /**
     * Base URL of the deposit REST API; it must end in "/".
     */
    public static String BASE_URL = "https://portal.example/autonomous/";

    public static Retrofit getClient(String basepath) {
        return new Retrofit.Builder()
                .baseUrl(BASE_URL + basepath)
                .addConverterFactory(GsonConverterFactory.create())
                // Callbacks run on the main thread, where they touch the screens.
                .callbackExecutor(new Handler(Looper.getMainLooper())::post)
                .build();
    }
}
