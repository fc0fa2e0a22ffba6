/*
 * Shows three gift cards, the coin balance and a banner ad. A click on a card checks that getCtr
 * is at least 15000; if so it writes the card's code "1", "2" or "3" into the static
 * Model.cardimage and opens Redeem_Activity, which reads that code to pick its picture. Otherwise
 * it shows an error dialog. The balance is refreshed on each resume, and the menu opens the policy
 * URL or the store listing.
 */
package com.garteno.tikplus;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.garteno.tikplus.activities.BaseActivity;
import com.garteno.tikplus.model.Model;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import androidx.cardview.widget.CardView;
import androidx.appcompat.app.AlertDialog;

public class Reward_Activity extends BaseActivity {

    public CardView cardAmazon;
    public CardView cardPaypal;
    public CardView cardGplay;
    public RelativeLayout rlAdview;
    public AdView adView;
    public AdRequest adRequest;

    /**
     * Filled by ButterKnife.bind through Reward_Activity_ViewBinding; the other views are looked
     * up with findViewById.
     */
    @BindView( R.id.txtCoins ) public TextView txtCoins;
    public Toolbar toolbar;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.layout_reward);
        ButterKnife.bind( this );

         cardAmazon = findViewById(R.id.cardAmazon);
         cardPaypal = findViewById(R.id.cardPaypal);
         cardGplay = findViewById(R.id.cardGplay);
        toolbar = findViewById(R.id.toolbar);
        rlAdview = findViewById(R.id.rlAdview);
        setSupportActionBar(toolbar);
        // setSupportActionBar must run first, otherwise getSupportActionBar has no toolbar to
        // return.
        getSupportActionBar().setTitle("");



        if(isInternetOn(this)){
            loadad();
        }

        cardAmazon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The check is inclusive, so a balance of exactly 15000 passes. The coins are only
                // taken off later by Redeem_Activity, which deducts 1500.
                if ( getCtr() >= 15000 ) {
                    // Model.cardimage has to be set before startActivity, because Redeem_Activity
                    // reads it in onCreate.
                    Model.cardimage = "1";
                    Intent i = new Intent(Reward_Activity.this, Redeem_Activity.class);
                    startActivity(i);

                }
                else {
                    AlertDialog.Builder builder = new AlertDialog.Builder(Reward_Activity.this);
                    builder.setTitle("Error");
                    builder.setMessage("You don't have enough coins to redeem the follower card. Continue playing to earn more coins.");
                    builder.setPositiveButton("Ok", null);
                    builder.show();
                }
            }
        });

        cardPaypal.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                // Same threshold and flow as the Amazon card; only the code written to
                // Model.cardimage differs.
                if ( getCtr() >= 15000 ) {
                    Model.cardimage = "2";
                    Intent i = new Intent(Reward_Activity.this, Redeem_Activity.class);
                    startActivity(i);

                }
                else {
                    AlertDialog.Builder builder = new AlertDialog.Builder(Reward_Activity.this);
                    builder.setTitle("Error");
                    builder.setMessage("You don't have enough coins to redeem the follower card. Continue playing to earn more coins.");
                    builder.setPositiveButton("Ok", null);
                    builder.show();
                }
            }
        });

        cardGplay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same threshold and flow again, with code "3".
                if ( getCtr() >= 15000 ) {
                    Model.cardimage = "3";
                    Intent i = new Intent(Reward_Activity.this, Redeem_Activity.class);
                    startActivity(i);

                }
                else {
                    AlertDialog.Builder builder = new AlertDialog.Builder(Reward_Activity.this);
                    builder.setTitle("Error");
                    builder.setMessage("You don't have enough coins to redeem the follower card. Continue playing to earn more coins.");
                    builder.setPositiveButton("Ok", null);
                    builder.show();
                }
            }
        });
    }


    /**
     * adRequest is reused across calls. Each call adds another AdView to rlAdview.
     */
    public void loadad(){
        // Built only once, so later calls reuse the same request.
        if (adRequest == null) {
            adRequest = new AdRequest.Builder().build();
        }
        adView = new AdView( this );
        adView.setAdSize( AdSize.BANNER );
        adView.setAdUnitId(getString(R.string.banner_ad_unit_id));
        adView.loadAd( adRequest );
        // The AdView goes into rlAdview before the listener below decides whether the container is
        // shown or hidden.
        rlAdview.addView( adView );
        adView.setAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(int errorCode) {
                super.onAdFailedToLoad(errorCode);
                // Hiding rlAdview on failure keeps an empty banner from taking screen space.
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
    public void onResume() {
        super.onResume();
        setTheme();
        // Reading getCtr again on each resume picks up any coins spent in Redeem_Activity before
        // returning here.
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

                // The URL comes from the currently active Remote Config value under "policy".
                String url = mFirebaseRemoteConfig.getString("policy");
                Intent i = new Intent(Intent.ACTION_VIEW);
                i.setData(Uri.parse(url));
                startActivity(i);

                break;
            }

            case R.id.menu2: {

                final String packageName = getPackageName();

                try {

                    // If no app handles the market scheme, the catch below opens the web listing
                    // instead.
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

        return super.onOptionsItemSelected(item);
    }
}
