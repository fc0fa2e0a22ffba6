package com.garteno.tikplus;

import android.view.View;

import butterknife.Unbinder;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

/**
 * Binds the close button of Video_Activity to btnClose.
 */
public class Video_Activity_ViewBinding implements Unbinder {
    public Video_Activity target;

    public View videoBtnCloseView;
    public Video_Activity_ViewBinding(Video_Activity target) {
        this(target, target.getWindow().getDecorView());
    }

    public Video_Activity_ViewBinding(final Video_Activity target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.video_btnClose, "method 'btnClose'");
        videoBtnCloseView = view;
        // Clicks are forwarded to target.btnClose.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.btnClose(clicked);
            }
        });
    }

    @Override
    public void unbind() {
        Video_Activity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;



        videoBtnCloseView.setOnClickListener(null);
        videoBtnCloseView = null;
    }
}
