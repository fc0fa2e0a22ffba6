/*
 * Lets the user enter or pick a video link and sends it on to the boost screen. btnCheck checks
 * the link against provider rules read from remote config. loadVideoOembed then fetches oEmbed
 * data for it, and if that fails, loadVideoOembedSecondTry retries against a fixed fallback
 * provider. A good lookup stores the link, the oEmbed body and a new request id in the shared
 * Model singleton, then opens PostBoostActivity. When remote config allows it, getTikTokVideos
 * scrapes the user's profile page to fill the spinner and falls back to getTikTokVideoAPI on any
 * failure; onResume refreshes the coin count and the bottom-navigation selection.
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
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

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
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.garteno.tikplus.activities.BaseActivity;
import com.garteno.tikplus.adapter.VideoSpinnerAdapter;
import com.garteno.tikplus.advertise.InterAd;
import com.garteno.tikplus.data.ApiClient;
import com.garteno.tikplus.data.HtmlClient;
import com.garteno.tikplus.data.PostsPlaceHolderApi;
import com.garteno.tikplus.data.TikTokApiInterface;
import com.garteno.tikplus.helper.AnalyticsHelper;
import com.garteno.tikplus.helper.ProviderValidator;
import com.garteno.tikplus.model.Model;
import com.garteno.tikplus.model.video.VideoListItem;
import com.garteno.tikplus.model.video.VideoListResponse;
import com.garteno.tikplus.model.video.VideoOembed;
import com.garteno.tikplus.model.video.VideoSpinnerItem;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class PostInputActivity extends BaseActivity {
    public static final String TAG = PostInputActivity.class.getSimpleName();
    @BindView(R.id.spnVideos)
    public Spinner spnVideos;
    @BindView(R.id.txtCoins)
    public TextView txtCoins;
    /**
     * Set to this in both onCreate and onResume; the network callbacks use it to build dialogs,
     * adapters and intents.
     */
    public Context context;
    public VideoSpinnerAdapter adapter;
    /**
     * A successful load replaces this list with a new one, and the spinner adapter is then rebuilt
     * on it.
     */
    public ArrayList<VideoSpinnerItem> videos;
    @BindView(R.id.post_imgHelp)
    public ImageView imgHelp;
    @BindView(R.id.editText)
    public EditText editText;
    @BindView(R.id.rl_postHint)
    public RelativeLayout rlHint;
    @BindView(R.id.rlAdview)
    public RelativeLayout rlAdview;
    /**
     * Stays null if onCreate leaves early for UserActivity, which is why onResume checks it before
     * use.
     */
    public BottomNavigationView bottomNavigationView;
    public Toolbar toolbar;
    public AdView adView;
    /**
     * Built on the first loadad call and reused after that.
     */
    public AdRequest adRequest;

    /**
     * Bound to the btnLogin view by PostInputActivity_ViewBinding. With no connection it returns
     * without any message.
     */
    @OnClick
    public void btnCheck(View view) {
        if (!isInternetOn(context))
            return;

        Gson gson = new Gson();
        // The anonymous TypeToken subclass keeps the generic type at runtime, so Gson builds a
        // String-to-String map instead of a raw one.
        Type type = new TypeToken<HashMap<String, String>>() {
        }.getType();
        Map<String, String> maps = gson.fromJson(mFirebaseRemoteConfig.getString("provider_map"), type);

        // Trimmed so that spaces around a pasted link affect neither the provider match nor the
        // oEmbed request.
        String shared_url = editText.getText().toString().trim();
        String selectedProvider = ProviderValidator.validate(shared_url, mFirebaseRemoteConfig.getString("ProviderRegex"), maps);
        // Both null and an empty string mean no provider matched, so the user sees the
        // unsupported-link dialog.
        if (selectedProvider == null || selectedProvider.equals("")) {
            MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(context, R.style.ThemeOverlay_MaterialComponents_MaterialAlertDialog_Background);
            builder.setTitle(R.string.error)
                    .setMessage(getString(R.string.video_link_not_support))

                    .setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });
            builder.show();
        } else {
            // Passes the trimmed link on. The provider name picks which oEmbed base URL key is
            // read.
            loadVideoOembed(shared_url, selectedProvider);
        }
    }

    /**
     * Bound to post_Hint_Close. INVISIBLE keeps the hint's space in the layout, unlike GONE.
     */
    @OnClick
    public void btnCloseHint(View view) {
        rlHint.setVisibility(View.INVISIBLE);
    }

    /**
     * Second source for the video list, used only after the page scrape fails. It asks for Model's
     * user name, id and provider with the fixed arguments 1, 30 and 0. The spinner is replaced
     * only on an HTTP success whose body has a success flag of 1.
     */
    private void getTikTokVideoAPI(String baseUrl, String version) {
        ApiClient.getClient(baseUrl)
                .create(PostsPlaceHolderApi.class)
                .getTikTokVideos(Model.getI().userNm, Model.getI().userId, 1, 30, 0l, Model.getI().getProvider(), version)
                .enqueue(new Callback<VideoListResponse>() {
                    @Override
                    public void onFailure(Call<VideoListResponse> call, Throwable t) {
                        // A failure here is only logged: the spinner keeps whatever adapter it
                        // had, and there is no further fallback.
                        Log.e(TAG, "onFailure: " + t.getMessage() + " " + t.toString());
                    }

                    @Override
                    public void onResponse(Call<VideoListResponse> call, Response<VideoListResponse> response) {
                        Log.i(TAG, "onResponse: " + response.raw().message());

                        if (response.isSuccessful()) {
                            if (response.body().getSuccess() == 1) {
                                VideoListResponse body = response.body();
                                if (body != null) {
                                    List<VideoListItem> videoObjs = body.data;
                                    // A new list is made each time, so a success with null data
                                    // still installs an adapter with zero entries.
                                    videos = new ArrayList<>();

                                    if (videoObjs != null) {

                                        for (int i = 0; i < videoObjs.size(); i++) {
                                            VideoSpinnerItem item = new VideoSpinnerItem(videoObjs.get(i).thumb_url, videoObjs.get(i).title, videoObjs.get(i).video_url);
                                            videos.add(item);
                                        }
                                    }
                                    // initialize spinner adapter
                                    adapter = new VideoSpinnerAdapter(context, videos);
                                    spnVideos.setAdapter(adapter);
                                    Log.i(TAG, "onResponse: " + videos.size());
                                    // Returning skips the "no success" log below. Non-2xx
                                    // responses log nothing at all.
                                    return;
                                }
                            }

                            Log.e(TAG, "onResponse: no success");
                        }
                    }
                });
    }

    /**
     * Config keys are built by prefixing the provider name from Model; for provider "p" it reads
     * "p_baseurl", "p_get_user_url" and "p_get_user_header". A network failure, a non-2xx status
     * or any parse exception each fall back to getTikTokVideoAPI with the API base URL from remote
     * config.
     */
    private void getTikTokVideos() {
        String provider = Model.getI().getProvider();
        String baseUrl = mFirebaseRemoteConfig.getString(provider + "_baseurl");
        String get_user_url = mFirebaseRemoteConfig.getString(provider + "_get_user_url");
        // The user URL is a format pattern with the user name put in; for example, pattern "/u/%s"
        // with user name "abc" gives "/u/abc".
        String full_get_user_url = String.format(get_user_url, Model.getI().userNm);
        String get_user_header = mFirebaseRemoteConfig.getString(provider + "_get_user_header");

        Gson gson = new Gson();
        Type type = new TypeToken<HashMap<String, String>>() {
        }.getType();
        // The header config is a JSON object of header names to values, parsed the same way as
        // provider_map in btnCheck.
        Map<String, String> maps = gson.fromJson(get_user_header, type);

        String version = getString(R.string.app_version);
        HtmlClient.getClient(baseUrl)
                .create(TikTokApiInterface.class)
                .getUserData(full_get_user_url, maps, true, full_get_user_url, version)
                .enqueue(new Callback<String>() {
                    @Override
                    public void onFailure(Call<String> call, Throwable t) {
                        Log.i(TAG, "onFailure: " + t.getMessage());
                        // The base URL and app version are read again here, because this runs
                        // later on the callback.
                        String apiBaseUrl = mFirebaseRemoteConfig.getString("tikplus_api_baseurl");
                        String version = getString(R.string.app_version);
                        getTikTokVideoAPI(apiBaseUrl, version);
                    }

                    @Override
                    public void onResponse(Call<String> call, Response<String> response) {
                        Log.i(TAG, "onResponse: load user stats :" + response.raw().message());

                        if (response.isSuccessful()) {
                            try {
                                String html = response.body().toString();
                                String dataKey = mFirebaseRemoteConfig.getString("tiktok_videolist_key_path");
                                // The key path is a comma-separated list. Each trimmed piece is
                                // used as a split pattern, which String.split treats as a regex,
                                // and index 1 keeps the text between its first and second match.
                                // So path "a, b" keeps the text after the first "a", then the text
                                // after the first "b" in that part. A piece that does not match
                                // makes index 1 out of bounds, and the catch below turns that into
                                // the fallback.
                                String[] split = dataKey.split(",");
                                // narrow the page down along the configured key path
                                for (String key : split) {
                                    html = html.split(key.trim())[1];
                                }
                                // The JSON is taken between this exact opening script tag and the
                                // next closing script tag, so the tag must match character for
                                // character, attribute order included.
                                String htmlJson = html.split("<script id=\"__NEXT_DATA__\" type=\"application/json\" crossorigin=\"anonymous\">")[1].split("</script>")[0];
                                JSONObject object = new JSONObject(htmlJson);
                                // The JSON must have the shape props.pageProps.items, with each
                                // item holding a video object with cover and id plus a desc
                                // string. Any missing key throws JSONException, which also leads
                                // to the fallback.
                                JSONObject pageProps = object.getJSONObject("props").getJSONObject("pageProps");
                                JSONArray jarrItem = pageProps.getJSONArray("items");
                                List<VideoListItem> listItems = new ArrayList();

                                for (int i = 0; i < jarrItem.length(); i++) {
                                    VideoListItem item = new VideoListItem();
                                    JSONObject itemVideo = jarrItem.getJSONObject(i).getJSONObject("video");

                                    item.thumb_url = itemVideo.getString("cover");
                                    // The link comes from the provider's "_get_video_url" pattern,
                                    // filled with user name and then video id; for example,
                                    // pattern "/%s/v/%s" with "abc" and "42" gives "/abc/v/42".
                                    item.video_url = String.format(mFirebaseRemoteConfig.getString(provider + "_get_video_url"), Model.getI().userNm, itemVideo.getString("id"));
                                    item.title = jarrItem.getJSONObject(i).getString("desc");
                                    listItems.add(item);
                                }

                                // This conversion runs only after every item has parsed, so an
                                // exception part-way through leaves videos and the spinner
                                // unchanged.
                                videos = new ArrayList<VideoSpinnerItem>();
                                for (int i = 0; i < listItems.size(); i++) {
                                    videos.add(new VideoSpinnerItem(listItems.get(i).thumb_url, listItems.get(i).title, listItems.get(i).video_url));
                                }

                                // initialize spinner adapter
                                adapter = new VideoSpinnerAdapter(context, videos);
                                spnVideos.setAdapter(adapter);

                            } catch (Exception exception) {
                                exception.printStackTrace();
                                String apiBaseUrl = mFirebaseRemoteConfig.getString("tikplus_api_baseurl");
                                String version = getString(R.string.app_version);
                                getTikTokVideoAPI(apiBaseUrl, version);
                            }

                        } else {
                            // For a non-2xx response, the TLS handshake details are logged and the
                            // API fallback is used.
                            Log.i(TAG, "onFailure: " + response.raw().handshake());
                            String apiBaseUrl = mFirebaseRemoteConfig.getString("tikplus_api_baseurl");
                            String version = getString(R.string.app_version);
                            getTikTokVideoAPI(apiBaseUrl, version);
                        }
                    }
                });
    }

    /** Loads video Oembed and jump to boost activity. */
    private void loadVideoOembed(String shared_url, String selectedProvider) {

        // The dialog cannot be cancelled, so the screen stays blocked until one of the callbacks
        // below dismisses it.
        ProgressDialog pd = new ProgressDialog(context, R.style.AppCompatAlertDialogStyle);
        pd.setTitle(getString(R.string.connecting));
        pd.setMessage(getString(R.string.dialog_text_connecting));
        pd.setCancelable(false);

        pd.show();
        // The base URL key is the provider name plus "_oembed_baseurl"; provider "x" reads
        // "x_oembed_baseurl".
        ApiClient.getClient(mFirebaseRemoteConfig.getString(selectedProvider + "_oembed_baseurl"))
                .create(TikTokApiInterface.class)
                .getVideoOembed(shared_url)
                .enqueue(new Callback<VideoOembed>() {
                    @Override
                    public void onFailure(Call<VideoOembed> call, Throwable t) {
                        // This dialog is dismissed before the fallback starts, because the
                        // fallback opens its own dialog.
                        runOnUiThread(() -> pd.dismiss());

                        // Falls back to tikplus oembed.
                        loadVideoOembedSecondTry(shared_url, "tikplus");
                    }

                    @Override
                    public void onResponse(Call<VideoOembed> call, Response<VideoOembed> response) {
                        runOnUiThread(() -> pd.dismiss());

                        Log.i(TAG, "onResponse: ImportVideo - Get Oembed :" + response.raw().message());
                        // A response counts as usable only if it is an HTTP success, has a body
                        // and has a non-empty provider_name. An empty provider_name is treated
                        // like a network failure and goes to the fallback.
                        if (response.isSuccessful() && response.body() != null && response.body().provider_name != null && !response.body().provider_name.isEmpty()) {

                            // PostBoostActivity gets its input through the Model singleton, not
                            // intent extras: the link as entered, the oEmbed body, and a new
                            // random request id for each lookup.
                            Model.getI().video_url = shared_url;
                            Model.getI().oembed = response.body();
                            Model.getI().requestId = UUID.randomUUID().toString();

                            Intent intent = new Intent(context, PostBoostActivity.class);
                            startActivity(intent);

                        } else {
                            Log.i(TAG, "onFailure: " + response.raw().handshake());

                            // Falls back to tikplus oembed.
                            loadVideoOembedSecondTry(shared_url, "tikplus");
                        }
                    }
                });
    }

    /** Loads the video Oembed from the given provider and shows an error if that fails as well. */
    private void loadVideoOembedSecondTry(String shared_url, String selectedProvider) {

        // This runs from inside the first lookup's callbacks, so the dialog's setup and show are
        // posted to the UI thread.
        ProgressDialog pd = new ProgressDialog(context, R.style.AppCompatAlertDialogStyle);

        runOnUiThread(() -> {
            pd.setTitle(getString(R.string.connecting));
            pd.setMessage(getString(R.string.dialog_text_connecting));
            pd.setCancelable(false);
            pd.show();
        });


        // Same request as the first try, but against the base URL configured for the fallback
        // provider.
        ApiClient.getClient(mFirebaseRemoteConfig.getString(selectedProvider + "_oembed_baseurl"))
                .create(TikTokApiInterface.class)
                .getVideoOembed(shared_url)
                .enqueue(new Callback<VideoOembed>() {
                    @Override
                    public void onFailure(Call<VideoOembed> call, Throwable t) {
                        runOnUiThread(() -> pd.dismiss());

                        Log.i(TAG, "onFailure: " + t.getMessage());

                        // A network failure here ends the flow with the unsupported-link dialog;
                        // no third attempt is made.
                        runOnUiThread(() -> {
                            new MaterialAlertDialogBuilder(context, R.style.ThemeOverlay_MaterialComponents_MaterialAlertDialog_Background)
                                    .setTitle(R.string.error)
                                    .setMessage(getString(R.string.video_link_not_support))
                                    .setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int which) {
                                            dialog.dismiss();
                                        }
                                    })
                                    .show();
                        });
                    }

                    @Override
                    public void onResponse(Call<VideoOembed> call, Response<VideoOembed> response) {
                        runOnUiThread(() -> pd.dismiss());

                        Log.i(TAG, "onResponse: ImportVideo - Get Oembed :" + response.raw().message());
                        if (response.isSuccessful() && response.body() != null && response.body().provider_name != null && !response.body().provider_name.isEmpty()) {
                            Model.getI().oembed = response.body();

                            String url = Model.getI().oembed.getUrl();
                            // The url field from the fallback's oEmbed response wins over the
                            // entered link when it is non-null and non-empty. The first try always
                            // stores the entered link.
                            Model.getI().video_url = (url != null && !url.equals("")) ? Model.getI().oembed.getUrl() : shared_url;

                            Model.getI().requestId = UUID.randomUUID().toString();

                            Intent intent = new Intent(context, PostBoostActivity.class);
                            startActivity(intent);

                        } else {
                            Log.i(TAG, "onFailure: " + response.raw().handshake());

                            // showError is declared on this anonymous callback, so the method
                            // reference points to it.
                            runOnUiThread(this::showError);
                        }
                    }

                    // Shows the same dialog that btnCheck shows for a link no provider matches.
                    public void showError() {
                        MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(context, R.style.ThemeOverlay_MaterialComponents_MaterialAlertDialog_Background);

                        builder.setTitle(R.string.error)
                                .setMessage(getString(R.string.video_link_not_support))

                                .setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                    }
                                });
                        builder.show();
                    }
                });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;

        // Without a user name, this opens UserActivity and finishes before setContentView and
        // binding, so the views remain null.
        if (Model.getI().userNm == null) {
            Intent intent = new Intent(this, UserActivity.class);
            startActivity(intent);
            finish();
            return;
        }

        setContentView(R.layout.activity_post_input);
        // Must come after setContentView: the binding looks views up in the window's decor view,
        // and every @BindView field stays null until this runs.
        ButterKnife.bind(this);
        AnalyticsHelper.trackPage(this, TAG);
        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle("");
        // useAdMob from BaseActivity controls both the interstitial preload and the banner.
        // Without it, rlAdview keeps the visibility set in its layout.
        if (useAdMob()) {
            InterAd.getInstance().loadintertialads(context);
            loadad();
        }

        imgHelp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (rlHint.getVisibility() != View.VISIBLE) {
                    rlHint.setVisibility(View.VISIBLE);
                } else {
                    rlHint.setVisibility(View.INVISIBLE);
                }
            }
        });

        // Index 2 of getCompoundDrawables is the right-hand drawable. If there is none, getBounds
        // throws, the catch logs it, and the touch is passed on as usual.
        editText.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                try {
                    if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
                        // tap on the right-hand drawable toggles the hint
                        if (motionEvent.getRawX() >= (editText.getRight() - editText.getCompoundDrawables()[2].getBounds().width())) {
                            if (rlHint.getVisibility() != View.VISIBLE) {
                                rlHint.setVisibility(View.VISIBLE);
                            } else {
                                rlHint.setVisibility(View.INVISIBLE);
                            }
                            // Consuming the release stops the EditText from also handling it.
                            // Every other touch returns false below.
                            return true;
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return false;
            }
        });

        // Starts empty until a load replaces it.
        videos = new ArrayList<>();
        spnVideos.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                // The fallback width is 300 pixels. If customSpinnerItemLayout is not found,
                // findViewById returns null, getWidth throws, and the empty catch keeps 300.
                int width = 300;
                try {
                    LinearLayout linearlayoutspinner = findViewById(R.id.customSpinnerItemLayout);
                    width = linearlayoutspinner.getWidth();
                } catch (Exception e) {
                }

                spnVideos.setDropDownWidth(width);
                VideoSpinnerItem item = (VideoSpinnerItem) parent.getItemAtPosition(position);
                // Picking an entry puts its link in the text box, so btnCheck then checks it like
                // a pasted link.
                editText.setText(item.video_url);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        // Any value above 0 turns the video list on; 0 or a missing key leaves the spinner empty.
        if (mFirebaseRemoteConfig.getLong("show_video_list_selection") > 0)
            getTikTokVideos();

        bottomNavigationView = findViewById(R.id.bottom_navigation);
        bottomNavigationView.setOnNavigationItemSelectedListener(
                new BottomNavigationView.OnNavigationItemSelectedListener() {
                    @Override
                    public boolean onNavigationItemSelected(MenuItem item) {
                        // Items with no case here, such as this screen's own, do nothing but still
                        // return true, so the item shows as selected.
                        switch (item.getItemId()) {
                            case R.id.app_bar_campaign:
                                Intent intent_campaign = new Intent(context, PostStatusActivity.class);
                                startActivity(intent_campaign);
                                break;
                            case R.id.app_bar_getcoins:
                                Intent intent = new Intent(context, GetCoinsActivity.class);
                                startActivity(intent);
                                break;
                            case R.id.app_bar_store:
                                Intent intent_store = new Intent(context, StoreActivity.class);
                                startActivity(intent_store);
                                break;
                        }
                        return true;
                    }
                });

        FloatingActionButton fab = findViewById(R.id.fab_add);
        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens a new copy of this same activity on top of the current one.
                Intent intent = new Intent(context, PostInputActivity.class);
                startActivity(intent);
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
        switch (item.getItemId()) {
            case R.id.menu1:
                // The policy URL comes from remote config, not from a string resource.
                String policy = mFirebaseRemoteConfig.getString("policy");
                Intent i = new Intent(Intent.ACTION_VIEW);
                i.setData(Uri.parse(policy));
                startActivity(i);
                break;

            case R.id.menu2:
                final String appPackageName = getPackageName();
                try {
                    // Tries the market scheme first. If no app handles it,
                    // ActivityNotFoundException sends the same package id to the store's web page.
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackageName)));
                } catch (ActivityNotFoundException anfe) {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + appPackageName)));
                }
                break;
            case R.id.menu3:
                // logout is inherited from BaseActivity.
                logout();
                break;
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Makes a new banner on every call and adds it to rlAdview; onCreate calls it once when ads
     * are enabled.
     */
    public void loadad() {
        if (adRequest == null)
            adRequest = new AdRequest.Builder().build();
        adView = new AdView(this);
        adView.setAdSize(AdSize.BANNER);
        adView.setAdUnitId(getString(R.string.banner_ad_unit_id));
        adView.loadAd(adRequest);
        rlAdview.addView(adView);
        adView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                super.onAdLoaded();

                // The container is shown only once a banner loads and is removed from the layout
                // if loading fails.
                rlAdview.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAdFailedToLoad(int i) {
                super.onAdFailedToLoad(i);
                rlAdview.setVisibility(View.GONE);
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
        // Reset here as well, because callbacks still running for an earlier lookup read this
        // field.
        this.context = this;

        // This is the same guard as in onCreate, for a user name lost while this screen was away.
        if (Model.getI().userNm == null) {
            Intent intent = new Intent(this, UserActivity.class);
            startActivity(intent);
            return;
        }

        setTheme();
        // Joining with an empty string turns getCtr's result into text, so the coin count is
        // refreshed every time the screen comes back.
        txtCoins.setText(getCtr() + "");
        // Selects the add item again after returning from a screen opened from the bar, and
        // compares first so an already selected item is left alone. The listener's switch has no
        // case for app_bar_add, so this selection opens nothing.
        if (bottomNavigationView != null && bottomNavigationView.getSelectedItemId() != bottomNavigationView.findViewById(R.id.app_bar_add).getId()) {
            bottomNavigationView.setSelectedItemId(bottomNavigationView.findViewById(R.id.app_bar_add).getId());
        }
    }
}
