/*
 * Holds the oEmbed fields for one video link, with a getter for url only.
 */
package com.garteno.tikplus.model.video;

/**
 * oEmbed answer for a video link.
 */
public class VideoOembed {
    public String title;
    public String author_name;
    public String author_url;
    public String provider_name;
    public String provider_url;
    public String thumbnail_url;
    public String html;
    public String url;

    public String getUrl() {
        return url;
    }
}
