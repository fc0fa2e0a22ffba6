package com.garteno.tikplus.data;

import java.util.concurrent.TimeUnit;

import unnamed.aa5;
import unnamed.e56;
import unnamed.f06;
import unnamed.pz5;
import unnamed.z46;

public class ApiClient {

    /**
     * Each call builds a fresh pz5 and z46 and nothing is cached, so a caller that wants one
     * shared instance must keep the returned value itself.
     */
    public static z46 getClient(String BASE_URL){
        z46.b builder = null;

        // 60 second timeout on the HTTP client
        pz5.b clientBuilder = new pz5.b(new pz5());
        clientBuilder.y = f06.c("timeout", 60L, TimeUnit.SECONDS);
        pz5 httpClient = new pz5(clientBuilder);


            aa5 gson = new aa5();
            builder = new z46.b()
                    .b(BASE_URL)
                    .a(new e56(gson))
                    .f(httpClient);


        return builder.d();

    }

}
