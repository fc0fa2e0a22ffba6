/*
 * Callback that receives a video and its list position when bound.
 */
package com.garteno.tikplus.listener;

import com.garteno.tikplus.model.video.Video;

public interface OnDataBindListener {

    void onDataBind(Video video, int position);

}
