/*
 * Holds the single vid value, which Gson serializes under the key vid.
 */
package com.garteno.tikplus.model.video.delete;

import com.google.gson.annotations.SerializedName;

public class Data {
    @SerializedName("vid")
    public String vid;

    public String getVid() {
        return vid;
    }

    public void setVid(String vid) {
        this.vid = vid;
    }
}
