/*
 * Holds the four fields kept for one video in a list response.
 */
package com.garteno.tikplus.model.video;

public class VideoListItem {
    public String video_id;
    public String thumb_url;
    public String video_url;
    public String title;
}
