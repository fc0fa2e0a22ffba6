/*
 * Shows the redeem screen for the gift card picked in Reward_Activity, which passes its choice
 * through the static Model.cardimage, together with a banner ad, an email form and a sending
 * phase. Send checks the email and asks for confirmation, then swaps cardForm for cardSending and
 * runs a 20-second timer that changes txtProgress. When that timer ends it starts the 24-hour
 * hoursTimer shown in txtHoursNumber, takes 1500 off the counter with decCtr and refreshes
 * txtCoins. The hoursTimer field is shared with onDestroy, which cancels it. Play Again shows an
 * interstitial and then restarts Game_Activity in a fresh task.
 */
package com.garteno.tikplus;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.garteno.tikplus.activities.BaseActivity;
import com.garteno.tikplus.advertise.InterAd;
import com.garteno.tikplus.model.Model;

import java.util.concurrent.TimeUnit;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import androidx.cardview.widget.CardView;
import androidx.appcompat.app.AlertDialog;

public class Redeem_Activity extends BaseActivity {

    public ImageView imgCard;
    public Button btnPlayAgain;
    public Button btnSend;
    public EditText editText;
    public RelativeLayout rlAdview;
    public Toolbar toolbar;
    public AdView adView;
    public AdRequest adRequest;
    /**
     * Holds the 24-hour countdown so onDestroy can cancel it; it stays null until the 20-second
     * sending phase has finished.
     */
    public CountDownTimer hoursTimer;

    /**
     * These six fields are filled by ButterKnife.bind in onCreate through
     * Redeem_Activity_ViewBinding; the plain public fields above are looked up with findViewById
     * instead.
     */
    @BindView(R.id.txtCoins) public TextView txtCoins;
    @BindView(R.id.txtHoursNumber) public TextView txtHoursNumber;
    @BindView(R.id.txtHours) public TextView txtHours;
    @BindView(R.id.txtProgress) public TextView txtProgress;
    @BindView(R.id.cardForm) public CardView cardForm;
    @BindView(R.id.cardSending) public CardView cardSending;

    @Override
    public void onBackPressed() {
        // While cardSending is visible, back presses are swallowed so the sending phase can't be
        // left half way; super is called only in the other case.
        if(cardSending.getVisibility() != View.VISIBLE){
            super.onBackPressed();
       }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.layout_redeem);
        // bind has to run after setContentView, because the ids it looks up only exist once the
        // layout is inflated.
        ButterKnife.bind(this);
        imgCard = findViewById(R.id.imgCard);
         btnPlayAgain = findViewById(R.id.btnPlayAgain);
         btnSend = findViewById(R.id.btnSend);
         editText = findViewById(R.id.editText);
        toolbar = findViewById(R.id.toolbar);
        rlAdview = findViewById(R.id.rlAdview);
        setSupportActionBar(toolbar);
        // getSupportActionBar returns the toolbar only after setSupportActionBar, so these two
        // calls must stay in this order.
        getSupportActionBar().setTitle("");

        // The banner is requested only when isInternetOn reports a connection; otherwise rlAdview
        // keeps its layout visibility and holds no AdView.
        if(isInternetOn(this)){
            loadad();
        }

        // Reward_Activity sets Model.cardimage to "1", "2" or "3" before starting this screen; any
        // other value leaves imgCard with its layout background.
        if (Model.cardimage.equals("1")){
            imgCard.setBackgroundResource(R.drawable.gift_amazon);
        }else if (Model.cardimage.equals("2")){
            imgCard.setBackgroundResource(R.drawable.gift_paypal);

        }else if (Model.cardimage.equals("3")){
            imgCard.setBackgroundResource(R.drawable.gift_google);

        }

        btnPlayAgain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The game restarts only from the interstitial callback; without a connection it
                // doesn't restart and InterAd's alert is shown instead.
                if (InterAd.getInstance().isInternetOn(Redeem_Activity.this)) {
                    InterAd.getInstance().displayInterstitial(Redeem_Activity.this, new InterAd.MyCallback() {
                        @Override
                        public void callbackCall() {

                            Intent i = new Intent(Redeem_Activity.this, Game_Activity.class);
                            // NEW_TASK together with CLEAR_TASK removes the current task, so Back
                            // from the game does not return here or to earlier screens; finish
                            // closes this one as well.
                            i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                            startActivity(i);
                            finish();

                        }
                    });

                }else {
                    InterAd.getInstance().alert(Redeem_Activity.this);
                }

            }
        });

        btnSend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                // The text is trimmed before it is checked. An invalid address only shows the
                // error dialog and leaves the form, timers and coins as they are.
                if (!isValidEmail(editText.getText().toString().trim())) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(Redeem_Activity.this);
                    builder.setTitle("Error");
                    builder.setMessage("The email address is not valid");
                    builder.setPositiveButton("Ok", null);
                    builder.show();
                }else {
                    AlertDialog.Builder builder = new AlertDialog.Builder(Redeem_Activity.this);
                    builder.setTitle("Redeem follower card");
                    builder.setMessage(getString(R.string.dialogue_start));
                    builder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int id) {

                            // Hiding the form and showing cardSending also switches on the
                            // back-press block in onBackPressed until the 20 seconds are over.
                            cardForm.setVisibility(View.GONE);
                            cardSending.setVisibility( View.VISIBLE );

                            // Shows progress messages for 20 seconds, then starts the 24-hour countdown
                            new CountDownTimer(20000, 1000) {
                                public void onTick(long millisUntilFinished) {

                                    // The bands are tested from the smallest up, so each 3-second
                                    // band matches one string. For example, 10,000 ms left fails <
                                    // 3000, < 6000 and < 9000 and shows progress_text_4. With
                                    // 18,000 ms or more left, which is the first ticks, no branch
                                    // matches and txtProgress keeps what it had.
                                    if( millisUntilFinished < 3000 ) {
                                        txtProgress.setText( getString( R.string.progress_text_1 ) );
                                    }else if( millisUntilFinished < 6000 ) {
                                        txtProgress.setText( getString( R.string.progress_text_2 ) );
                                    }else if( millisUntilFinished < 9000 ) {
                                        txtProgress.setText( getString( R.string.progress_text_3 ) );
                                    }else if( millisUntilFinished < 12000) {
                                        txtProgress.setText(getString(R.string.progress_text_4));
                                    }else if( millisUntilFinished < 15000) {
                                        txtProgress.setText(getString(R.string.progress_text_5));
                                    }else if( millisUntilFinished < 18000) {
                                        txtProgress.setText(getString(R.string.progress_text_6));
                                    }
                                }

                                public void onFinish() {

                                    // Hiding cardSending here also makes onBackPressed pass back
                                    // presses to super again.
                                    cardSending.setVisibility( View.GONE );

                                    txtHours.setText("");

                                    // Kept in hoursTimer so onDestroy can stop it. Ticks come once
                                    // a second over TimeUnit.HOURS.toMillis(24), which is
                                    // 86,400,000 ms.
                                    hoursTimer = new CountDownTimer(TimeUnit.HOURS.toMillis(24), 1000) {

                                        @Override
                                        public void onTick(long millisUntilFinished) {

                                            // Example: with 3,725,000 ms left there are 3725 s, so
                                            // seconds is 3725 % 60 = 5, minutes is 62 % 60 = 2 and
                                            // hours is 1, which shows "01:02:05". Hours wrap with
                                            // % 24, so exactly 86,400,000 ms would show 00:00:00.
                                            int seconds = (int) (millisUntilFinished / 1000) % 60;
                                            int minutes = (int) ((millisUntilFinished / (1000 * 60)) % 60);
                                            int hours = (int) ((millisUntilFinished / (1000 * 60 * 60)) % 24);

                                            txtHoursNumber.setText(twoDigitString(hours) + ":" + twoDigitString(minutes) + ":" + twoDigitString(seconds));

                                        }

                                        @Override
                                        public void onFinish() {

                                            txtHoursNumber.setText("00:00:00");

                                        }

                                    }.start();

                                    txtProgress.setText("");
                                    // The 1500 coins come off only when the 20-second phase ends,
                                    // not when Ok is pressed, so leaving the screen before then
                                    // keeps the coins.
                                    decCtr( 1500 );
                                    txtCoins.setText( getCtr() + "" );


                                    AlertDialog.Builder builder = new AlertDialog.Builder(Redeem_Activity.this);
                                    builder.setTitle("We are almost done");
                                    builder.setMessage(getString(R.string.dialogue_note));
                                    // The note can't be dismissed by tapping outside it. Ok is the
                                    // only way out, and it refreshes txtCoins from getCtr once
                                    // more.
                                    builder.setCancelable(false);
                                    builder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {

                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {

                                            txtCoins.setText( getCtr() + "" );
                                        }
                                    });
                                    builder.show();

                                }
                            }.start();
                        }
                    });
                    builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            dialog.dismiss();
                        }
                    });
                    builder.show();
                }
            }
        });


    }

    /**
     * Pads values below 10 with a leading zero: 7 gives "07", 0 gives "00" and 42 gives "42". The
     * callers pass results of % 60 and % 24, so the input is always between 0 and 59.
     */
    private String twoDigitString(long number) {

        if (number == 0) {
            return "00";
        }

        if (number / 10 == 0) {
            return "0" + number;
        }

        return String.valueOf(number);
    }

    public void startTimer() {

    }

    public void loadad() {

        // One AdRequest is built the first time and reused on later calls, while each call creates
        // and adds a new AdView.
        if (adRequest == null) {
            adRequest = new AdRequest.Builder().build();
        }

        adView = new AdView( this );
        adView.setAdSize( AdSize.BANNER );
        adView.setAdUnitId(getString(R.string.banner_ad_unit_id));
        adView.loadAd( adRequest );
        rlAdview.addView( adView );
        // rlAdview is shown once an ad has loaded and hidden if the load fails, so the empty
        // banner area only takes space when an ad is present.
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

    @Override
    public void onDestroy() {
        super.onDestroy();
        // hoursTimer is null if the sending phase never finished; this check skips cancel in that
        // case.
        if (hoursTimer != null) {
            hoursTimer.cancel();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        setTheme();
        // The coin count is read again on every resume, so it shows changes made on other screens.
        txtCoins.setText( getCtr() + "" );
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.main_menu, menu);
        return super.onCreateOptionsMenu(menu);
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {

            case R.id.menu1: {

                // Opens whatever URL Remote Config currently holds under the "policy" key.
                String url = mFirebaseRemoteConfig.getString("policy");
                Intent i = new Intent(Intent.ACTION_VIEW);
                i.setData(Uri.parse(url));
                startActivity(i);

                break;
            }

            case R.id.menu2: {

                final String packageName = getPackageName();

                try {

                    // Tries the Play Store app through the market scheme first; if no app handles
                    // that scheme, ActivityNotFoundException is caught and the web listing is
                    // opened instead.
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName)));

                } catch (android.content.ActivityNotFoundException anfe) {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + packageName)));
                }

                break;
            }
            default: {

                break;
            }
        }

        // Every case falls through to the superclass result, so this method doesn't report an item
        // as handled by itself.
        return super.onOptionsItemSelected(item);
    }
}
