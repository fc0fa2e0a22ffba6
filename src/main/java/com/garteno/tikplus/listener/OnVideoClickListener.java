/*
 * Callback for a video click, giving the item and its position.
 */
package com.garteno.tikplus.listener;

import com.garteno.tikplus.model.video.Video;

public interface OnVideoClickListener {
    void onVideoClick(Video video, int position);
}
