/*
 * Connects Game_Activity's views and click handlers to its layout for ButterKnife.bind. The
 * constructor looks up each required view, stores the card and text views in the activity's
 * fields, and attaches debouncing listeners that call the matching activity methods. unbind
 * reverses this by nulling those fields and detaching every listener, and it can run only once.
 */
package com.garteno.tikplus;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class Game_Activity_ViewBinding implements Unbinder {
    /**
     * Set by the constructor and cleared by unbind; a null value marks the bindings as already
     * released.
     */
    public Game_Activity target;

    /**
     * Kept so unbind can detach the listeners after the activity's fields are cleared.
     */
    public View imgCard1View;
    public View imgCard2View;
    public View imgCard3View;
    public View btnRestartProcessView;
    public View btnPlayAgainView;

    public Game_Activity_ViewBinding(Game_Activity target) {
        // Uses the window's decor view as the root for every lookup.
        this(target, target.getWindow().getDecorView());
    }

    public Game_Activity_ViewBinding(final Game_Activity target, View source) {
        this.target = target;

        View view;
        // ButterKnife's required lookups throw when an id is absent or has the wrong type, so a
        // layout mismatch fails at bind time.
        target.txtCoins = Utils.findRequiredViewAsType(source, R.id.game_txtCoins, "field 'txtCoins'", TextView.class);
        view = Utils.findRequiredView(source, R.id.imgCard1, "field 'imgCard1' and method 'imgCard1'");
        target.imgCard1 = Utils.castView(view, R.id.imgCard1, "field 'imgCard1'", ImageView.class);
        imgCard1View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.imgCard1(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.imgCard2, "field 'imgCard2' and method 'imgCard2'");
        target.imgCard2 = Utils.castView(view, R.id.imgCard2, "field 'imgCard2'", ImageView.class);
        imgCard2View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.imgCard2(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.imgCard3, "field 'imgCard3' and method 'imgCard3'");
        target.imgCard3 = Utils.castView(view, R.id.imgCard3, "field 'imgCard3'", ImageView.class);
        imgCard3View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.imgCard3(clicked);
            }
        });
        target.txtPlayAgain = Utils.findRequiredViewAsType(source, R.id.txtPlayAgain, "field 'txtPlayAgain'", TextView.class);
        target.txtNewFollowers = Utils.findRequiredViewAsType(source, R.id.txtNewFollowers, "field 'txtNewFollowers'", TextView.class);
        // The two buttons get only click handlers here; the activity reads them into its own
        // fields with findViewById.
        view = Utils.findRequiredView(source, R.id.btnRestartProcess, "method 'btnRestartProcess'");
        btnRestartProcessView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.btnRestartProcess(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.btnPlayAgain, "method 'btnPlayAgain'");
        btnPlayAgainView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.btnPlayAgain(clicked);
            }
        });
    }

    @Override
    public void unbind() {
        Game_Activity target = this.target;
        // A second unbind throws instead of detaching the listeners again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.txtCoins = null;
        target.imgCard1 = null;
        target.imgCard2 = null;
        target.imgCard3 = null;
        target.txtPlayAgain = null;
        target.txtNewFollowers = null;

        // The button views are only detached here, since this class never set the activity's
        // button fields.
        imgCard1View.setOnClickListener(null);
        imgCard1View = null;
        imgCard2View.setOnClickListener(null);
        imgCard2View = null;
        imgCard3View.setOnClickListener(null);
        imgCard3View = null;
        btnRestartProcessView.setOnClickListener(null);
        btnRestartProcessView = null;
        btnPlayAgainView.setOnClickListener(null);
        btnPlayAgainView = null;
    }
}
