/*
 * Gson reads a video-fetch envelope into this class. request_id and videos_url map to camelCase
 * fields, and the data array becomes a list of Video objects whose snake_case field names match
 * the JSON keys directly. Each field is null when its key is absent, so success and videos need
 * null checks before unboxing or iterating.
 */
package com.garteno.tikplus.model.video;

import java.util.List;

import com.google.gson.annotations.SerializedName;

public class VideoResponse {

    @SerializedName("request_id")
    public String requestId;
    @SerializedName("videos_url")
    public String videosUrl;
    @SerializedName("success")
    public Integer success;
    @SerializedName("data")
    public List<Video> videos;

    public String getRequestId() {
        return requestId;
    }

    public Integer getSuccess() {
        return success;
    }

    public List<Video> getVideos() {
        return videos;
    }

    public String getVideosUrl() {
        return videosUrl;
    }

    public void setRequestId(String requestId) {
        this.requestId = requestId;
    }

    public void setSuccess(Integer success) {
        this.success = success;
    }

    public void setVideos(List<Video> videos) {
        this.videos = videos;
    }

    public void setVideosUrl(String videosUrl) {
        this.videosUrl = videosUrl;
    }
}
