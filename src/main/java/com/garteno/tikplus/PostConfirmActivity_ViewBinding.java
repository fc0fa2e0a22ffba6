/*
 * Connects PostConfirmActivity's fields to the views in its layout and sends clicks on the post
 * button to btnPost through a debouncing listener. unbind clears those fields and the listener,
 * and calling it a second time throws.
 */
package com.garteno.tikplus;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class PostConfirmActivity_ViewBinding implements Unbinder {
  public PostConfirmActivity target;

  public View postBtPostView;

  @UiThread
  public PostConfirmActivity_ViewBinding(PostConfirmActivity target) {
    // The window's decor view is used as the root, so any view in the activity's layout can be
    // found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PostConfirmActivity_ViewBinding(PostConfirmActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when the view is missing or has another type, and the quoted
    // text names the field in that error.
    target.txtCoins = Utils.findRequiredViewAsType(source, R.id.txtCoins, "field 'txtCoins'", TextView.class);
    target.imgThumb = Utils.findRequiredViewAsType(source, R.id.post_imgThumb, "field 'imgThumb'", ImageView.class);
    target.txtAuthor = Utils.findRequiredViewAsType(source, R.id.post_tvAuthor, "field 'txtAuthor'", TextView.class);
    target.txtVideoTitle = Utils.findRequiredViewAsType(source, R.id.post_tvTitle, "field 'txtVideoTitle'", TextView.class);
    target.rlAdview = Utils.findRequiredViewAsType(source, R.id.post_rlAdview, "field 'rlAdview'", RelativeLayout.class);
    View view;
    view = Utils.findRequiredView(source, R.id.post_btPost, "method 'btnPost'");
    postBtPostView = view;
    // The debouncing listener drops repeated taps that arrive before it is re-enabled, so one tap
    // opens PostBoostActivity once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.btnPost(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PostConfirmActivity target = this.target;
    // target is cleared first, so a second unbind finds null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txtCoins = null;
    target.imgThumb = null;
    target.txtAuthor = null;
    target.txtVideoTitle = null;
    target.rlAdview = null;

    // Removing the listener stops the button from keeping a reference to the activity.
    postBtPostView.setOnClickListener(null);
    postBtPostView = null;
  }
}
