/*
 * Forms the top-level body of a delete call, where Gson emits a request object from the Request
 * field and a service string beside it. Gson leaves out null fields by default, so unset parts are
 * absent from the JSON.
 */
package com.garteno.tikplus.model.video.delete;

import com.google.gson.annotations.SerializedName;

public class DeleteVideoRequest {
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
