/*
 * Connects PostInputActivity's annotated fields and click methods to views found by id in a root
 * view. The constructor assigns each field, and wraps btnCloseHint and btnCheck in debouncing
 * click listeners. unbind undoes all of this and may run only once.
 */
package com.garteno.tikplus;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.Unbinder;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class PostInputActivity_ViewBinding implements Unbinder {
    public PostInputActivity target;
    public View postHintCloseView;
    public View btnLoginView;

    public PostInputActivity_ViewBinding(PostInputActivity target) {
        // Uses the window's decor view as the root, so the content view must already be set or the
        // required lookups fail.
        this(target, target.getWindow().getDecorView());
    }

    public PostInputActivity_ViewBinding(final PostInputActivity target, View source) {
        this.target = target;
        // findRequiredViewAsType fails with an exception naming the field if the id is missing or
        // the view has another type.
        target.spnVideos = Utils.findRequiredViewAsType(source, R.id.spnVideos, "field 'spnVideos'", Spinner.class);
        target.txtCoins = Utils.findRequiredViewAsType(source, R.id.txtCoins, "field 'txtCoins'", TextView.class);
        target.imgHelp = Utils.findRequiredViewAsType(source, R.id.post_imgHelp, "field 'imgHelp'", ImageView.class);
        target.editText = Utils.findRequiredViewAsType(source, R.id.editText, "field 'editText'", EditText.class);
        target.rlHint = Utils.findRequiredViewAsType(source, R.id.rl_postHint, "field 'rlHint'", RelativeLayout.class);
        target.rlAdview = Utils.findRequiredViewAsType(source, R.id.rlAdview, "field 'rlAdview'", RelativeLayout.class);
        View view = Utils.findRequiredView(source, R.id.post_Hint_Close, "method 'btnCloseHint'");
        this.postHintCloseView = view;
        // DebouncingOnClickListener ignores rapid repeat clicks, so a double tap does not start
        // two handlers.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.btnCloseHint(clicked);
            }
        });
        // btnCheck is triggered by the view with id btnLogin.
        View view2 = Utils.findRequiredView(source, R.id.btnLogin, "method 'btnCheck'");
        this.btnLoginView = view2;
        view2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.btnCheck(clicked);
            }
        });
    }

    @Override
    public void unbind() {
        PostInputActivity target = this.target;
        // target is set to null on the first call, so a second unbind throws.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        target.spnVideos = null;
        target.txtCoins = null;
        target.imgHelp = null;
        target.editText = null;
        target.rlHint = null;
        target.rlAdview = null;
        // The listeners are removed before the view references are dropped, so the views no longer
        // call back into the activity.
        this.postHintCloseView.setOnClickListener(null);
        this.postHintCloseView = null;
        this.btnLoginView.setOnClickListener(null);
        this.btnLoginView = null;
    }
}
