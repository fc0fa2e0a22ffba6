/*
 * Carries the page number for a paged request as a boxed Integer, which stays null until setPage
 * runs.
 */
package com.garteno.tikplus.model.video.request;

import com.google.gson.annotations.SerializedName;

public class Data {
    @SerializedName("page")
    public Integer page;

    public Integer getPage() {
        return page;
    }

    public void setPage(Integer page) {
        this.page = page;
    }
}
