/*
 * Runs the get-coins screen. onCreate inflates the layout and binds the annotated views. It loads
 * ads when useAdMob allows, routes bottom-navigation picks and the add button to other activities,
 * and adds a GetCoinsFragment to the container. It may then show one remote-config warning dialog
 * before calling checkUser. onResume refreshes the coin count, puts the selection back on the
 * get-coins tab, and can show an update prompt. The update check in onResume and the warning
 * checks in onCreate use opposite version tests, so warnings are held back while the remote
 * app_version is newer and the update flag is set.
 */
package com.garteno.tikplus;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.garteno.tikplus.activities.BaseActivity;
import com.garteno.tikplus.advertise.InterAd;
import com.garteno.tikplus.fragment.GetCoinsFragment;
import com.garteno.tikplus.helper.AnalyticsHelper;
import com.garteno.tikplus.model.Model;
import com.garteno.tikplus.system.SharedPref;

import androidx.fragment.app.FragmentTransaction;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import androidx.fragment.app.FragmentManager;

public class GetCoinsActivity extends BaseActivity {
    public static final String TAG = GetCoinsActivity.class.getSimpleName();
    public Context context;
    /**
     * When true, the next back press re-adds the coins fragment through initView and clears the
     * flag instead of leaving the screen.
     */
    public boolean isShared = false;
    public BottomNavigationView bottomNavigationView;
    public AdView adView;
    /**
     * Built on the first loadad call and reused by later calls, so each new banner is loaded with
     * the same request object.
     */
    public AdRequest adRequest;

    @BindView(R.id.toolbar)
    public Toolbar toolbar;
    @BindView(R.id.txtCoins)
    public TextView txtCoins;
    @BindView(R.id.rl_postHint)
    public RelativeLayout rlHint;
    @BindView(R.id.rlAdview)
    public RelativeLayout rlAdview;
    @BindView(R.id.gc_imgHelp)
    public ImageView imgHelp;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_getcoins);
        // Binding must follow setContentView so the ids resolve; toolbar, imgHelp and the other
        // @BindView fields stay null until this runs, and the lines below use them.
        ButterKnife.bind(this);
        // The listeners created below read this field when they fire, so it has to be set before
        // they are attached.
        context = this;
        AnalyticsHelper.trackPage(this, TAG);

        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle("");

        // The interstitial and the banner are both skipped when useAdMob returns false, and
        // rlAdview keeps its layout visibility.
        if (useAdMob()) {
            InterAd.getInstance().loadintertialads(context);
            loadad();
        }
        bottomNavigationView = findViewById(R.id.bottom_navigation);
        bottomNavigationView.setOnNavigationItemSelectedListener(
                new BottomNavigationView.OnNavigationItemSelectedListener() {
                    @Override
                    public boolean onNavigationItemSelected(MenuItem item) {
                        Intent intent;
                        // Ids not listed here, including app_bar_getcoins, start nothing, but the
                        // method still returns true so the item shows as selected.
                        switch (item.getItemId()) {
                            case R.id.app_bar_campaign:
                                intent = new Intent(context, PostStatusActivity.class);
                                startActivity(intent);
                                break;
                            case R.id.app_bar_add:
                                intent = new Intent(context, PostInputActivity.class);
                                startActivity(intent);
                                break;
                            case R.id.app_bar_store:
                                intent = new Intent(context, StoreActivity.class);
                                startActivity(intent);
                                break;
                        }
                        return true;
                    }
                });
        FloatingActionButton fabAdd = findViewById(R.id.fab_add);
        fabAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                BottomNavigationView navView = findViewById(R.id.bottom_navigation);
                // Clicking the add item's view goes through the navigation listener above, so the
                // button follows the same path to PostInputActivity.
                navView.findViewById(R.id.app_bar_add).performClick();
            }
        });

        initView();
        imgHelp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(context, R.style.ThemeOverlay_MaterialComponents_MaterialAlertDialog_Background);
                builder.setTitle(R.string.how_this_work);
                builder.setMessage(getString(R.string.message_diaglog_getcoins_follower_like_guide));
                DialogInterface.OnClickListener okListener = new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        dialogInterface.dismiss();
                    }
                };
                builder.setPositiveButton("Ok", okListener);

                builder.show();
            }
        });

        // The warning dialogs are skipped while an app update is pending
        if (mFirebaseRemoteConfig.getLong("show_app_update_message_dialog") <= 0 ||
                mFirebaseRemoteConfig.getLong("app_version") <= Long.parseLong(getString(R.string.app_version))) {

            // A banned account sees a ban notice only when max_allowed_unfollow_count is above
            // 100; otherwise it can still reach the unfollow warning branch below.
            if (Model.getI().banned > 0 && mFirebaseRemoteConfig.getLong("max_allowed_unfollow_count") > 100) {
                MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(context, R.style.ThemeOverlay_MaterialComponents_MaterialAlertDialog_Background);
                builder.setTitle(getString(R.string.warning));
                builder.setMessage(mFirebaseRemoteConfig.getString("account_got_banned_message"));
                // With cancel turned off, the dialog can be closed only through its Ok button.
                builder.setCancelable(false);
                DialogInterface.OnClickListener okListener = new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        dialogInterface.dismiss();
                    }
                };
                builder.setPositiveButton("Ok", okListener);
                builder.show();
            } else if (mFirebaseRemoteConfig.getLong("show_unfollow_warning_dialog") > 0 &&
                    (SharedPref.getLong(context, "RuleAccepted", 0) < mFirebaseRemoteConfig.getLong("show_unfollow_warning_dialog") || mFirebaseRemoteConfig.getLong("show_unfollow_warning_dialog") == 1000000)) {
                MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(this, R.style.ThemeOverlay_MaterialComponents_MaterialAlertDialog_Background);
                builder.setTitle(R.string.warning);
                String message = getString(R.string.unfollow_warning_message);
                // The built-in message is used unless max_allowed_unfollow_count is positive, in
                // which case the remote-config text replaces it.
                if (mFirebaseRemoteConfig.getLong("max_allowed_unfollow_count") > 0)
                    message = mFirebaseRemoteConfig.getString("unfollow_warning_message");
                builder.setMessage(message);
                builder.setCancelable(false);
                DialogInterface.OnClickListener okListener = new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        // Saves the remote value seen now, which is what the RuleAccepted
                        // comparison above tests on later launches.
                        SharedPref.setLong(context, "RuleAccepted", mFirebaseRemoteConfig.getLong("show_unfollow_warning_dialog"));
                        dialogInterface.dismiss();
                    }
                };
                builder.setPositiveButton("Ok", okListener);
                builder.show();
            }
        }

        // If checkUser throws, the exception is printed and loadWallet runs with -1 as its third
        // argument.
        try {
            checkUser(Model.getI().userNm, Model.getI().userId);
        } catch (Exception e) {
            e.printStackTrace();
            loadWallet(Model.getI().userNm, Model.getI().userId, -1);
        }
    }

    /**
     * Uses add rather than replace, so each call, including the one from onBackPressed, puts
     * another instance into the container under the same tag.
     */
    private void initView() {
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
        GetCoinsFragment getCoinsFragment = new GetCoinsFragment();
        fragmentTransaction.add(R.id.linlayGetCoinsFragment,getCoinsFragment,"GetCoinsFragment");
        fragmentTransaction.commit();
    }
    @OnClick(R.id.post_Hint_Close)
    public void btnCloseHint(View view) {
        // INVISIBLE hides the hint but keeps its space in the layout, unlike GONE.
        rlHint.setVisibility(View.INVISIBLE);
    }

    public void loadad(){
        if (adRequest == null) {
        adRequest = new AdRequest.Builder().build();
        }

        // A new AdView is created and added to rlAdview on every call, and the request is sent
        // before the listener is attached.
        adView = new AdView(this);
        adView.setAdSize(AdSize.BANNER);
        adView.setAdUnitId(getString(R.string.banner_ad_unit_id));
        adView.loadAd(adRequest);
        rlAdview.addView(adView);
        adView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                // The container is shown only once an ad has loaded; after a failed load it is set
                // to GONE so it takes no space.
                rlAdview.setVisibility(View.VISIBLE);
            }
            @Override
            public void onAdOpened() {
                super.onAdOpened();
            }
            @Override
            public void onAdFailedToLoad(int i) {
                super.onAdFailedToLoad(i);
                rlAdview.setVisibility(View.GONE);
            }
        });
    }

    @Override
    public void onBackPressed() {
        if (isShared) {
            initView();
            isShared = false;
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        context = this;
        // context is set again because onCreate's listeners and the dialogs below read it.
        setTheme();

        // Appending an empty string turns the number from getCtr into text for the view.
        txtCoins.setText(getCtr() + "");
        // Puts the highlight back on the get-coins tab when returning from another screen;
        // selecting that id hits no case in the listener, so no activity starts.
        if (bottomNavigationView != null && bottomNavigationView.getSelectedItemId() != bottomNavigationView.findViewById(R.id.app_bar_getcoins).getId())
            bottomNavigationView.setSelectedItemId(bottomNavigationView.findViewById(R.id.app_bar_getcoins).getId());

        // Shown only when online, the update flag is positive and the remote app_version is above
        // the local one. For example, remote 42 against local 41 with flag 5 shows it.
        if (isInternetOn(this) && mFirebaseRemoteConfig.getLong("show_app_update_message_dialog") > 0 &&
                mFirebaseRemoteConfig.getLong("app_version") > Long.parseLong(getString(R.string.app_version))) {
            MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(this, R.style.ThemeOverlay_MaterialComponents_MaterialAlertDialog_Background);

            builder.setTitle(mFirebaseRemoteConfig.getString("app_update_message_title"));
            builder.setMessage(mFirebaseRemoteConfig.getString("app_update_message_body"));
            // Flags below 10 let the user close the dialog by back or by tapping outside; for
            // example, flag 12 leaves only the Ok button.
            boolean cancelable = mFirebaseRemoteConfig.getLong("show_app_update_message_dialog") < 10;
            builder.setCancelable(cancelable);
            DialogInterface.OnClickListener okListener = new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    // A URL of five characters or fewer, such as an empty value, counts as none,
                    // and Ok just dismisses the dialog; a longer one opens with ACTION_VIEW.
                    if (mFirebaseRemoteConfig.getString("app_update_message_url").length() > 5) {
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(mFirebaseRemoteConfig.getString("app_update_message_url")));
                        startActivity(intent);
                    } else {
                        dialogInterface.dismiss();
                    }
                }
            };
            builder.setPositiveButton("Ok", okListener);
            builder.show();
        }
    }
}
