package com.garteno.tikplus;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import unnamed.CardPanel;
import unnamed.ViewBindingUtils;

public class Redeem_Activity_ViewBinding implements Unbinder {
  public Redeem_Activity target;

  public Redeem_Activity_ViewBinding(Redeem_Activity target) {
    // With no source view given, the window's decor view is searched.
    this(target, target.getWindow().getDecorView());
  }

  public Redeem_Activity_ViewBinding(Redeem_Activity target, View source) {
    this.target = target;

    target.txtCoins = ViewBindingUtils.findViewAsType(source, R.id.txtCoins, "field 'txtCoins'", TextView.class);
    target.txtHoursNumber = ViewBindingUtils.findViewAsType(source, R.id.txtHoursNumber, "field 'txtHoursNumber'", TextView.class);
    target.txtHours = ViewBindingUtils.findViewAsType(source, R.id.txtHours, "field 'txtHours'", TextView.class);
    target.txtProgress = ViewBindingUtils.findViewAsType(source, R.id.txtProgress, "field 'txtProgress'", TextView.class);
    target.cardForm = ViewBindingUtils.findViewAsType(source, R.id.cardForm, "field 'cardForm'", CardPanel.class);
    target.cardSending = ViewBindingUtils.findViewAsType(source, R.id.cardSending, "field 'cardSending'", CardPanel.class);
  }

  @Override
  public void unbind() {
    Redeem_Activity target = this.target;
    // Unbinding twice throws. Clearing target first makes any later call fail fast.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txtCoins = null;
    target.txtHoursNumber = null;
    target.txtHours = null;
    target.txtProgress = null;
    target.cardForm = null;
    target.cardSending = null;
  }
}
