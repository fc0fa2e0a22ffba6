/*
 * Holds one shared video as public fields with bean-style accessors. The snake_case field names
 * match JSON keys, so VideoResponse can carry a list of them under its data key. The constructor
 * builds an entry from a VideoOembed result plus the posting user's id, name and countries string.
 * The remaining fields are left for setters or for deserialization to fill.
 */
package com.garteno.tikplus.model.video;

import java.util.UUID;

public class Video {
    public String user_id;
    public String username;
    public String source_video_id;
    public String video_id;
    public String title;
    public String video_url;
    public String thumb_url;
    public String provider_url;
    public String html;
    public String countries;
    public long timestamp;
    public int reward_type;

    /**
     * A new random UUID string is generated each time an instance is created through the
     * constructor, so two objects made from the same video get different ids until setId
     * overwrites one.
     */
    public String id = UUID.randomUUID().toString();
    public String author_name;
    public String author_url;
    public String author_username;

    /**
     * Copies the oEmbed thumbnail_url into thumb_url, and its provider URL, HTML, title and author
     * fields into fields of matching names. videoURL comes from the caller, not from the oEmbed
     * data. source_video_id, video_id, author_username, timestamp and reward_type are not touched,
     * so they stay null or 0 until their setters run. A null videoOembed throws
     * NullPointerException at the first field read, before countries is stored.
     */
    public Video(VideoOembed videoOembed, String videoURL, String user_id, String username, String countries) {
        this.user_id = user_id;
        this.username = username;
        this.video_url = videoURL;
        this.thumb_url = videoOembed.thumbnail_url;
        this.provider_url = videoOembed.provider_url;
        this.html = videoOembed.html;
        this.title = videoOembed.title;
        this.author_name = videoOembed.author_name;
        this.author_url = videoOembed.author_url;
        this.countries = countries;
    }

    public String getAuthor_name() {
        return author_name;
    }

    public String getAuthor_url() {
        return author_url;
    }

    public String getCountries() {
        return countries;
    }

    public String getHtml() {
        return html;
    }

    public String getId() {
        return id;
    }

    public String getProvider_url() {
        return provider_url;
    }

    public int getReward_type() {
        return reward_type;
    }

    public String getSource_video_id() {
        return source_video_id;
    }

    public String getThumb_url() {
        return thumb_url;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public String getTitle() {
        return title;
    }

    public String getUser_id() {
        return user_id;
    }

    public String getUsername() {
        return username;
    }

    public String getVideo_id() {
        return video_id;
    }

    public String getVideo_url() {
        return video_url;
    }

    public void setAuthor_name(String author_name) {
        this.author_name = author_name;
    }

    public void setAuthor_url(String author_url) {
        this.author_url = author_url;
    }

    public void setCountries(String countries) {
        this.countries = countries;
    }

    public void setHtml(String html) {
        this.html = html;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setProvider_url(String provider_url) {
        this.provider_url = provider_url;
    }

    public void setReward_type(int reward_type) {
        this.reward_type = reward_type;
    }

    public void setSource_video_id(String source_video_id) {
        this.source_video_id = source_video_id;
    }

    public void setThumb_url(String thumb_url) {
        this.thumb_url = thumb_url;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public void setVideo_id(String video_id) {
        this.video_id = video_id;
    }

    public void setVideo_url(String video_url) {
        this.video_url = video_url;
    }

    public String getAuthor_username() {
        return author_username;
    }

    public void setAuthor_username(String author_username) {
        this.author_username = author_username;
    }
}
