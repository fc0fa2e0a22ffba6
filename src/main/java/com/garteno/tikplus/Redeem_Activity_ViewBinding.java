/*
 * Fills in the @BindView fields of Redeem_Activity when ButterKnife.bind runs. Each field is found
 * by id under the given root, or under the window's decor view, and cast to its type. A missing
 * view makes findRequiredViewAsType throw, naming the field. unbind sets all six fields and the
 * stored target to null, and calling it a second time throws IllegalStateException.
 */
package com.garteno.tikplus;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import androidx.cardview.widget.CardView;
import butterknife.internal.Utils;

public class Redeem_Activity_ViewBinding implements Unbinder {
  public Redeem_Activity target;

  public Redeem_Activity_ViewBinding(Redeem_Activity target) {
    // Uses the decor view as the search root, so any view in the activity window can be found.
    this(target, target.getWindow().getDecorView());
  }

  public Redeem_Activity_ViewBinding(Redeem_Activity target, View source) {
    this.target = target;

    target.txtCoins = Utils.findRequiredViewAsType(source, R.id.txtCoins, "field 'txtCoins'", TextView.class);
    target.txtHoursNumber = Utils.findRequiredViewAsType(source, R.id.txtHoursNumber, "field 'txtHoursNumber'", TextView.class);
    target.txtHours = Utils.findRequiredViewAsType(source, R.id.txtHours, "field 'txtHours'", TextView.class);
    target.txtProgress = Utils.findRequiredViewAsType(source, R.id.txtProgress, "field 'txtProgress'", TextView.class);
    target.cardForm = Utils.findRequiredViewAsType(source, R.id.cardForm, "field 'cardForm'", CardView.class);
    target.cardSending = Utils.findRequiredViewAsType(source, R.id.cardSending, "field 'cardSending'", CardView.class);
  }

  @Override
  public void unbind() {
    Redeem_Activity target = this.target;
    // target is cleared right after this check, which is how a repeated unbind is detected.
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
