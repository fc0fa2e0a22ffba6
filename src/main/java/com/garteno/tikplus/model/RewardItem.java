package com.garteno.tikplus.model;

/**
 * A follow or like the member went to do, with the target's count when it was opened.
 */
public class RewardItem {
    public String video_id;
    public String author_username;
    public int type;
    public long count;
    public long timestamp;

    public RewardItem(String video_id, String author_username, int type, long count, long timestamp) {
        this.video_id = video_id;
        this.author_username = author_username;
        this.type = type;
        this.count = count;
        this.timestamp = timestamp;
    }
}
