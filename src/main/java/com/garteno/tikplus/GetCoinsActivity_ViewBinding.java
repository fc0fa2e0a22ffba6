/*
 * Connects GetCoinsActivity's annotated view fields to views found under a root view, and routes
 * clicks on the hint close button to btnCloseHint. unbind reverses this: it clears the fields and
 * detaches the click listener.
 */
package com.garteno.tikplus;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class GetCoinsActivity_ViewBinding implements Unbinder {
    public GetCoinsActivity target;
    public View viewPostHintClose;

    public GetCoinsActivity_ViewBinding(GetCoinsActivity target) {
        // Uses the window's decor view as the root, so the activity's content view must already be
        // set.
        this(target,target.getWindow().getDecorView());
    }

    public GetCoinsActivity_ViewBinding(final GetCoinsActivity target, View source) {
        this.target = target;
        target.toolbar = Utils.findRequiredViewAsType(source,R.id.toolbar,"field 'toolbar'", Toolbar.class);
        target.txtCoins = Utils.findRequiredViewAsType(source,R.id.txtCoins,"field 'txtCoins'",TextView.class);
        target.rlHint = Utils.findRequiredViewAsType(source,R.id.rl_postHint,"field 'rlHint'",RelativeLayout.class);
        target.rlAdview = Utils.findRequiredViewAsType(source,R.id.rlAdview,"field 'rlAdview'",RelativeLayout.class);
        target.imgHelp = Utils.findRequiredViewAsType(source,R.id.gc_imgHelp,"field 'imgHelp'",ImageView.class);
        // Kept in a field so unbind can detach the listener later; the debouncing wrapper keeps
        // rapid repeat taps from each calling btnCloseHint.
        View view =Utils.findRequiredView(source,R.id.post_Hint_Close,"method 'btnCloseHint'");
        this.viewPostHintClose = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.btnCloseHint(view);
            }
        });
    }

    @Override
    public void unbind() {
        GetCoinsActivity target = this.target;
        // A second unbind finds target already null and throws.
        if (target ==null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.toolbar = null;
        target.txtCoins = null;
        target.rlHint = null;
        target.rlAdview = null;
        target.imgHelp = null;

        this.viewPostHintClose.setOnClickListener(null);
        this.viewPostHintClose = null;

    }
}
