/*
 * Shows the screen after a post boost: the user's coin count and name, a table of their campaigns
 * from the API, a shuffled hashtag string to copy, and an optional banner ad. onCreate binds the
 * views, wires the buttons, the bottom navigation and the floating button, and builds the hashtag
 * string once. onResume refreshes the coin count, may show a rate-the-app dialog, and then calls
 * getMyCampaigns, whose callback fills the table through createTableCampaign. When useAdMob() is
 * true, moving to the boost or input screens first shows an interstitial. Remote config values
 * decide whether the campaign list, the rate dialog and the in-app review path are used.
 */
package com.garteno.tikplus;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TableLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.play.core.common.PlayCoreDialogWrapperActivity;
import com.garteno.tikplus.activities.BaseActivity;
import com.garteno.tikplus.advertise.InterAd;
import com.garteno.tikplus.data.ApiClient;
import com.garteno.tikplus.data.MembersPlaceHolderApi;
import com.garteno.tikplus.helper.AnalyticsHelper;
import com.garteno.tikplus.model.CampaignListItem;
import com.garteno.tikplus.model.CampaignListResponse;
import com.garteno.tikplus.model.Model;
import com.garteno.tikplus.system.SharedPref;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Executor;
import java.util.concurrent.TimeUnit;

import unnamed.fn4;
import unnamed.go4;
import unnamed.in4;
import unnamed.mn4;
import com.google.android.gms.ads.AdListener;
import unnamed.pn4;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import unnamed.tn4;
import com.google.android.gms.ads.AdView;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import unnamed.vn4;
import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Callback;

public class PostStatusActivity extends BaseActivity {
    @BindView(R.id.txtCoins)
    public TextView txtCoins;
    @BindView(R.id.btnRestartProcess)
    public Button btnRestartProcess;
    @BindView(R.id.btnHashtags)
    public Button btnHashtags;
    @BindView(R.id.txtCountdownLabel)
    public TextView txtCountdownLabel;
    @BindView(R.id.txtCountdown)
    public TextView txtCountdown;
    @BindView(R.id.camp_txtPageName)
    public TextView txtPageName;
    public Toolbar toolbar;
    /**
     * Set in both onCreate and onResume, and read by the anonymous listeners and ad callbacks
     * below, so it must be assigned before any of them can fire.
     */
    public Context context;
    public static final String TAG = PostStatusActivity.class.getSimpleName();
    // Bottom navigation bar
    public BottomNavigationView bottomNavigationView;
    /**
     * Built on the first loadad call and reused after that, so every banner load sends the same
     * request object.
     */
    public AdRequest adRequest;
    public AdView adView;
    @BindView(R.id.rlAdview)
    public RelativeLayout rlAdview;
    /**
     * Source for the hashtag string. Some entries repeat, such as "instadaily" and "igers", so the
     * 15 tags picked in onCreate can include the same tag twice. Arrays.asList is backed by this
     * array, so the shuffle in onCreate reorders this field itself.
     */
    public String[] tag = {"instagood", "photooftheday", "tbt", "cute", "beautiful", "me", "followme", "happy", "follow", "fashion", "selfie", "picoftheday", "like4like", "girl", "tagsforlikes", "instadaily", "friends", "summer", "fun", "smile", "igers", "instalike", "likeforlike", "repost", "food", "instamood", "follow4follow", "art", "style", "amazing", "family", "nature", "nofilter", "life", "instagram", "vscocam", "followforfollow", "fitness", "swag", "sun", "f4f", "l4l", "beauty", "pretty", "music", "sky", "beach", "hair", "photo", "lol", "vsco", "cool", "dog", "girls", "travel", "party", "sunset", "iphoneonly", "night", "webstagram", "funny", "baby", "cat", "foodporn", "ootd", "followback", "makeup", "hot", "instasize", "instapic", "my", "iphonesia", "black", "instacool", "pink", "instafollow", "blue", "yummy", "instalove", "model", "healthy", "likes", "igdaily", "photography", "gym", "wcw", "red", "work", "instagrammers", "igers", "instalove", "instamood", "instagood", "followme", "follow", "comment", "shoutout", "iphoneography", "androidography", "filter", "filters", "hipster", "contests", "photo", "instadaily", "igaddict", "photooftheday", "pics", "insta", "picoftheday", "bestoftheday", "instadaily", "instafamous", "popularpic", "popularphoto"};
    /**
     * Starts empty and is appended to once in onCreate; both the dialog and the clipboard copy
     * read it.
     */
    public String tagStr = "";

    /**
     * Fetches the user's campaigns asynchronously and hands a successful result to
     * createTableCampaign; called at the end of every onResume, so the table is refreshed each
     * time the screen comes back.
     */
    private void getMyCampaigns() {

        // Remote config switch: a value of zero or less skips the request entirely, leaving the
        // table with only what the layout defines.
        if (mFirebaseRemoteConfig.getLong("show_campaign_progress") <= 0) {
            return;
        }
        MembersPlaceHolderApi memberService = ApiClient.getClient(mFirebaseRemoteConfig.getString("tikplus_api_baseurl")).create(MembersPlaceHolderApi.class);
        // The user name and id come from the Model singleton, and 20 and 1 are passed as fixed
        // arguments, along with the provider and the app version string.
        Call<CampaignListResponse> call = memberService.getMyCampaigns(Model.getI().userNm,
                Model.getI().userId, 20, 1,
                Model.getI().getProvider(), getString(R.string.app_version));
        call.enqueue(new Callback<CampaignListResponse>() {
            @Override
            public void onResponse(Call<CampaignListResponse> call, Response<CampaignListResponse> response) {
                Log.i(TAG, "onResponse: " + response.raw().message());
                // A non-2xx response falls through silently; only the raw message logged above
                // records it.
                if (response.isSuccessful()) {
                    // The API signals success with the value 1 in the body; any other value only
                    // logs an error and leaves the table unchanged.
                    if (response.body().getSuccess() == 1) {
                        List<CampaignListItem> campaigns = response.body().data;
                        createTableCampaign(campaigns);
                        Log.i(TAG, "onResponse: " + campaigns.size());
                    } else {
                        Log.e(TAG, "onResponse: no success");
                    }
                }
            }

            @Override
            public void onFailure(Call<CampaignListResponse> call, Throwable throwable) {
                Log.e(TAG, "onFailure: " + throwable.getMessage() + " " + throwable.toString());
            }
        });
    }

    private String twoDigitString(long number) {

        if (number == 0) {
            return "00";
        }

        if (number / 10 == 0) {
            return "0" + number;
        }

        return String.valueOf(number);
    }

    @OnClick(R.id.btnFollowOurMembers)
    public void btnWatchVideo(View v)
    {
        if (!isInternetOn(context))
            return;
        Intent intent = new Intent(this, Watch_Activity.class);
        startActivity(intent);
    }

    /**
     * Replaces the table's data rows with one inflated row per campaign, in list order. An empty
     * list leaves just the header row. Example: a table holding a header plus 3 old rows has 4
     * children, so 3 views are removed starting at index 1; a table holding only the header
     * removes 0.
     */
    public void createTableCampaign(List<CampaignListItem> campaigns) {
        TableLayout table = findViewById(R.id.tableCampaign);
        // Keep the header row, drop the previously listed campaigns
        table.removeViews(1, Math.max(0, table.getChildCount() - 1));
        for (int i = 0; i < campaigns.size(); i++) {
            // Inflated without a parent, so the row gets its layout parameters when addView
            // attaches it below.
            View row = getLayoutInflater().inflate(R.layout.campaign_table_row_layout, null, false);
            // Alternates row colours by index: rows 0, 2, 4 are cyan and rows 1, 3 are white.
            if (i % 2 == 0) {
                row.setBackgroundColor(Color.CYAN);
            } else {
                row.setBackgroundColor(Color.WHITE);
            }
            ((TextView) row.findViewById(R.id.txtCampaign)).setText(campaigns.get(i).id);
            ((TextView) row.findViewById(R.id.txtProgress)).setText(campaigns.get(i).status);
            ((TextView) row.findViewById(R.id.txtType)).setText(campaigns.get(i).typestr);
            ((TextView) row.findViewById(R.id.txtCreated)).setText(campaigns.get(i).created);
            table.addView(row);
        }
    }

    /**
     * Handles the boost-again button by opening PostBoostActivity, with an interstitial first when
     * ads are enabled.
     */
    @OnClick(R.id.btnBoostAgain)
    public void onClick(View v)
    {


        if (useAdMob()) {
            // When offline, only the alert is shown and the user stays on this screen.
            if (!InterAd.getInstance().isInternetOn(context)) {
                InterAd.getInstance().alert(context);
            } else {
                // Navigation happens only inside the callback, so the new screen opens after the
                // interstitial flow reports back.
                InterAd.getInstance().displayInterstitial(context, new InterAd.MyCallback() {
                    @Override
                    public void callbackCall() {
                        Intent intent = new Intent(context, PostBoostActivity.class);
                        // NEW_TASK together with CLEAR_TASK empties the back stack, so Back from
                        // the boost screen does not return here; finish() closes this instance as
                        // well.
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        startActivity(intent);
                        finish();
                    }

                });
            }

        }
        else
        {
            // Same navigation as the ad path, done at once when ads are off.
            Intent intent = new Intent(context, PostBoostActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);
            finish();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Assigned first because the listeners and ad code set up below use this field.
        this.context = this;

        setContentView(R.layout.activity_post_status);
        // Must follow setContentView; the generated binding looks the views up in the inflated
        // layout and fails if a required view is absent.
        ButterKnife.bind(this);
        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // Clears the title so the toolbar shows no app name.
        getSupportActionBar().setTitle("");


        txtCountdownLabel.setText(getString(R.string.boost_post_success_warning_message));
        txtPageName.setText(Model.getI().userNm);
        AnalyticsHelper.trackPage(this, TAG);
        // The banner is requested only when ads are enabled and a connection exists; otherwise
        // rlAdview stays as the layout defines it.
        if (useAdMob())
        {
            if (InterAd.getInstance().isInternetOn(context))
            {
                loadad();
            }
        }
        // Starts the posting flow again at PostInputActivity, clearing the task, with the same
        // ad-or-direct split as the boost-again button.
        btnRestartProcess.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!useAdMob())
                {
                    Intent intent = new Intent(context, PostInputActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    startActivity(intent);
                    finish();
                }
                else
                {
                    if (!InterAd.getInstance().isInternetOn(context))
                    {
                        InterAd.getInstance().alert(context);
                    }
                    else
                    {
                        InterAd.getInstance().displayInterstitial(context, new InterAd.MyCallback() {
                            @Override
                            public void callbackCall() {
                                Intent intent = new Intent(context, PostInputActivity.class);
                                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                startActivity(intent);
                                finish();
                            }

                        });
                    }
                }

            }
        });


        // Pick 15 random hashtags
        List<String> list = Arrays.asList(tag);
        // Reorders the list in place, which also reorders the tag field, so the first 15 entries
        // are a random pick.
        Collections.shuffle(list);
        // Tags are joined with no separator, for example "#tbt#cute#sun…". Index 14 is always
        // valid because the array holds far more than 15 entries.
        for (int w=0; w<15; w++){
            tagStr = tagStr + "#" + list.get(w);
        }
        // Show the hashtags in a dialog that copies them to the clipboard
        btnHashtags.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Builds the dialog on each click, so it always shows the current tagStr.
                MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(PostStatusActivity.this, R.style.ThemeOverlay_MaterialComponents_MaterialAlertDialog_Background);
                builder.setTitle("View hashtags");
                builder.setMessage(tagStr);
                // Not cancelable, so touching outside or pressing Back does not close it; only the
                // positive button does.
                builder.setCancelable(false);
                builder.setPositiveButton("Copy and Continue", new DialogInterface.OnClickListener()
                        {
                            @Override
                            public void onClick(DialogInterface dialog, int which)
                            {
                        // copy to clipboard
                             ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                             // "Tag" is only the clip's label; the copied text is the whole
                             // hashtag string.
                             ClipData clip = ClipData.newPlainText("Tag", tagStr);
                             clipboard.setPrimaryClip(clip);
                             Toast.makeText(context, "Saved to clipboard", Toast.LENGTH_SHORT).show();
                                dialog.dismiss();
                            }
                        });
        builder.show();
            }});

        long currentTime = System.currentTimeMillis();
        long timeToCheck = TimeUnit.HOURS.toMillis(24);
        if (Model.getI().lastsubmitedtime <= timeToCheck) {

        } else {
            long lastSubmitted = Model.getI().lastsubmitedtime;
            long fromLastSubmit = lastSubmitted + TimeUnit.HOURS.toMillis(24);
            long diff = fromLastSubmit - currentTime;
            long millis = 0;
            if (diff > 0) {

                millis = Math.min(diff, TimeUnit.HOURS.toMillis(24));
            }

        }

        // Get reference to our bottomNavigationView by ID
        bottomNavigationView = findViewById(R.id.bottom_navigation);

        // Call setOnNavigationItemSelectedListener directly on bottomNavigationView
        bottomNavigationView.setOnNavigationItemSelectedListener(
                new BottomNavigationView.OnNavigationItemSelectedListener() {
                    @Override
                    public boolean onNavigationItemSelected(MenuItem item) {
                        // This method will trigger on item Click of bottomNavigationView
                        // Switch to handle various item clicks by their IDs
                        switch (item.getItemId()) {
                            // Opens the input screen on top of this one without clearing the task,
                            // unlike the restart button.
                            case R.id.app_bar_add:
                                Intent intent = new Intent(context, PostInputActivity.class);
                                startActivity(intent);
                                break;
                            // Starts a new instance of this same activity on top of the current
                            // one.
                            case R.id.app_bar_campaign:
                                intent = new Intent(context, PostStatusActivity.class);
                                startActivity(intent);

                                break;
                            case R.id.app_bar_getcoins:
                                intent = new Intent(context, GetCoinsActivity.class);
                                startActivity(intent);
                                break;
                            case R.id.app_bar_store:
                                intent = new Intent(context, StoreActivity.class);
                                startActivity(intent);
                                break;

                            default:
                                break;
                        }

                        // Returns true for every id, the default case included, so any tapped item
                        // is shown as selected.
                        return true;
                    }
                });

        // Get reference to our floating action button by ID
        FloatingActionButton fabAdd = findViewById(R.id.fab_add);
        // Setting OnClickListener to react on user clicks
        fabAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The add button in our BottomAppBar can be selected by its ID, R.id.app_bar_add
                BottomNavigationView bottomNavigationView = findViewById(R.id.bottom_navigation);
                // Clicking the item's view goes through the navigation listener above, so the
                // floating button behaves exactly like the add item.
                bottomNavigationView.findViewById(R.id.app_bar_add).performClick();
            }
        });
    }

    /**
     * Creates a banner AdView, adds it to rlAdview and shows or hides that container depending on
     * whether an ad loads.
     */
    public void loadad()
    {

        // Building BANNER Ads
        if (adRequest == null)
        {
            adRequest = new AdRequest.Builder()
                    .build();
        }

        // Each call makes a new AdView and adds it to rlAdview; onCreate calls this at most once.
        adView = new AdView(this);
        adView.setAdSize(AdSize.BANNER);
        adView.setAdUnitId(getString(R.string.banner_ad_unit_id));
        // 	Actually load banner ad
        adView.loadAd(adRequest);

        // Add Banner to layout
        rlAdview.addView(adView);

        adView.setAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(int errorCode) {
                super.onAdFailedToLoad(errorCode);

                // Hides the whole container when loading fails, so no empty ad space is left.
                rlAdview.setVisibility(View.GONE);
            }

            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                // Shows the container again once an ad has loaded.
                rlAdview.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAdOpened() {
                super.onAdOpened();
            }
        });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.main_menu, menu);
        // Returning the superclass result lets the inflated main_menu be displayed.
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle action bar item clicks here. The action bar will
        // automatically handle clicks on the Home/Up button, so long
        // as you specify a parent activity in AndroidManifest.xml.
        switch (item.getItemId()) {
            case R.id.menu1:
                // The privacy policy address comes from remote config, not from the app's
                // resources.
                String url = mFirebaseRemoteConfig.getString("policy");
                Intent web_intent = new Intent(Intent.ACTION_VIEW);
                web_intent.setData(Uri.parse(url));
                startActivity(web_intent);
                break;
            case R.id.menu2://open the app's store page
                final String appPackageName = getPackageName(); // getPackageName() from Context or Activity object
                try {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackageName)));
                } catch (android.content.ActivityNotFoundException anfe) {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + appPackageName)));
                }
                break;
            case R.id.menu3:
                // Handled by logout(), which this class inherits and does not define.
                logout();
                break;
        }
        // Each item still reaches the superclass handler after its own case.
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reassigned in case the field was changed while the activity was paused.
        this.context = this;
        setTheme();
        // Concatenating with "" turns the counter value into text for setText.
        txtCoins.setText("" + getCtr());
        // Zero means nothing pending, so the rate dialog is skipped and only the campaign refresh
        // runs.
        if (Model.getI().lastsubmitedtime == 0) {

        } else {
            // Reset before the checks, so the dialog can appear at most once for each nonzero
            // value, even if it is not shown this time.
            Model.getI().lastsubmitedtime = 0;
            String rateMessage = mFirebaseRemoteConfig.getString("rate_app_dialog_message");
            if (!SharedPref.getBoolean(context, "AppRated", false)) {
                // Needs the threshold to be positive and LoginCount, which defaults to 1, to reach
                // it. Example: threshold 3 with LoginCount 2 shows nothing, LoginCount 3 shows the
                // dialog, and a threshold of 0 never shows it.
                if (SharedPref.getLong(context, "LoginCount", 1) >= mFirebaseRemoteConfig.getLong("show_rate_app_dialog_when_compain_created") && mFirebaseRemoteConfig.getLong("show_rate_app_dialog_when_compain_created") > 0) {
                    {

                        MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(this, R.style.ThemeOverlay_MaterialComponents_MaterialAlertDialog_Background);
                        builder.setTitle(R.string.rate_app);
                        // An empty remote config message falls back to the bundled rating text.
                        if (rateMessage.equals("")) {
                            rateMessage = getString(R.string.rating_dialog_text);
                        }
                        builder.setMessage(rateMessage);
                        builder.setCancelable(true);
                        builder.setPositiveButton(R.string.rate_app, new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                        // Marked as rated before any launch is tried, so the
                                        // dialog never returns after this button, whichever path
                                        // follows.
                                        SharedPref.setBoolean(context, "AppRated", true);

                                        final String appPackageName = getPackageName();
                                        Context mContext = context;
                                        // A remote config value above zero chooses the in-app
                                        // review path; otherwise the store page is opened
                                        // directly.
                                        if (mFirebaseRemoteConfig.getLong("rate_app_use_googleplay_dialog") > 0) {
                                            PlayCoreDialogWrapperActivity.a(context);

                                            Context applicationContext = mContext.getApplicationContext();
                                            // Prefer the application context when it is available
                                            Context context = applicationContext != null ? applicationContext : mContext;
                                            final in4 reviewManager = new in4(new mn4(context));

                                            final go4 requestReviewFlow = reviewManager.b();
                                            pn4 onRequestReviewStateUpdateListener = task -> {
                                                if (task.e()) {
                                                    // Review info is ready, launch the in-app review flow
                                                    final fn4 reviewInfo = (fn4) task.d();
                                                    reviewManager.a(PostStatusActivity.this, reviewInfo);
                                                } else {
                                                    // Fall back to the store page
                                                    try {
                                                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackageName)));
                                                    } catch (android.content.ActivityNotFoundException anfe) {
                                                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + appPackageName)));
                                                    }
                                                }
                                            };
                                            Executor executor = tn4.a;
                                            requestReviewFlow.b.a(new vn4<>(executor, onRequestReviewStateUpdateListener));
                                            requestReviewFlow.c();
                                        } else {
                                            try {
                                                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackageName)));
                                            } catch (android.content.ActivityNotFoundException anfe) {
                                                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + appPackageName)));
                                            }
                                        }
                                    }
                                });

                        // Skip only dismisses; AppRated stays false, so the dialog can show again
                        // the next time lastsubmitedtime is nonzero and the login threshold holds.
                        builder.setNegativeButton(R.string.btnSkip, new DialogInterface.OnClickListener() {

                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        });
                        builder.show();
                    }
                }
            }
        }

        // Runs on every resume, after any dialog has been built, so the campaign table reflects
        // the latest server data.
        getMyCampaigns();
    }
}
