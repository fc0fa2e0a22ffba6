/*
 * Binds StoreActivity's two annotated TextViews by looking up their ids in a root view, and clears
 * them in unbind.
 */
package com.garteno.tikplus;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import butterknife.internal.Utils;

public class StoreActivity_ViewBinding implements Unbinder {
  public StoreActivity target;

  public StoreActivity_ViewBinding(StoreActivity target) {
    // The window's decor view serves as the root, so both ids must exist in the content set before
    // binding.
    this(target, target.getWindow().getDecorView());
  }

  public StoreActivity_ViewBinding(StoreActivity target, View source) {
    this.target = target;

    target.txtCoins = Utils.findRequiredViewAsType(source, R.id.txtCoins, "field 'txtCoins'", TextView.class);
    target.txtIAPDescription = Utils.findRequiredViewAsType(source, R.id.txtIAPDescription, "field 'txtIAPDescription'", TextView.class);
  }

  @Override
  public void unbind() {
    StoreActivity target = this.target;
    // A second unbind throws, because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txtCoins = null;
    target.txtIAPDescription = null;
  }
}
