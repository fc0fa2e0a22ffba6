/*
 * Connects PostBoostActivity to its layout. The constructor fills fifteen view fields by id and
 * type under a root view. It also wires three buttons through debouncing click listeners to
 * btnWatch, btnPlayGame and btnPost. unbind nulls every field and removes each listener, so the
 * object can be unbound only once.
 */
package com.garteno.tikplus;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.Unbinder;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class PostBoostActivity_ViewBinding implements Unbinder {
   public PostBoostActivity target;
   /**
    * The three button views are held here only so unbind can remove their listeners.
    */
   public View viewPostPlayGame;
   public View viewPostBoost;
   public View viewPostWatch;

   public PostBoostActivity_ViewBinding(PostBoostActivity target) {
      // The window's decor view is the lookup root, so this constructor must run after the
      // activity's content has been set.
      this(target,target.getWindow().getDecorView());
   }
   public PostBoostActivity_ViewBinding(final PostBoostActivity target,View source) {
      this.target = target;
      // Each lookup fails with an exception naming the quoted field if the id is missing or the
      // view has another type; no field is left silently null.
      target.txtCoins = Utils.findRequiredViewAsType(source,R.id.txtCoins,"field 'txtCoins'",TextView.class);
      target.txtNumberOfCoins = Utils.findRequiredViewAsType(source,R.id.post_tvCoins,"field 'txtNumberOfCoins'",TextView.class);
      target.txtFollowerCoins = Utils.findRequiredViewAsType(source,R.id.post_tvFollowerCoins,"field 'txtFollowerCoins'",TextView.class);
      target.spnFollowerCount = Utils.findRequiredViewAsType(source,R.id.spnFollowerCount,"field 'spnFollowerCount'",Spinner.class);
      target.txtFollowerCost = Utils.findRequiredViewAsType(source,R.id.post_tvFollowerCost,"field 'txtFollowerCost'",TextView.class);
      target.txtLikeCoins = Utils.findRequiredViewAsType(source,R.id.post_tvLikeCoins,"field 'txtLikeCoins'",TextView.class);
      target.spnLikeCount = Utils.findRequiredViewAsType(source,R.id.spnLikeCount,"field 'spnLikeCount'",Spinner.class);
      target.txtLikeCost = Utils.findRequiredViewAsType(source,R.id.post_tvLikeCost,"field 'txtLikeCost'",TextView.class);
      target.txtViewCoins = Utils.findRequiredViewAsType(source,R.id.post_tvViewCoins,"field 'txtViewCoins'",TextView.class);
      target.spnViewCount = Utils.findRequiredViewAsType(source,R.id.spnViewCount,"field 'spnViewCount'",Spinner.class);
      target.txtViewCost = Utils.findRequiredViewAsType(source,R.id.post_tvViewCost,"field 'txtViewCost'",TextView.class);
      target.imgThumb = Utils.findRequiredViewAsType(source,R.id.post_imgThumb,"field 'imgThumb'",ImageView.class);
      target.rlAdview = Utils.findRequiredViewAsType(source,R.id.rlAdview,"field 'rlAdview'",RelativeLayout.class);
      target.txtAuthor = Utils.findRequiredViewAsType(source,R.id.post_tvAuthor,"field 'txtAuthor'",TextView.class);
      target.txtVideoTitle = Utils.findRequiredViewAsType(source,R.id.post_tvTitle,"field 'txtVideoTitle'",TextView.class);
      // One local variable is reused for all three buttons, so each view is saved to its own field
      // before the variable is reassigned.
      View view = Utils.findRequiredView(source,R.id.post_btWatch,"method 'btnWatch'");
      this.viewPostWatch = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
         @Override
         public void doClick(View view) {
            target.btnWatch(view);
         }
      });
      view = Utils.findRequiredView(source,R.id.post_btPlayGame,"method 'btnPlayGame'");
      this.viewPostPlayGame = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
         @Override
         public void doClick(View view) {
            target.btnPlayGame(view);
         }
      });
      // The boost button calls btnPost; there is no separate boost handler.
      view = Utils.findRequiredView(source,R.id.post_btBoost,"method 'btnPost'");
      this.viewPostBoost = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
         @Override
         public void doClick(View view) {
            target.btnPost(view);
         }
      });
   }

   @Override
   public void unbind() {
      PostBoostActivity target = this.target;
      // Calling unbind twice throws, because target was cleared the first time.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      this.target = null;

      target.txtCoins = null;
      target.txtNumberOfCoins = null;
      target.txtFollowerCoins = null;
      target.spnFollowerCount = null;
      target.txtFollowerCost = null;
      target.txtLikeCoins = null;
      target.spnLikeCount = null;
      target.txtLikeCost = null;
      target.txtViewCoins = null;
      target.spnViewCount = null;
      target.txtViewCost = null;
      target.imgThumb = null;
      target.rlAdview = null;
      target.txtAuthor = null;
      target.txtVideoTitle = null;
      // Listeners are removed before the references are dropped, so a later tap on a kept view
      // cannot reach the released activity.
      this.viewPostWatch.setOnClickListener(null);
      this.viewPostWatch = null;
      this.viewPostPlayGame.setOnClickListener(null);
      this.viewPostPlayGame = null;
      this.viewPostBoost.setOnClickListener(null);
      this.viewPostBoost = null;
   }
}
