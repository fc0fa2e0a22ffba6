package com.garteno.tikplus.data;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.TimeUnit;

import com.google.gson.Gson;
import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class ApiClient {

    /**
     * Each call builds a fresh client and Retrofit and nothing is cached, so a caller that wants one
     * shared instance must keep the returned value itself.
     */
    public static Retrofit getClient(String BASE_URL){
        // 60 second timeout on the HTTP client
        OkHttpClient.Builder clientBuilder = new OkHttpClient.Builder();
        clientBuilder.connectTimeout(60L, TimeUnit.SECONDS);
        OkHttpClient httpClient = clientBuilder.build();


        return new Retrofit.Builder()
                    .baseUrl(BASE_URL)
                    .addConverterFactory(GsonConverterFactory.create(new Gson()))
                    // callbacks run on the main thread, as Retrofit does on a device
                    .callbackExecutor(new Handler(Looper.getMainLooper())::post)
                    .client(httpClient)
                    .build();

    }

}
