/*
 * Fills in Reward_Activity's single @BindView field, txtCoins, searching the decor view unless
 * another root is passed. A missing view makes findRequiredViewAsType throw. unbind clears the
 * field and the stored target, and a second call throws IllegalStateException.
 */
package com.garteno.tikplus;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import butterknife.internal.Utils;

public class Reward_Activity_ViewBinding implements Unbinder {
  public Reward_Activity target;

  public Reward_Activity_ViewBinding(Reward_Activity target) {
    this(target, target.getWindow().getDecorView());
  }

  public Reward_Activity_ViewBinding(Reward_Activity target, View source) {
    this.target = target;

    target.txtCoins = Utils.findRequiredViewAsType(source, R.id.txtCoins, "field 'txtCoins'", TextView.class);
  }

  @Override
  public void unbind() {
    Reward_Activity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txtCoins = null;
  }
}
