/*
 * Hosts the watch-video screen. On a fresh start it adds a FeaturedVideoFragment into its
 * container, and it wires up a bottom navigation bar, a floating add button and a help icon. The
 * navigation items each start another activity, and the add button reuses the bar's add item by
 * clicking its view. The isShared flag ties onBackPressed to initView, so a back press can re-add
 * the fragment instead of leaving. Login-expiry checks, remote config and the fade transition come
 * from BaseActivity through the super calls in onCreate and onResume.
 */
package com.garteno.tikplus;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.garteno.tikplus.activities.BaseActivity;
import com.garteno.tikplus.fragment.FeaturedVideoFragment;
import com.garteno.tikplus.helper.AnalyticsHelper;

import androidx.fragment.app.FragmentTransaction;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import androidx.fragment.app.FragmentManager;

public class Watch_Activity extends BaseActivity {
    /**
     * Simple class name, passed to AnalyticsHelper.trackPage as the page name.
     */
    public static final String TAG = Watch_Activity.class.getSimpleName();
    /**
     * Declared here, this field hides BaseActivity's own context field; the listeners in this
     * class read this one, which onCreate sets.
     */
    public Context context;
    @BindView(R.id.gc_imgHelp)
    public ImageView imgHelp;
    public BottomNavigationView bottomNavigationView;

    /**
     * While true, a back press re-adds the featured fragment and clears the flag instead of
     * closing the screen.
     */
    public boolean isShared = false;

    // shows the featured videos fragment
    private void initView() {
        // Runs on a first create and again on a back press while isShared is set. Each call builds a new
        // FeaturedVideoFragment and a new transaction.
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
        // add does not remove a fragment already in the container, so each call puts another
        // FeaturedVideoFragment there under the same tag.
        fragmentTransaction.add(R.id.linlayFeaturedVideoFragment, new FeaturedVideoFragment(), "FeaturedVideoFragment");
        fragmentTransaction.commit();
    }

    @Override
    public void onBackPressed() {
        if (isShared) {
            initView();
            this.isShared = false;
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Runs BaseActivity setup first, which sets the remote config instance the base helpers
        // read; BaseActivity's own layout is then replaced by the setContentView below.
        super.onCreate(savedInstanceState);
        context = this;
        setContentView(R.layout.activity_watch_video);
        // Must follow setContentView, since the binding looks up gc_imgHelp in the window and
        // throws if that view is missing.
        ButterKnife.bind(this);
        // A recreated screen keeps the fragment restored from its saved state
        if (savedInstanceState == null) {
            initView();
        }


        bottomNavigationView = findViewById(R.id.bottom_navigation);
        bottomNavigationView.setOnNavigationItemSelectedListener(new BottomNavigationView.OnNavigationItemSelectedListener() {
            @Override
            public boolean onNavigationItemSelected(MenuItem item) {
                Intent intent;
                // Item ids not listed here start nothing, but the listener still returns true for
                // every item, which marks that item as selected.
                switch (item.getItemId()) {
                    case R.id.app_bar_add:
                        intent = new Intent(context, PostInputActivity.class);
                        startActivity(intent);
                        break;
                    case R.id.app_bar_getcoins:
                        intent = new Intent(context, GetCoinsActivity.class);
                        startActivity(intent);
                        break;
                    case R.id.app_bar_campaign:
                        intent = new Intent(context, PostStatusActivity.class);
                        startActivity(intent);
                        break;
                }
                return true;
            }

        });
        FloatingActionButton fab = findViewById(R.id.fab_add);
        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BottomNavigationView navView = findViewById(R.id.bottom_navigation);
                // Clicks the add item's own view, so the floating button acts like tapping the add
                // entry in the bar.
                navView.findViewById(R.id.app_bar_add).performClick();
            }
        });

        AnalyticsHelper.trackPage(this, TAG);

        imgHelp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(context, R.style.ThemeOverlay_MaterialComponents_MaterialAlertDialog_Background);
                builder.setTitle(R.string.how_this_work);
                builder.setMessage(getString(R.string.message_diaglog_getcoins_watch_video));
                DialogInterface.OnClickListener dialogClickListener = new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                };
                // The only button just dismisses; the dialog carries text and no action.
                builder.setPositiveButton("Ok", dialogClickListener);
                builder.show();
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Applies BaseActivity's fade transition; super.onResume has already run the login-expiry
        // check and may have finished this screen.
        setTheme();
    }
}
