/*
 * Carries one choice's thumbnail URL, title and video URL, set once through the constructor in
 * that argument order.
 */
package com.garteno.tikplus.model.video;

public class VideoSpinnerItem {


    public String thumb_url;
    public String title;
    public String video_url;

    public VideoSpinnerItem(String thumb_url,String title,String video_url) {
        this.thumb_url = thumb_url;
        this.title = title;
        this.video_url = video_url;
    }
}
