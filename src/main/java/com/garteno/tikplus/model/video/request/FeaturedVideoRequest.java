/*
 * Has the same request-plus-service shape as the delete body, but its Request type resolves to
 * this package. Gson serializes it into a request object alongside the service string.
 */
package com.garteno.tikplus.model.video.request;

import com.google.gson.annotations.SerializedName;

public class FeaturedVideoRequest {
    @SerializedName("request")
    public Request request;
    @SerializedName("service")
    public String service;

    public Request getRequest() {
        return request;
    }

    public String getService() {
        return service;
    }

    public void setRequest(Request request) {
        this.request = request;
    }

    public void setService(String service) {
        this.service = service;
    }
}
