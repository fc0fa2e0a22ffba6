package com.garteno.tikplus.data;

import java.util.concurrent.TimeUnit;

import unnamed.f06;
import unnamed.pz5;
import unnamed.r56;
import unnamed.z46;

public class HtmlClient {

    /**
     * Same setup as ApiClient.getClient, except the converter is r56 instead of e56 over an aa5.
     * Results are therefore not read through aa5.
     */
    public static z46 getClient(String HTML_BASE_URL){
        z46 retrofit = null;

        // 60 second timeout on the HTTP client
        pz5.b clientBuilder = new pz5.b(new pz5());
        clientBuilder.y = f06.c("timeout", 60L, TimeUnit.SECONDS);
        pz5 httpClient = new pz5(clientBuilder);


        retrofit = new z46.b()
                    .b(HTML_BASE_URL)
                    .a(new r56())
                    .f(httpClient)
                    .d();


        return retrofit;

    }

}
