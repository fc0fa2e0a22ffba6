/*
 * Holds one boost order as public fields, each set once by the constructor: the video, the wanted
 * view, like and follower counts, the coins paid, a country and an fcm_token.
 */
package com.garteno.tikplus.model;

import com.garteno.tikplus.model.video.Video;

/**
 * Body of api/posts/createVideoBoostRequest: the video and the counts wanted.
 */
public class BoostRequest {
    public Video video;
    public int view_count;
    public int like_count;
    public int follower_count;
    public long coins;
    public String country;
    public String fcm_token;

    public BoostRequest(Video video, int view_count, int like_count, int follower_count, long coins, String country, String fcm_token) {
        this.video = video;
        this.view_count = view_count;
        this.like_count = like_count;
        this.follower_count = follower_count;
        this.coins = coins;
        this.country = country;
        this.fcm_token = fcm_token;
    }
}
