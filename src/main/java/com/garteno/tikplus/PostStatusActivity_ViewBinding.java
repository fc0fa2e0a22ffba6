/*
 * Generated view binding for PostStatusActivity: the constructor looks up each annotated view in
 * the given root and assigns it to the activity's field, and connects the two click-annotated
 * buttons to onClick and btnWatchVideo. unbind reverses this by clearing the fields and listeners
 * and can run only once.
 */
package com.garteno.tikplus;

import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

// <editor-fold defaultstate="collapsed" desc="Generated Class">
public class PostStatusActivity_ViewBinding implements Unbinder {
  /**
   * Held until unbind; being null marks the binding as already cleared.
   */
  public PostStatusActivity target;

  public View btnBoostAgainView;

  public View btnFollowOurMembersView;

  public PostStatusActivity_ViewBinding(PostStatusActivity target) {
    // Uses the window's decor view as the root, so any view in the activity's layout can be found.
    this(target, target.getWindow().getDecorView());
  }

  public PostStatusActivity_ViewBinding(final PostStatusActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws when the id is missing or the view has the wrong type, naming the field
    // in the message.
    target.txtCoins = Utils.findRequiredViewAsType(source, R.id.txtCoins, "field 'txtCoins'", TextView.class);
    target.btnRestartProcess = Utils.findRequiredViewAsType(source, R.id.btnRestartProcess, "field 'btnRestartProcess'", Button.class);
    target.btnHashtags = Utils.findRequiredViewAsType(source, R.id.btnHashtags, "field 'btnHashtags'", Button.class);
    target.txtCountdownLabel = Utils.findRequiredViewAsType(source, R.id.txtCountdownLabel, "field 'txtCountdownLabel'", TextView.class);
    target.txtCountdown = Utils.findRequiredViewAsType(source, R.id.txtCountdown, "field 'txtCountdown'", TextView.class);
    target.txtPageName = Utils.findRequiredViewAsType(source, R.id.camp_txtPageName, "field 'txtPageName'", TextView.class);
    target.rlAdview = Utils.findRequiredViewAsType(source, R.id.rlAdview, "field 'rlAdview'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.btnBoostAgain, "method 'onClick'");
    btnBoostAgainView = view;
    // DebouncingOnClickListener drops repeated clicks that arrive in quick succession before
    // forwarding one to the activity.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnFollowOurMembers, "method 'btnWatchVideo'");
    btnFollowOurMembersView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.btnWatchVideo(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    PostStatusActivity target = this.target;
    // A second unbind call fails here instead of clearing fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txtCoins = null;
    target.btnRestartProcess = null;
    target.btnHashtags = null;
    target.txtCountdownLabel = null;
    target.txtCountdown = null;
    target.txtPageName = null;
    target.rlAdview = null;

    // Detaching the listeners stops them from holding the activity after the binding is cleared.
    btnBoostAgainView.setOnClickListener(null);
    btnBoostAgainView = null;
    btnFollowOurMembersView.setOnClickListener(null);
    btnFollowOurMembersView = null;
  }
}
// </editor-fold>
