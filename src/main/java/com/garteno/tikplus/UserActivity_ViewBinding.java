package com.garteno.tikplus;

import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;

import butterknife.Unbinder;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

/**
 * Binds the views and the login click handler of UserActivity.
 */
public class UserActivity_ViewBinding implements Unbinder {
    public UserActivity target;

    public View btnLoginView;

    public UserActivity_ViewBinding(UserActivity target) {
        // Looks the views up in the whole window.
        this(target, target.getWindow().getDecorView());
    }

    public UserActivity_ViewBinding(final UserActivity target, View source) {
        this.target = target;

        target.editText = Utils.findRequiredViewAsType(source, R.id.editText, "field 'editText'", EditText.class);
        target.rlAdview = Utils.findRequiredViewAsType(source, R.id.rlAdview, "field 'rlAdview'", RelativeLayout.class);
        View view;
        view = Utils.findRequiredView(source, R.id.btnLogin, "method 'btnLogin'");
        btnLoginView = view;
        // Clicks are forwarded to target.btnLogin.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.btnLogin(clicked);
            }
        });
    }

    @Override
    public void unbind() {
        UserActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.editText = null;
        target.rlAdview = null;

        btnLoginView.setOnClickListener(null);
        btnLoginView = null;


    }
}
