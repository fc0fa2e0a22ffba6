/*
 * Runs a three-card flip game inside an activity. Each card tap goes through flipCard, which
 * charges coins and plays a two-half scale animation that reveals one of three randomly chosen
 * faces; the reveal that finds three taps counted enables the restart button and shows the
 * play-again controls. Play-again shows a rewarded video when the ad service reports ready and an
 * interstitial otherwise, and both paths end in refershCard starting a new round. The restart
 * button leads through a confirmation dialog, a timed progress dialog and a final dialog, then an
 * interstitial, before opening PostBoostActivity and closing this one. Lifecycle methods forward
 * create, pause, resume and destroy to the rewarded ad service under its lock.
 */
package com.garteno.tikplus;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.RemoteException;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.garteno.tikplus.activities.BaseActivity;
import com.garteno.tikplus.advertise.InterAd;
import com.garteno.tikplus.helper.AnalyticsHelper;
import com.garteno.tikplus.model.Model;

import java.util.Random;
import java.util.concurrent.TimeUnit;

import unnamed.AdLogger;
import androidx.appcompat.app.AlertDialog;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.dynamic.ObjectWrapper;
import com.google.android.gms.ads.reward.RewardedVideoAd;
import unnamed.RewardedVideoController;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;
import com.google.android.gms.ads.reward.RewardItem;

/**
 * Implements the rewarded video listener so onCreate can register this activity with the ad
 * controller; of the callbacks, only the closed callback does any work.
 */
public class Game_Activity extends BaseActivity implements RewardedVideoAdListener {

    @BindView(R.id.game_txtCoins)
    public TextView txtCoins;
    public Toolbar toolbar;

    @BindView(R.id.imgCard1)
    public ImageView imgCard1;
    @BindView(R.id.imgCard2)
    public ImageView imgCard2;
    @BindView(R.id.imgCard3)
    public ImageView imgCard3;
    /**
     * Looked up with findViewById in onCreate rather than bound as fields; the binding class only
     * attaches their click handlers.
     */
    public Button btnRestartProcess, btnPlayAgain;
    /**
     * Set in onResume and used to build the dialogs in btnRestartProcess and flipCard, so those
     * dialogs rely on onResume having run.
     */
    public Context context;
    /**
     * Holds the most recently shown dialog; the Cancel and error Ok handlers dismiss through it,
     * so each newly shown dialog replaces the reference.
     */
    public AlertDialog alertDialog;
    /**
     * Step counter for the restart progress dialog, written by the timer's onTick.
     */
    public int progress = 0;
    /**
     * Number of card taps accepted in the current round; a tap rejected for lack of coins is taken
     * back, and refershCard sets it to zero.
     */
    public int clkCtr = 0;
    public int ctr = 0;
    @BindView(R.id.txtPlayAgain)
    public TextView txtPlayAgain;
    public RelativeLayout rlAdview;
    @BindView(R.id.txtNewFollowers)
    public TextView txtNewFollowers;

    public AdView adView;
    public AdRequest adRequest;
    public RewardedVideoAd mRewardedVideoAd;

    @Override
    public void onRewardedVideoAdLeftApplication() {

    }

    @Override
    public void onRewardedVideoAdFailedToLoad(int errorCode) {

    }

    @Override
    public void onRewardedVideoAdOpened() {
    }

    @Override
    public void onRewardedVideoStarted() {

    }

    @Override
    public void onRewardedVideoCompleted() {

    }

    @Override
    public void onRewarded(RewardItem reward) {
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_game);
        // Binds through Game_Activity_ViewBinding, which also attaches the click handlers for the
        // three cards and both buttons.
        ButterKnife.bind(this);

        btnPlayAgain = findViewById(R.id.btnPlayAgain);
        btnRestartProcess = findViewById(R.id.btnRestartProcess);
        rlAdview = findViewById(R.id.rlAdview);

        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // Stays disabled until a round has revealed three cards.
        btnRestartProcess.setEnabled(false);

        getSupportActionBar().setTitle("");

        AnalyticsHelper.trackPage(this, "GamePlay - Cards");

        //Load RewardedVideoAd and register this activity as its listener
        mRewardedVideoAd = MobileAds.getRewardedVideoAdInstance(this);
        // The rewarded ad is cast to its controller so its listener proxy and service can be
        // reached directly; every service call in this class is guarded by the same lock and a
        // null check, and a RemoteException is only logged.
        RewardedVideoController rewardedAd = (RewardedVideoController) mRewardedVideoAd;
        synchronized (rewardedAd.lock) {
            // The listener is stored on the proxy in every case, but the proxy is handed to the
            // service only when a service exists.
            rewardedAd.listenerProxy.listener = this;
            if (rewardedAd.service != null) {
                try {
                    rewardedAd.service.setListener(rewardedAd.listenerProxy);
                } catch (RemoteException e) {
                    AdLogger.logError("#007 Could not call remote method.", e);
                }
            }
        }

        // Both ads are requested only when a connection is present at creation; nothing here
        // requests them again later.
        if (isInternetOn(this)) {
            loadad();
            loadRewardedVideoAd();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.main_menu, menu);
        return super.onCreateOptionsMenu(menu);
    }

    /**
     * Called when leaving the activity
     */
    @Override
    public void onPause() {
        // Pauses the ad service before the superclass pause runs, while onResume resumes it after
        // super.onResume.
        RewardedVideoController rewardedAd = (RewardedVideoController) mRewardedVideoAd;
        synchronized (rewardedAd.lock) {
            if (rewardedAd.service != null) {
                try {
                    rewardedAd.service.pause(ObjectWrapper.wrap(this));
                } catch (RemoteException e) {
                    AdLogger.logError("#007 Could not call remote method.", e);
                }
            }
        }
        super.onPause();
    }

    /**
     * Called before the activity is destroyed
     */
    @Override
    public void onDestroy() {
        RewardedVideoController rewardedAd = (RewardedVideoController) mRewardedVideoAd;
        synchronized (rewardedAd.lock) {
            // Clears the proxy's reference to this activity before the service is destroyed.
            rewardedAd.listenerProxy.listener = null;
            if (rewardedAd.service != null) {
                try {
                    rewardedAd.service.destroy(ObjectWrapper.wrap(this));
                } catch (RemoteException e) {
                    AdLogger.logError("#007 Could not call remote method.", e);
                }
            }
        }
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        RewardedVideoController rewardedAd = (RewardedVideoController) mRewardedVideoAd;
        synchronized (rewardedAd.lock) {
            if (rewardedAd.service != null) {
                try {
                    rewardedAd.service.resume(ObjectWrapper.wrap(this));
                } catch (RemoteException e) {
                    AdLogger.logError("#007 Could not call remote method.", e);
                }
            }
        }

        // The context field is refreshed here, and the coin text is redrawn from getCtr so it is
        // current after returning from another screen.
        setTheme();
        this.context = this;
        txtCoins.setText("" + getCtr());
    }

    private void loadRewardedVideoAd() {
    }


    /**
     * Readiness and showing take the lock in two separate blocks, so the service is checked for
     * null again before show. When not ready, an interstitial is shown instead and its callback
     * resets the cards only with a connection; on the rewarded path the reset happens in
     * onRewardedVideoAdClosed.
     */
    private void showRewardedVideo() {
        RewardedVideoController rewardedAd = (RewardedVideoController) mRewardedVideoAd;
        boolean ready;
        synchronized (rewardedAd.lock) {
            ready = false;
            if (rewardedAd.service != null) {
                try {
                    ready = rewardedAd.service.isReady();
                } catch (RemoteException e) {
                    AdLogger.logError("#007 Could not call remote method.", e);
                }
            }
        }
        if (ready) {
            synchronized (rewardedAd.lock) {
                if (rewardedAd.service != null) {
                    try {
                        rewardedAd.service.show();
                    } catch (RemoteException e) {
                        AdLogger.logError("#007 Could not call remote method.", e);
                    }
                }
            }
        } else {
            InterAd.getInstance().displayInterstitial(this, new InterAd.MyCallback() {
                @Override
                public void callbackCall() {
                    if (isInternetOn(Game_Activity.this)) {
                        refershCard();
                    }
                }
            });
        }
    }

    @Override
    public void onRewardedVideoAdLoaded() {
    }

    /**
     * Closing the rewarded video starts a new round whether or not a reward was granted, since
     * onRewarded does nothing.
     */
    @Override
    public void onRewardedVideoAdClosed() {
        loadRewardedVideoAd();
        // Perform action when user closed a ad.
        refershCard();
    }

    /**
     * Starts a new round: cards show their backs and accept taps again and the play-again controls
     * are hidden, while btnRestartProcess is left as it was, so once enabled it stays enabled.
     */
    public void refershCard() {
        clkCtr = 0;
        btnPlayAgain.setVisibility(View.GONE);
        txtPlayAgain.setVisibility(View.GONE);
        imgCard1.setEnabled(true);
        imgCard2.setEnabled(true);
        imgCard3.setEnabled(true);
        imgCard1.setImageResource(R.drawable.ic_card);
        imgCard2.setImageResource(R.drawable.ic_card);
        imgCard3.setImageResource(R.drawable.ic_card);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection
        switch (item.getItemId()) {
            case R.id.menu1:
                // The page address is read from remote config under the key policy.
                String url = mFirebaseRemoteConfig.getString("policy");
                Intent i = new Intent(Intent.ACTION_VIEW);
                i.setData(Uri.parse(url));
                startActivity(i);
                break;
            case R.id.menu2:
                String pkgname = getPackageName();
                // Tries the store app's market scheme first; if no activity handles it, the same
                // package page is opened in a browser.
                try {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + pkgname)));
                } catch (ActivityNotFoundException e) {
                    startActivity(new Intent(Intent.ACTION_VIEW,
                            Uri.parse("https://play.google.com/store/apps/details?id=" + pkgname)));
                }
                break;

            default:
                break;
        }
        // Every item, including the two handled above, also goes to the superclass, whose result
        // is returned.
        return super.onOptionsItemSelected(item);
    }

    /**
     * The annotation carries no id; the binding class attaches this method to the button.
     */
    @OnClick
    public void btnPlayAgain(View view) {
        showRewardedVideo();
    }

    @OnClick
    public void btnRestartProcess(View view) {
        // The confirmation message formats the value of getLastViews into the start text; Ok runs
        // the timed progress dialog and Cancel only closes the confirmation.
        AlertDialog.Builder builder = new AlertDialog.Builder(this.context);
        builder.setTitle(R.string.profile_btn_start);
        builder.setMessage(String.format(getString(R.string.profile_dialog_text_start), "" + getLastViews()));
        builder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                final ProgressDialog progressDia = new ProgressDialog(context);

                progressDia.setTitle(getString(R.string.profile_progress_title));
                progressDia.setMessage(getString(R.string.profile_progress_text_1));
                progressDia.setIndeterminate(false);
                progressDia.setMax(100);
                progressDia.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
                // Not cancelable, so the progress dialog stays until the timer's onFinish
                // dismisses it.
                progressDia.setCancelable(false);
                progressDia.show();
                // progress is a field and must be reset, or a second run would continue from the previous
                // count.
                progress = 0;

                // 5 000 ms at 500 ms intervals gives roughly ten onTick calls. progress grows by 10 on
                // each call and is used directly as the progress value against a max of 100.
                new CountDownTimer(TimeUnit.SECONDS.toMillis(5), 500) {
                    public void onTick(long millisUntilFinished) {
                        progress += 10;
                        progressDia.setProgress(progress);
                        // The message text steps forward as progress passes each threshold.
                        if (progress < 15) {
                            progressDia.setMessage(getString(R.string.profile_progress_text_1));
                        } else if (progress < 32) {
                            progressDia.setMessage(getString(R.string.profile_progress_text_2));
                        } else if (progress < 48) {
                            progressDia.setMessage(getString(R.string.profile_progress_text_3));
                        } else if (progress < 65) {
                            progressDia.setMessage(getString(R.string.profile_progress_text_4));
                        } else if (progress < 80) {
                            progressDia.setMessage(getString(R.string.profile_progress_text_5));
                        } else {
                            progressDia.setMessage(getString(R.string.profile_progress_text_6));
                        }
                    }

                    @Override
                    public void onFinish() {
                        progressDia.dismiss();

                        AlertDialog.Builder builder = new AlertDialog.Builder(Game_Activity.this);
                        builder.setTitle("We are almost done");
                        builder.setMessage(getString(R.string.game_process_laststep_dialog_text));
                        // Back and outside touches cannot close the last-step dialog, so the Ok
                        // button is the way forward.
                        builder.setCancelable(false);
                        DialogInterface.OnClickListener okListener = (dialog, which) -> {
                            // Offline, the click goes no further, so the interstitial and the move
                            // to PostBoostActivity happen only with a connection.
                            if (!isInternetOn(Game_Activity.this)) {
                                return;
                            }
                            dialog.dismiss();
                            InterAd.getInstance().displayInterstitial(Game_Activity.this, new InterAd.MyCallback() {
                                @Override
                                public void callbackCall() {
                                    if (!isInternetOn(Game_Activity.this)) {
                                        return;
                                    }
                                    // Resets the follow count kept in Model before leaving, and
                                    // finish removes this activity so back does not return to the
                                    // game.
                                    Model.getI().lastfollowcount = 0;
                                    Intent intent = new Intent(Game_Activity.this, PostBoostActivity.class);
                                    startActivity(intent);
                                    finish();
                                }
                            });
                        };
                        builder.setPositiveButton("Ok", okListener);
                        builder.show();
                    }
                }.start();
            }
        });
        builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                // Dismisses through the field assigned from builder.show() below, not through the dialog
                // argument.
                alertDialog.dismiss();
            }
        });
        alertDialog = builder.show();
    }

    @OnClick
    public void imgCard1(View view) {
        // Each tap counts toward the round before flipCard checks coins; flipCard takes the count
        // back on rejection.
        clkCtr++;
        flipCard(imgCard1);
    }

    @OnClick
    public void imgCard2(View view) {
        clkCtr++;
        flipCard(imgCard2);
    }

    @OnClick
    public void imgCard3(View view) {
        clkCtr++;
        flipCard(imgCard3);
    }

    public void flipCard(final ImageView card) {
        // The value from Model's getLastcoincount must be at least 5 for a flip; at 4 or less an
        // error dialog is shown and the card does not flip.
        if (Model.getI().getLastcoincount(this) >= 5) {
            decCtr(5);
        } else {
            AlertDialog.Builder builder = new AlertDialog.Builder(this.context);
            builder.setTitle(R.string.error);
            builder.setMessage(getString(R.string.not_enoght_coins_to_play));
            builder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    alertDialog.dismiss();
                }
            });
            alertDialog = builder.show();
            // Undoes the tap handler's increment so a rejected tap does not count toward the three
            // that end a round.
            clkCtr--;
            return;
        }
        // The flip is two 200 ms halves on scaleX: oa1 narrows the card to zero width, the face is
        // swapped while it is invisible, then oa2 widens it back.
        final ObjectAnimator oa1 = ObjectAnimator.ofFloat(card, "scaleX", new float[]{1.0f, 0.0f});
        final ObjectAnimator oa2 = ObjectAnimator.ofFloat(card, "scaleX", new float[]{0.0f, 1.0f});
        oa1.setDuration(200);
        oa2.setDuration(200);
        oa1.setInterpolator(new DecelerateInterpolator());
        oa2.setInterpolator(new AccelerateDecelerateInterpolator());
        oa1.addListener(new AnimatorListenerAdapter() {
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);

                // Each face disables its card so it cannot be flipped twice in one round; against
                // the 5 charged per flip, case 1 passes 0 to incCtr, case 2 passes 5 and case 3
                // passes 25.
                switch (generateNo()) {
                    case 1:
                        incCtr(0);
                        card.setImageResource(R.drawable.ic_card_500);
                        card.setEnabled(false);
                        break;
                    case 2:
                        incCtr(5);
                        card.setImageResource(R.drawable.ic_card_1000);
                        card.setEnabled(false);
                        break;

                    case 3:
                        incCtr(25);
                        card.setImageResource(R.drawable.ic_card_5000);
                        card.setEnabled(false);
                        break;
                }
                oa2.start();
                // Read when each first half ends, so the controls appear at whichever reveal first
                // finds three taps counted.
                if (clkCtr == 3) {
                    btnRestartProcess.setEnabled(true);
                    btnPlayAgain.setVisibility(View.VISIBLE);
                    txtPlayAgain.setVisibility(View.VISIBLE);
                }
                txtNewFollowers.setVisibility(View.VISIBLE);
                txtNewFollowers.setText("" + getCtr());
                txtCoins.setText("" + getCtr());
            }
        });
        oa1.start();
    }

    /**
     * nextInt(3) yields 0, 1 or 2, so the result is 1, 2 or 3, matching the three cases in
     * flipCard; a new Random is made on each call.
     */
    public int generateNo() {
        Random r = new Random();
        return r.nextInt(3) + 1;
    }


    public void loadad() {
        // The request is built once and reused, but each call creates a new AdView and adds
        // it to rlAdview.
        if (adRequest == null) {
            adRequest = new AdRequest.Builder().build();
        }

        // Instantiate an AdView view
        adView = new AdView(this);
        adView.setAdSize(AdSize.BANNER);
        adView.setAdUnitId(getString(R.string.banner_ad_unit_id));
        adView.loadAd(adRequest);
        rlAdview.addView(adView);
        // The container is shown only once a banner loads and hidden on failure, so an empty ad
        // area does not stay on screen.
        adView.setAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(int errorCode) {
                super.onAdFailedToLoad(errorCode);
                rlAdview.setVisibility(View.GONE);
            }

            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                rlAdview.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAdOpened() {
                super.onAdOpened();
            }
        });
    }
}
