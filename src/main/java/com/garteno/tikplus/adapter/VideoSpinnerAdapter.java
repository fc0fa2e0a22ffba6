/*
 * Adapts a list of VideoSpinnerItem to a spinner, showing a thumbnail and a title for each entry.
 * The closed spinner uses getView with video_spinner_layout, while dropdown rows go through
 * initView with video_spinner_row. Both reuse convertView when one is supplied and load the
 * thumbnail through Picasso.
 */
package com.garteno.tikplus.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.garteno.tikplus.R;
import com.garteno.tikplus.model.video.VideoSpinnerItem;

import java.util.ArrayList;

import com.squareup.picasso.Picasso;

public class VideoSpinnerAdapter extends ArrayAdapter {

    /**
     * Resource 0 is passed because both views are inflated here rather than by ArrayAdapter's
     * default view creation.
     */
    public VideoSpinnerAdapter(@NonNull Context context, ArrayList<VideoSpinnerItem> videoSpinnerItemList) {
        super(context, 0, videoSpinnerItemList);
    }

    @Override
    public View getDropDownView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {
        return initView(position, convertView, parent);
    }

    @NonNull
    @Override
    public View getView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {
        // A new view is inflated only when none is supplied for reuse. A recycled view keeps its
        // old image when the new item has no thumb_url.
        if (convertView == null) {
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.video_spinner_layout, parent, false);
        }

        VideoSpinnerItem videoSpinnerItem = (VideoSpinnerItem) getItem(position);

        ImageView ivSpinnerLayout = convertView.findViewById(R.id.ivSpinnerLayout);
        TextView tvSpinnerLayout = convertView.findViewById(R.id.tvSpinnerLayout);

        if (videoSpinnerItem != null) {
            if (videoSpinnerItem.thumb_url != null && !videoSpinnerItem.thumb_url.isEmpty()) {
                Picasso.get().load(videoSpinnerItem.thumb_url).into(ivSpinnerLayout, null);
            }
            tvSpinnerLayout.setText(videoSpinnerItem.title);
        }

        return convertView;
    }

    private View initView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.video_spinner_row, parent, false);
        }

        ImageView imageViewThumb = convertView.findViewById(R.id.img_thumb);
        TextView textViewTitle = convertView.findViewById(R.id.txtTitle);

        VideoSpinnerItem videoSpinnerItem = (VideoSpinnerItem) getItem(position);

        // A null item leaves the reused row's image and title as they were.
        if (videoSpinnerItem != null) {
            Picasso.get().load(videoSpinnerItem.thumb_url).into(imageViewThumb, null);
            textViewTitle.setText(videoSpinnerItem.title);
        }

        return convertView;
    }
}
