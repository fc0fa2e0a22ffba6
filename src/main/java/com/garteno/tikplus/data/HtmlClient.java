package com.garteno.tikplus.data;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.converter.scalars.ScalarsConverterFactory;

public class HtmlClient {

    /**
     * Same setup as ApiClient.getClient, except the converter is ScalarsConverterFactory instead of
     * GsonConverterFactory. Results are therefore not read through Gson.
     */
    public static Retrofit getClient(String HTML_BASE_URL){
        // 60 second timeout on the HTTP client
        OkHttpClient.Builder clientBuilder = new OkHttpClient.Builder();
        clientBuilder.connectTimeout(60L, TimeUnit.SECONDS);
        OkHttpClient httpClient = clientBuilder.build();


        return new Retrofit.Builder()
                    .baseUrl(HTML_BASE_URL)
                    .addConverterFactory(ScalarsConverterFactory.create())
                    // callbacks run on the main thread, as Retrofit does on a device
                    .callbackExecutor(new Handler(Looper.getMainLooper())::post)
                    .client(httpClient)
                    .build();

    }

}
