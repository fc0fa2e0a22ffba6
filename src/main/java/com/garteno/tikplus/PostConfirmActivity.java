/*
 * Shows the video held in the shared Model singleton and asks the user to confirm it before
 * boosting. onCreate sends the user back to PostInputActivity when no oembed data is present.
 * Otherwise it records the page view and, when online and AdMob is enabled, loads an interstitial
 * and a banner. onResume refreshes the coin count and fills the thumbnail, author and title from
 * the same Model. The post button checks the video data, sets a random requestId and opens
 * PostBoostActivity. createRequest and confirmRequest instead post the video to the API and keep
 * the request id the server returns.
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
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.garteno.tikplus.activities.BaseActivity;
import com.garteno.tikplus.advertise.InterAd;
import com.garteno.tikplus.data.ApiClient;
import com.garteno.tikplus.data.PostsPlaceHolderApi;
import com.garteno.tikplus.helper.AnalyticsHelper;
import com.garteno.tikplus.model.Model;
import com.garteno.tikplus.model.video.Video;
import com.garteno.tikplus.model.video.VideoResponse;
import com.garteno.tikplus.system.SharedPref;
import com.squareup.picasso.Picasso;

import java.util.UUID;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class PostConfirmActivity extends BaseActivity {

    public static final String TAG = PostConfirmActivity.class.getSimpleName();

    /**
     * Set to this in onCreate, after binding; used as the Context for intents, dialogs and ads.
     */
    public Context context;
    public AdView adView;
    /**
     * Built on the first loadad call and reused by later calls.
     */
    public AdRequest adRequest;
    public Toolbar toolbar;

    /**
     * These fields are filled by ButterKnife.bind in onCreate and set to null again by the
     * binding's unbind.
     */
    @BindView(R.id.txtCoins) public TextView txtCoins;
    @BindView(R.id.post_imgThumb) public ImageView imgThumb;
    @BindView(R.id.post_tvAuthor) public TextView txtAuthor;
    @BindView(R.id.post_tvTitle) public TextView txtVideoTitle;
    @BindView(R.id.post_rlAdview) public RelativeLayout rlAdview;

    @OnClick(R.id.post_btPost)
    public void btnPost(View view) {
        // validateRequest shows its own error dialog on failure, so nothing else happens here.
        if (validateRequest()) {
            // This id is a random UUID made on the device; confirmRequest stores the server's id
            // instead.
            Model.getI().requestId = UUID.randomUUID().toString();
            startActivity(new Intent(context, PostBoostActivity.class));
        }
    }

    private boolean validateRequest() {
        // Both levels are checked: an oembed with a null html is rejected too, while onCreate and
        // onResume only check oembed itself.
        if (Model.getI().oembed == null || Model.getI().oembed.html == null) {
            AlertDialog.Builder builder = new MaterialAlertDialogBuilder(PostConfirmActivity.this, R.style.ThemeOverlay_MaterialComponents_MaterialAlertDialog_Background);
            builder.setTitle(getString(R.string.error));
            builder.setMessage(getString(R.string.no_video_yet));
            // Not cancelable, so only the Ok button closes the dialog.
            builder.setCancelable(false);
            builder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) { dialog.dismiss(); }
            });
            builder.show();

            return false;
        } else {
            return true;
        }
    }

    private void createRequest() {
        ProgressDialog pd = new ProgressDialog(context, R.style.AppCompatAlertDialogStyle);
        pd.setTitle(getString(R.string.importing));
        pd.setMessage(getString(R.string.dialog_text_importing));
        pd.setCancelable(false);
        pd.show();

        // The base URL is read from remote config on each call.
        PostsPlaceHolderApi posts = ApiClient.getClient(mFirebaseRemoteConfig.getString("tikplus_api_baseurl")).create(PostsPlaceHolderApi.class);
        // The Video is built from the Model's oembed, video URL and user fields plus the country
        // saved in shared preferences.
        Call<VideoResponse> call = posts.createVideo(new Video(Model.getI().oembed, Model.getI().video_url, Model.getI().userId, Model.getI().userNm, SharedPref.getString(PostConfirmActivity.this, "Country", "")));
        call.enqueue(new Callback<VideoResponse>() {
            @Override
            public void onResponse(Call<VideoResponse> call, Response<VideoResponse> response) {
                // The non-cancelable progress dialog is hidden on both outcomes; otherwise it
                // would stay on screen.
                pd.hide();

                // A non-2xx HTTP status shows the error, and the body is never read.
                if (!response.isSuccessful()) {
                    MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(PostConfirmActivity.this.context, R.style.ThemeOverlay_MaterialComponents_MaterialAlertDialog_Background);
                    builder.setTitle(R.string.error);
                    builder.setMessage(getString(R.string.error_cannot_send_request));
                    builder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) { dialog.dismiss(); }
                    });
                    builder.show();
                    return;
                }

                confirmRequest(response.body());
            }

            @Override
            public void onFailure(Call<VideoResponse> call, Throwable t) {
                pd.hide();

                // Concatenating with "" turns a null message into the text "null".
                Log.e(TAG, "" + t.getMessage());

                MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(PostConfirmActivity.this.context, R.style.ThemeOverlay_MaterialComponents_MaterialAlertDialog_Background);
                builder.setTitle(R.string.error);
                builder.setMessage(getString(R.string.error_cannot_send_request));
                builder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) { dialog.dismiss(); }
                });
                builder.show();
            }
        });
    }

    private void confirmRequest(VideoResponse response) {
        // With a null or empty video list nothing happens: no dialog is shown and requestId keeps
        // its old value.
        if (response.getVideos() != null && response.getVideos().size() > 0) {
            // Overwrites the locally generated UUID with the id from the server.
            Model.getI().requestId = response.getRequestId();

            AlertDialog.Builder builder = new MaterialAlertDialogBuilder(PostConfirmActivity.this, R.style.ThemeOverlay_MaterialComponents_MaterialAlertDialog_Background);
            builder.setTitle(getString(R.string.post_video_confirm_title));
            builder.setMessage(getString(R.string.post_video_confirm_guideline));
            builder.setCancelable(false);
            builder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    Intent intent = new Intent(PostConfirmActivity.this, PostBoostActivity.class);
                    startActivity(intent);
                }
            });
            builder.show();
        }
    }

    public void loadad()
    {
        if(adRequest==null)
            adRequest = new AdRequest.Builder().build();

        // Each call creates a new AdView and adds it to rlAdview, so two calls leave two banners
        // in the layout.
        adView = new AdView(this);
        adView.setAdSize(AdSize.BANNER);
        adView.setAdUnitId(getString(R.string.banner_ad_unit_id));
        adView.loadAd(adRequest);

        rlAdview.addView(adView);
        // The container is hidden when loading fails and shown once an ad loads.
        adView.setAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(int errorcode) {
                super.onAdFailedToLoad(errorcode);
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

    // region activity lifecycle
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_post_confirm);

        // Binding must come before any use of the @BindView fields.
        ButterKnife.bind(this);
        context = this;

        // region set the custom toolbar as the actionbar
        toolbar = findViewById(R.id.post_toolbar);
        setSupportActionBar(toolbar);
        // An empty title keeps the toolbar free of text.
        getSupportActionBar().setTitle("");
        // endregion

        if (Model.getI().oembed == null) {
            // no video data yet, go back to the input screen
            startActivity(new Intent(context, com.garteno.tikplus.PostInputActivity.class));
            finish();
        } else {
            // if all good, proceed
            AnalyticsHelper.trackPage(this, TAG);
            // region advertise and ad stats
            if(isInternetOn(PostConfirmActivity.this)) {
                // Ads load only when both the network check and the useAdMob setting allow them.
                if(useAdMob()){
                    InterAd.getInstance().loadintertialads(context);
                    loadad();
                }

            }

        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.main_menu, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // menu1 opens the policy URL from remote config, and menu2 opens this app's store page.
        switch (item.getItemId()) {
            case R.id.menu1:
                String url = mFirebaseRemoteConfig.getString("policy");
                Intent i = new Intent(Intent.ACTION_VIEW);
                i.setData(Uri.parse(url));
                startActivity(i);

                break;
            case R.id.menu2:
                final String appPackageName = getPackageName();
                try {
                    // The market: scheme is tried first. If no app handles it,
                    // ActivityNotFoundException leads to the web URL.
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackageName)));
                } catch (ActivityNotFoundException anfe) {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + appPackageName)));
                }
                break;

            default:
                break;
        }


        // The superclass result is returned even for the items handled above.
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onResume() {
        super.onResume();

        setTheme();

        // The coin count from getCtr is turned into text by concatenating it with "".
        txtCoins.setText("" + getCtr());

        // The video data can be cleared while this screen is away, so oembed is checked again
        // before its fields are read.
        if (Model.getI().oembed == null) {
            // no video data yet, go back to the input screen
            startActivity(new Intent(context, PostInputActivity.class));
        } else {
            // if all good, proceed
            Picasso.get().load(Model.getI().oembed.thumbnail_url).into(imgThumb, null);
            txtAuthor.setText(Model.getI().oembed.author_name);
            txtVideoTitle.setText(Model.getI().oembed.title);
        }
    }
    // endregion
}
