/*
 * Each overload builds a request from the URL and the method string "GET" through a new sz5.a. It
 * passes the built result to a new pz5 and registers an xy5 callback on the returned call.
 * onFailure does nothing, and onResponse only closes the response. Neither overload returns a
 * value or reports errors to its caller.
 */
package com.garteno.tikplus.data;

import java.io.IOException;

import unnamed.kz5;
import unnamed.pz5;
import unnamed.rz5;
import unnamed.sz5;
import unnamed.wy5;
import unnamed.wz5;
import unnamed.xy5;

public class ApiClientNoGson {

    public static void getWebservice(String url) {

        pz5 client = new pz5();
        sz5.a builder = new sz5.a();
        builder.f(url);
        builder.d("GET", null);
        // These two header values are fixed; the second overload takes its headers from the caller
        // instead.
        builder.c.a("x-rapidapi-host", "tiktok.p.rapidapi.com");
        builder.c.a("x-rapidapi-key", "YOUR_RAPIDAPI_KEY");

        wy5 call = client.b(builder.a());
        xy5 callback = new xy5() {
            @Override
            public void onFailure(wy5 call, IOException e) {

            }

            @Override
            public void onResponse(wy5 call, wz5 response) {
                response.close();
            }
        };

        ((rz5) call).b(callback);

    }

    public static void getWebservice(String url, kz5 headers) {

        pz5 client = new pz5();
        sz5.a builder = new sz5.a();
        builder.f(url);
        builder.d("GET", null);
        builder.c(headers);

        wy5 call = client.b(builder.a());
        xy5 callback = new xy5() {
            @Override
            public void onFailure(wy5 call, IOException e) {

            }

            @Override
            public void onResponse(wy5 call, wz5 response) {
                response.close();
            }
        };

        ((rz5) call).b(callback);

    }

}
