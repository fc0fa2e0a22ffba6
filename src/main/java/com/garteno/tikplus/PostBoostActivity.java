/*
 * Lets the user choose how many followers, likes and views to request for a video picked earlier,
 * shows what that costs in coins, and sends a boost request to a remote service. State is shared
 * through the Model.getI() instance. onCreate and onResume need Model.video_url to be set.
 * onResume fetches oEmbed metadata into Model.oembed, which validateRequest then requires. The
 * spinner listeners set the three selected counts. btnPost runs validateRequest and then
 * createRequest, and only a successful response leads to confirmRequest, which deducts the coins
 * and opens PostStatusActivity. Prices, spinner options, base URLs and waiting times all come from
 * remote config keys.
 */
package com.garteno.tikplus;

import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.garteno.tikplus.activities.BaseActivity;
import com.garteno.tikplus.adapter.SimpleSpinnerAdaper;
import com.garteno.tikplus.advertise.InterAd;
import com.garteno.tikplus.data.ApiClient;
import com.garteno.tikplus.data.PostsPlaceHolderApi;
import com.garteno.tikplus.data.TikTokApiInterface;
import com.garteno.tikplus.helper.AnalyticsHelper;
import com.garteno.tikplus.model.BoostReponse;
import com.garteno.tikplus.model.BoostRequest;
import com.garteno.tikplus.model.Model;
import com.garteno.tikplus.model.video.Video;
import com.garteno.tikplus.model.video.VideoOembed;
import com.garteno.tikplus.system.SharedPref;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

public class PostBoostActivity extends BaseActivity {

    /**
     * Used as the log tag and as the page name passed to AnalyticsHelper.trackPage.
     */
    public static final String TAG = PostBoostActivity.class.getSimpleName();

    /**
     * These three counts stay 0 until each spinner's listener fires. validateRequest,
     * confirmRequest and createRequest all read them.
     */
    public int selectedLikeCount = 0;
    public int selectedFollowCount = 0;
    public int selectedViewCount = 0;

    /**
     * Shows the total cost of all three selections, rewritten by every spinner listener.
     */
    @BindView(R.id.txt_numbercoins)
    public TextView txtNumberOfCoins;

    /**
     * Built lazily on the first loadad call and reused by later calls.
     */
    public AdRequest adRequest;
    @BindView(R.id.rl_adview)
    public RelativeLayout rlAdview;

    /**
     * A new AdView is made on every loadad call and added to rlAdview.
     */
    public AdView adView;

    @BindView(R.id.txt_getpostlikecost)
    public TextView txtLikeCost;
    @BindView(R.id.txt_getpostfollowercost)
    public TextView txtFollowerCost;
    @BindView(R.id.txt_getpostviewcost)
    public TextView txtViewCost;

    @BindView(R.id.spn_boostpostlikecount)
    public Spinner spnLikeCount;

    @BindView(R.id.spn_boostpostfollowercount)
    public Spinner spnFollowerCount;

    @BindView(R.id.spn_boostpostviewcount)
    public Spinner spnViewCount;

    @BindView(R.id.txt_getpostfollowercoin)
    public TextView txtFollowerCoins;
    @BindView(R.id.txt_getpostlikecoin)
    public TextView txtLikeCoins;
    @BindView(R.id.txt_getpostviewcoin)
    public TextView txtViewCoins;

    @BindView(R.id.img_thumb)
    public ImageView imgThumb;

    @BindView(R.id.txt_title)
    public TextView txtVideoTitle;

    @BindView(R.id.txt_authorname)
    public TextView txtAuthor;

    @BindView(R.id.txt_coins)
    public TextView txtCoins;

    /**
     * Set in both onCreate and onResume. Dialogs and intents created inside callbacks use it as
     * their Context.
     */
    public Context context;
    public Toolbar toolbar;
    public BottomNavigationView bottomNavigationView;

    /**
     * Cost is the sum of each selected count times its remote-config price. Because the price is a
     * long, the products are computed in long, not int. Example: 50 likes at 3 plus 10 followers
     * at 5 plus 0 views gives 150 + 50 + 0 = 200. If getCtr() returns 150, the request is refused.
     * Returns false after showing a non-cancelable error dialog, and true only when oembed and its
     * html are present and the cost does not exceed getCtr().
     */
    private boolean validateRequest() {
        long coin_likeCount = selectedLikeCount * mFirebaseRemoteConfig.getLong("reward_cost_per_like");
        long coin_followerCount = selectedFollowCount * mFirebaseRemoteConfig.getLong("reward_cost_per_follower");
        long coin_viewCount = selectedViewCount * mFirebaseRemoteConfig.getLong("reward_cost_per_video_view");
        long boost_coins = coin_likeCount + coin_followerCount + coin_viewCount;

        // The cost comparison is repeated in the message choice. When both the cost check and the
        // video check fail, the not-enough-coins message wins over the no-video message.
        if (Model.getI().oembed == null || Model.getI().oembed.html == null || boost_coins > getCtr()) {
            AlertDialog.Builder builder = new MaterialAlertDialogBuilder(this, R.style.ThemeOverlay_MaterialComponents_MaterialAlertDialog_Background)
                    .setTitle(getString(R.string.error)).setMessage(boost_coins > getCtr() ? getString(R.string.not_enoght_coins_to_boost) : getString(R.string.no_video_yet)).setCancelable(false).setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });
            builder.show();
            return false;
        }
        return true;
    }

    /**
     * Runs only after the server reports success. It recomputes the same sum as validateRequest
     * from the current selections and passes it to decCtr.
     */
    private void confirmRequest() {
        //save coins
        long coin_likeCount = selectedLikeCount * mFirebaseRemoteConfig.getLong("reward_cost_per_like");
        long coin_followerCount = selectedFollowCount * mFirebaseRemoteConfig.getLong("reward_cost_per_follower");
        long coin_viewCount = selectedViewCount * mFirebaseRemoteConfig.getLong("reward_cost_per_video_view");
        long boost_coins = coin_likeCount + coin_followerCount + coin_viewCount;
        decCtr(boost_coins);

        // Records the submission time as epoch milliseconds in the shared Model.
        Model.getI().lastsubmitedtime = System.currentTimeMillis();

        // The remote-config waiting time is formatted into the message template. Navigation waits
        // until the user presses OK.
        MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(context, R.style.ThemeOverlay_MaterialComponents_MaterialAlertDialog_Background).setTitle(R.string.sharing_your_video_title).setMessage(String.format(getString(R.string.sharing_your_video_message), mFirebaseRemoteConfig.getString("boost_request_fullfilment_waiting_time"))).setPositiveButton("Ok", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                // The interstitial is shown only when useAdMob() is true and the config value is
                // positive. In that branch PostStatusActivity is opened from the ad callback, not
                // directly.
                if (useAdMob() && mFirebaseRemoteConfig.getLong("interstitialad_show_when_post_boosted") > 0) {
                    InterAd.getInstance().displayInterstitial(PostBoostActivity.this, new InterAd.MyCallback() {
                        @Override
                        public void callbackCall() {
                            Intent intent = new Intent(PostBoostActivity.this, PostStatusActivity.class);
                            startActivity(intent);
                        }
                    });
                } else {
                    Intent intent = new Intent(PostBoostActivity.this, PostStatusActivity.class);
                    startActivity(intent);
                }
            }
        });
        builder.show();
    }

    /**
     * The progress dialog is shown through runOnUiThread, and the request is enqueued
     * asynchronously. Each response or failure path dismisses the dialog before doing anything
     * else.
     */
    private void createRequest() {
        final ProgressDialog progressDialog = new ProgressDialog(context, R.style.AppCompatAlertDialogStyle);

        runOnUiThread(() -> {
            progressDialog.setTitle(getString(R.string.boost_post_sending_title));
            progressDialog.setMessage(getString(R.string.boost_post_sending_message));
            progressDialog.setCancelable(false);
            progressDialog.show();
        });
        Retrofit retrofit = ApiClient.getClient(mFirebaseRemoteConfig.getString("tikplus_data_baseurl"));
        PostsPlaceHolderApi apiService = retrofit.create(PostsPlaceHolderApi.class);
        // Country comes from SharedPref under "Country", with getCountry() passed as the fallback
        // value.
        Video video = new Video(Model.getI().oembed, Model.getI().video_url, Model.getI().userId, Model.getI().userNm, SharedPref.getString(PostBoostActivity.this, "Country", getCountry()));
        // The BoostRequest constructor takes views, likes, follows in that order, which is not the
        // order the fields are declared in. It also carries the current getCtr() value and the FCM
        // token from Model.
        BoostRequest boostRequest = new BoostRequest(video, selectedViewCount, selectedLikeCount, selectedFollowCount, this.getCtr(), SharedPref.getString(context, "Country", getCountry()), Model.getI().fcm_token);
        Call<BoostReponse> call = apiService.createBoostRequest(boostRequest);
        call.enqueue(new Callback<BoostReponse>() {
            @Override
            public void onResponse(Call<BoostReponse> call, Response<BoostReponse> response) {
                runOnUiThread(() -> progressDialog.dismiss());

                if (response.isSuccessful()) {
                    BoostReponse reponse = response.body();

                    // Coins are deducted only for a 2xx response whose body is non-null and has
                    // success set. A null body, success false, or a non-2xx status all lead to
                    // showRequestError.
                    if (reponse != null && reponse.success) {
                        confirmRequest();
                        return;
                    } else {
                        runOnUiThread(() -> showRequestError());
                    }
                } else {
                    runOnUiThread(() -> showRequestError());
                }
            }

            @Override
            public void onFailure(Call<BoostReponse> call, Throwable t) {
                runOnUiThread(() -> progressDialog.dismiss());
                // Concatenating with "" turns a null message into the text "null" instead of
                // passing null to Log.e.
                Log.e(TAG, "" + t.getMessage());
                // Network or conversion failures show the same error text as a rejected request.
                // No coins are deducted on this path.
                runOnUiThread(() -> new MaterialAlertDialogBuilder(context, R.style.ThemeOverlay_MaterialComponents_MaterialAlertDialog_Background).setTitle(R.string.error).setMessage(getString(R.string.error_cannot_send_request)).setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }).show());
            }

            // Called only through runOnUiThread from onResponse.
            private void showRequestError() {
                MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(context, R.style.ThemeOverlay_MaterialComponents_MaterialAlertDialog_Background).setTitle(R.string.error).setMessage(getString(R.string.error_cannot_send_request)).setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                builder.show();
            }
        });
    }

    /**
     * The && short-circuits, so validateRequest and its dialog run first. The connectivity check
     * happens only when validation passes.
     */
    @OnClick(R.id.btnpost)
    public void btnPost(View view) {
        //check requirments
        if (validateRequest() && isInternetOn(this)) {
            createRequest();
        }
    }

    /**
     * The dialog is not cancelable, so OK is the only way out, and it always opens
     * GetCoinsActivity. The waiting time from remote config is formatted into the guide text.
     */
    @OnClick(R.id.btnwatch)
    public void btnWatch(View view) {
        MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(this, R.style.ThemeOverlay_MaterialComponents_MaterialAlertDialog_Background).setTitle(R.string.how_this_work).setMessage(String.format(getString(R.string.watch_video_collect_coins_guide), mFirebaseRemoteConfig.getString("reward_video_required_waiting_time_view") + "")).setCancelable(false).setPositiveButton("Ok", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                startActivity(new Intent(context, GetCoinsActivity.class));
            }
        });
        builder.show();
    }

    /**
     * Same pattern as btnWatch: a non-cancelable guide dialog whose OK button opens Game_Activity.
     */
    @OnClick(R.id.btnplaygame)
    public void btnPlayGame(View view) {
        MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(this, R.style.ThemeOverlay_MaterialComponents_MaterialAlertDialog_Background).setTitle(R.string.how_this_work).setMessage(getString(R.string.play_game_collect_coins_guide)).setCancelable(false).setPositiveButton("Ok", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                startActivity(new Intent(context, Game_Activity.class));
            }
        });
        builder.show();
    }

    /**
     * Adds a banner to rlAdview. The listener hides the container when loading fails and shows it
     * when an ad loads, so the container's visibility follows the last ad result.
     */
    public void loadad() {
        if (adRequest == null) {
            adRequest = new AdRequest.Builder().build();
        }

        adView = new AdView(this);
        adView.setAdSize(AdSize.BANNER);
        adView.setAdUnitId(getString(R.string.banner_ad_unit_id));
        adView.loadAd(adRequest);
        rlAdview.addView(adView);
        adView.setAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(int errorcode) {
                super.onAdFailedToLoad(errorcode);
                rlAdview.setVisibility(View.GONE);
            }

            @Override
            public void onAdOpened() {
                // Code to be executed when the ad is displayed.
                super.onAdOpened();
            }

            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                rlAdview.setVisibility(View.VISIBLE);
            }
        });
    }

    /**
     * The provider from Model selects which remote-config base URL to use. For example, a provider
     * value p reads the key "p_oembed_baseurl". The video URL is then sent to that endpoint.
     */
    private void loadTiktokVideoUI(String videoURL) {
        String provider = Model.getI().getProvider();

        ApiClient.getClient(mFirebaseRemoteConfig.getString(provider + "_oembed_baseurl")).create(TikTokApiInterface.class).getVideoOembed(videoURL).enqueue(new Callback<VideoOembed>() {
            @Override
            public void onResponse(final Call<VideoOembed> call, final Response<VideoOembed> response) {
                Log.i(TAG, "onResponse: ImportVideo - Get Oembed :" + response.raw().message());

                // A response is accepted only when it has a body with a thumbnail_url. In any
                // other case Model.oembed keeps its previous value, which may still be null, and
                // validateRequest then reports that there is no video yet.
                if (response.isSuccessful() && response.body() != null && response.body().thumbnail_url != null) {
                    Model.getI().oembed = response.body();

                    // Each accepted metadata load replaces requestId with a fresh random UUID, so
                    // every onResume that succeeds produces a new id.
                    Model.getI().requestId = UUID.randomUUID().toString();

                    try {
                        // View updates are posted to the UI thread. The surrounding try covers
                        // only the posting, because the lambda's body runs later.
                        runOnUiThread(() -> {
                            Picasso.get().load(Model.getI().oembed.thumbnail_url).into(imgThumb);
                            txtAuthor.setText(Model.getI().oembed.author_name);
                            txtVideoTitle.setText(Model.getI().oembed.title);
                        });
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    // Only the HTTP status code is logged here. No dialog is shown to the user.
                    Log.i(TAG, "onFailure: " + response.raw().code());
                }
            }

            @Override
            public void onFailure(final Call<VideoOembed> call, final Throwable t) {
                Log.i(TAG, "onFailure: " + t.getMessage());
            }
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        context = this;

        if (Model.getI().video_url == null || Model.getI().video_url.isEmpty()) {
            startActivity(new Intent(this, PostInputActivity.class));
            finish();
            return;
        }

        setContentView(R.layout.activity_boost_post);
        ButterKnife.bind(this);

        toolbar = findViewById(R.id.post_toolbar);
        setSupportActionBar(toolbar);

        getSupportActionBar().setTitle("");

        AnalyticsHelper.trackPage(this, TAG);

        // Interstitial preloading and the banner both require connectivity and useAdMob().
        if (isInternetOn(this) && useAdMob()) {
            InterAd.getInstance().loadintertialads(context);
            loadad();
        }

        // The options are a comma-separated config string, so "100, 500,1000" becomes [100, 500,
        // 1000], with trim allowing the spaces. Integer.parseInt throws NumberFormatException for
        // any non-numeric entry, including the single empty entry that an empty string splits
        // into.
        List<Integer> followerCounts = new ArrayList<Integer>();
        for (String stNo : mFirebaseRemoteConfig.getString("spinner_followers_count_list").split(",")) {
            followerCounts.add(Integer.parseInt(stNo.trim()));
        }
        SimpleSpinnerAdaper followerAdapter = new SimpleSpinnerAdaper(this, followerCounts);
        spnFollowerCount.setAdapter(followerAdapter);
        spnFollowerCount.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Falls back to 100 when the selected view or its simpleSpinnerItemLayout cannot
                // be read. Otherwise the drop-down is sized to match the selected item.
                int width = 100;

                try {
                    LinearLayout layout = view.findViewById(R.id.simpleSpinnerItemLayout);
                    width = layout.getWidth();
                } catch (Exception ignored) {
                }

                spnFollowerCount.setDropDownWidth(width);

                // The adapter's items are Integers, so the cast unboxes the chosen count.
                selectedFollowCount = (int) parent.getItemAtPosition(position);
                // Shows the unit price as "x N =", for example "x 5 =".
                txtFollowerCost.setText(new StringBuilder().append("x ").append(mFirebaseRemoteConfig.getString("reward_cost_per_follower")).append(" =").toString());
                txtFollowerCoins.setText(new StringBuilder().append("").append(selectedFollowCount * mFirebaseRemoteConfig.getLong("reward_cost_per_follower")).toString());
                // The total always includes all three selections. For example, 100 followers at 5
                // plus 200 likes at 2 plus 0 views shows 900.
                txtNumberOfCoins.setText(new StringBuilder().append("").append((selectedFollowCount * mFirebaseRemoteConfig.getLong("reward_cost_per_follower")) + (selectedLikeCount * mFirebaseRemoteConfig.getLong("reward_cost_per_like")) + (selectedViewCount * mFirebaseRemoteConfig.getLong("reward_cost_per_video_view"))).toString());
            }

            @Override
            public void onNothingSelected(AdapterView<?> parentView) {
            }
        });


        List<Integer> likeCounts = new ArrayList<Integer>();
        for (String stNo : mFirebaseRemoteConfig.getString("spinner_likes_count_list").split(",")) {
            likeCounts.add(Integer.parseInt(stNo.trim()));
        }
        SimpleSpinnerAdaper likeAdapter = new SimpleSpinnerAdaper(this, likeCounts);
        spnLikeCount.setAdapter(likeAdapter);
        // Same pattern as the follower spinner, for likes and the reward_cost_per_like price.
        spnLikeCount.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                int width = 100;

                try {
                    LinearLayout layout = view.findViewById(R.id.simpleSpinnerItemLayout);
                    width = layout.getWidth();
                } catch (Exception ignored) {
                }

                spnLikeCount.setDropDownWidth(width);

                selectedLikeCount = (int) parent.getItemAtPosition(position);
                txtLikeCost.setText(new StringBuilder().append("x ").append(mFirebaseRemoteConfig.getString("reward_cost_per_like")).append(" =").toString());
                txtLikeCoins.setText(new StringBuilder().append("").append(selectedLikeCount * mFirebaseRemoteConfig.getLong("reward_cost_per_like")).toString());
                txtNumberOfCoins.setText(new StringBuilder().append("").append((selectedFollowCount * mFirebaseRemoteConfig.getLong("reward_cost_per_follower")) + (selectedLikeCount * mFirebaseRemoteConfig.getLong("reward_cost_per_like")) + (selectedViewCount * mFirebaseRemoteConfig.getLong("reward_cost_per_video_view"))).toString());
            }

            @Override
            public void onNothingSelected(AdapterView<?> parentView) {
            }
        });


        List<Integer> viewCounts = new ArrayList<Integer>();
        for (String stNo : mFirebaseRemoteConfig.getString("spinner_views_count_list").split(",")) {
            viewCounts.add(Integer.parseInt(stNo.trim()));
        }
        SimpleSpinnerAdaper viewAdapter = new SimpleSpinnerAdaper(this, viewCounts);
        spnViewCount.setAdapter(viewAdapter);
        // Same pattern again, for views and the reward_cost_per_video_view price.
        spnViewCount.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                int width = 100;

                try {
                    LinearLayout layout = view.findViewById(R.id.simpleSpinnerItemLayout);
                    width = layout.getWidth();
                } catch (Exception ignored) {
                }

                spnViewCount.setDropDownWidth(width);

                selectedViewCount = (int) parent.getItemAtPosition(position);
                txtViewCost.setText(new StringBuilder().append("x ").append(mFirebaseRemoteConfig.getString("reward_cost_per_video_view")).append(" =").toString());
                txtViewCoins.setText(new StringBuilder().append("").append(selectedViewCount * mFirebaseRemoteConfig.getLong("reward_cost_per_video_view")).toString());
                txtNumberOfCoins.setText(new StringBuilder().append("").append((selectedFollowCount * mFirebaseRemoteConfig.getLong("reward_cost_per_follower")) + (selectedLikeCount * mFirebaseRemoteConfig.getLong("reward_cost_per_like")) + (selectedViewCount * mFirebaseRemoteConfig.getLong("reward_cost_per_video_view"))).toString());
            }

            @Override
            public void onNothingSelected(AdapterView<?> parentView) {
            }
        });

        //bottom navigation
        bottomNavigationView = findViewById(R.id.bottom_navigation);
        // Returns true for every item, including IDs not listed in the switch, so any tapped item
        // is shown as selected.
        bottomNavigationView.setOnNavigationItemSelectedListener(new BottomNavigationView.OnNavigationItemSelectedListener() {
            @Override
            public boolean onNavigationItemSelected(@NonNull MenuItem item) {
                switch (item.getItemId()) {
                    case R.id.app_bar_add:
                        Intent intentAdd = new Intent(context, PostInputActivity.class);
                        startActivity(intentAdd);
                        break;

                    case R.id.app_bar_campaign:
                        Intent intentCampaign = new Intent(context, PostStatusActivity.class);
                        startActivity(intentCampaign);
                        break;

                    case R.id.app_bar_getcoins:
                        Intent intentCoins = new Intent(context, GetCoinsActivity.class);
                        startActivity(intentCoins);
                        break;

                    case R.id.app_bar_store:
                        Intent intentStore = new Intent(context, StoreActivity.class);
                        startActivity(intentStore);
                        break;
                }

                return true;
            }
        });

        // Simulates a click on the add navigation item, so the FAB follows the same path as
        // app_bar_add.
        FloatingActionButton fabAdd = findViewById(R.id.fab_add);
        fabAdd.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                BottomNavigationView navView = findViewById(R.id.bottom_navigation);
                navView.findViewById(R.id.app_bar_add).performClick();
            }
        });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.main_menu, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // menu1 opens the policy URL from remote config in a browser. menu2 tries the market:
        // scheme first and falls back to the web store page when no activity handles it. menu3
        // calls logout(). All items still pass to super afterward.
        switch (item.getItemId()) {

            case R.id.menu1: {
                String pURL = mFirebaseRemoteConfig.getString("policy");

                Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(pURL));
                startActivity(browserIntent);
                break;
            }
            case R.id.menu2: {
                final String appPackageName = this.getPackageName();

                try {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackageName)));
                } catch (ActivityNotFoundException anfe) {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + appPackageName)));
                }
                break;
            }
            case R.id.menu3: {
                logout();
                break;
            }
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Runs on every return to this screen. Unlike onCreate, the missing-URL redirect here does not
     * call finish(), so this activity stays in the back stack.
     */
    @Override
    public void onResume() {
        super.onResume();

        context = this;

        if (Model.getI().video_url == null || Model.getI().video_url.isEmpty()) {
            startActivity(new Intent(this, PostInputActivity.class));
            return;
        }

        setTheme();
        // Reloads the video metadata on each resume, which also renews requestId.
        loadTiktokVideoUI(Model.getI().video_url);

        try {
            // If checkUser throws, the exception is printed and loadWallet is called with -1L for
            // the same user name and id.
            checkUser(Model.getI().userNm, Model.getI().userId);
        } catch (Exception e) {
            e.printStackTrace();
            loadWallet(Model.getI().userNm, Model.getI().userId, -1L);
        }
    }
}
