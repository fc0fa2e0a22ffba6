/*
 * Gson maps the JSON keys success, message and data onto this envelope, and parses data as a list
 * of VideoListItem entries. A key missing from the JSON leaves its field null, including success,
 * which is a boxed Integer.
 */
package com.garteno.tikplus.model.video;

import java.util.List;

import com.google.gson.annotations.SerializedName;

public class VideoListResponse {
    @SerializedName("success")
    public Integer success;
    @SerializedName("message")
    public String message;
    @SerializedName("data")
    public List<VideoListItem> data;

    public List<VideoListItem> getData() {
        return data;
    }
    public String getMessage() {
        return message;
    }
    public Integer getSuccess() {
        return success;
    }
    public void setData(List<VideoListItem> data) {
        this.data = data;
    }
    public void setMessage(String message) {
        this.message = message;
    }
    public void setSuccess(Integer success) {
        this.success = success;
    }
}
