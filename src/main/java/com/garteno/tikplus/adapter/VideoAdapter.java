/*
 * Shows each Video as embedded HTML in a WebView row and reports taps and end-of-list scrolling to
 * listeners. The constructor hooks a scroll listener onto a RecyclerView backed by a
 * LinearLayoutManager. That listener calls onLoadMore once the last visible row comes within
 * visibleThreshold of the end, then holds the loading flag until setLoaded is called.
 * onBindViewHolder hands each video to its EmbeddedHolder. The holder's touch listener turns a
 * short, nearly still touch into an onVideoClick call, while the WebView still receives the event.
 */
package com.garteno.tikplus.adapter;

import android.app.DownloadManager;
import android.content.Context;
import android.renderscript.RenderScript;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.garteno.tikplus.R;
import com.garteno.tikplus.data.ApiClient;
import com.garteno.tikplus.data.TikTokApiInterface;
import com.garteno.tikplus.listener.OnLoadMoreListener;
import com.garteno.tikplus.listener.OnVideoClickListener;
import com.garteno.tikplus.model.Model;
import com.garteno.tikplus.model.video.Video;
import com.garteno.tikplus.model.video.VideoOembed;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Callback;

public class VideoAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public static final int REWARD_FOLLOW = 1;
    public static final int REWARD_LIKE = 2;
    public static final int REWARD_VIEW = 3;
    public static final int REWARD_AD = 5;
    public static final int AD_DISPLAY_FREQUENCY = 10;

    public DownloadManager downloadManager;

    public ArrayList<Long> list = new ArrayList<Long>();
    public String filename;
    public long refid;
    public Context context;

    public List<Video> videos;
    public OnVideoClickListener onVideoClickListener;

    //Region video
    public static final String VIDEO_BASE_URL = "http://media.example/uploads/videos/";
    public static final String PROFIL_URL = "http://media.example/uploads/profile_pic/";

    public static final String TAG = VideoAdapter.class.getSimpleName();
    public String[] ids;
    public int visibleThreshold = 2;
    public int lastVisibleItem, totalItemCount;
    public boolean loading;
    public OnLoadMoreListener onLoadMoreListener;
    public FirebaseRemoteConfig mFirebaseRemoteConfig;

    /**
     * The layout manager must already be set on recyclerView; with any other manager type no
     * scroll listener is added and onLoadMore never fires.
     */
    public VideoAdapter(Context context, List<Video> videos, final RecyclerView recyclerView) {
        this.context = context;
        this.videos = videos;

        this.mFirebaseRemoteConfig = FirebaseRemoteConfig.getInstance();

        if (recyclerView.getLayoutManager() instanceof LinearLayoutManager) {

            final LinearLayoutManager linearLayoutManager = (LinearLayoutManager) recyclerView
                    .getLayoutManager();

            recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    super.onScrolled(recyclerView, dx, dy);

                    totalItemCount = linearLayoutManager.getItemCount();
                    lastVisibleItem = linearLayoutManager
                            .findLastVisibleItemPosition();
                    // Example: 20 items, last visible position 18 and threshold 2 give 20 <= 20,
                    // so loading starts. The flag is set even with no listener, and later scrolls
                    // do nothing until setLoaded.
                    if (!loading && totalItemCount <= (lastVisibleItem + visibleThreshold)) {
                        // End has been reached
                        if (onLoadMoreListener != null) {
                            onLoadMoreListener.onLoadMore();
                        }
                        loading = true;
                    }
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return videos.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
        View view = layoutInflater.inflate(R.layout.layout_rv_video, parent, false);
        return new EmbeddedHolder(view);
    }

    @Override
    public int getItemViewType(int position) {
        int offSetPosition = (position + 1) / AD_DISPLAY_FREQUENCY;
        // Returning the reward type makes RecyclerView pool recycled holders per type, even though
        // onCreateViewHolder builds the same row for each type.
        return videos.get(position).getReward_type();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        // onCreateViewHolder makes only EmbeddedHolders, so an ad-type video binds as a video too.
        int type = holder instanceof AdHolder ? REWARD_AD : REWARD_VIEW;
        switch (type) {
            default: {
                EmbeddedHolder embeddedHolder = (EmbeddedHolder) holder;

                int offSetPosition = (position + 1) / AD_DISPLAY_FREQUENCY;
                Video video = videos.get(position);
                // loadWebView reloads the HTML and replaces the touch listener, so a recycled
                // holder shows and reports the newly bound video and position.
                embeddedHolder.loadWebView(video, position);

                break;
            }
            case REWARD_AD: {
                AdHolder adHolder = (AdHolder) holder;
                adHolder.adChoicesContainer.removeAllViews();
                break;
            }
        }
    }

    public static class AdHolder extends RecyclerView.ViewHolder {
        public LinearLayout adChoicesContainer;
        public TextView tvAdTitle;
        public TextView tvAdBody;
        public TextView tvAdSocialContext;
        public Button btnAdCallToAction;
        public TextView tvAdSponsoredLabel;

        public AdHolder(View itemView) {
            super(itemView);
        }

    }


    public class EmbeddedHolder extends RecyclerView.ViewHolder {
        public RenderScript rs;
        public WebView webView;
        public long startClickTime;
        public float x1, x2, y1, y2, dx, dy;

        public EmbeddedHolder(View itemView) {
            super(itemView);
            rs = RenderScript.create(context);
            int offSetPosition = (getAdapterPosition() + 1) / AD_DISPLAY_FREQUENCY;
            webView = itemView.findViewById(R.id.webViewVideo);
        }

        /**
         * Builds a Retrofit client whose base URL is the remote config string stored under the
         * provider name plus "_oembed_baseurl". For example, provider "p" reads
         * "p_oembed_baseurl". It then requests a VideoOembed for url asynchronously.
         */
        private void loadTiktokVideoOembed(String url, final WebView webView) {
            String provider_name = Model.getI().getProvider();
            TikTokApiInterface tikTokApiInterface = ApiClient
                    .getClient(mFirebaseRemoteConfig.getString(provider_name + "_oembed_baseurl"))
                    .create(TikTokApiInterface.class);
            tikTokApiInterface.getVideoOembed(url).enqueue(new Callback<VideoOembed>() {
                @Override
                public void onResponse(Call<VideoOembed> call, Response<VideoOembed> response) {
                    Log.i(TAG, "onResponse: ImportVideo - Get Oembed :" + response.raw().message());
                    // Only a successful response whose body has a provider_name replaces the
                    // WebView content, using the body's html with provider_url as base. Other
                    // responses and failures are just logged, leaving the current content.
                    if (response.isSuccessful() && response.body().provider_name != null) {

                        VideoOembed videoOembed = response.body();
                        webView.loadDataWithBaseURL(videoOembed.provider_url, videoOembed.html, "text/html", "utf-8", null);
                    } else {
                        Log.i(TAG, "onFailure: " + response.raw().handshake());
                    }
                }

                @Override
                public void onFailure(Call<VideoOembed> call, Throwable t) {
                    Log.i(TAG, "onFailure: " + t.getMessage());
                }
            });
        }

        /**
         * Settings are applied on each bind. JavaScript must be on for the markup's scripts to
         * run, and the provider_url base lets relative references in the html resolve against the
         * provider.
         */
        public void loadWebView(final Video vid, final int position) {

            WebSettings webSettings = webView.getSettings();
            webSettings.setLoadsImagesAutomatically(true);
            webSettings.setJavaScriptEnabled(true);
            webView.setScrollBarStyle(WebView.SCROLLBARS_INSIDE_INSET);
            webView.setClickable(true);

            webView.loadDataWithBaseURL(vid.getProvider_url(), vid.getHtml(), "text/html", "utf-8", null);

            // startClickTime and the coordinates are holder fields, so one gesture's DOWN and UP
            // values meet across separate calls.
            webView.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View view, MotionEvent ev) {
                    final int action = ev.getAction();
                    switch (action) {
                        case MotionEvent.ACTION_DOWN: {
                            startClickTime = Calendar.getInstance().getTimeInMillis();
                            x1 = ev.getX();
                            y1 = ev.getY();
                            break;
                        }
                        case MotionEvent.ACTION_MOVE:
                        case MotionEvent.ACTION_CANCEL:
                            break;

                        case MotionEvent.ACTION_UP: {

                            // Example: DOWN at (100, 200) and UP 250 ms later at (103, 202) give
                            // dx 3 and dy 2, both under 5, so onVideoClick fires. A 600 ms press
                            // or a 10 px drag does not.
                            long clickDuration = Calendar.getInstance().getTimeInMillis() - startClickTime;

                            x2 = ev.getX();
                            y2 = ev.getY();
                            dx = x2 - x1;
                            dy = y2 - y1;

                            // A short tap with little movement counts as a click
                            if(startClickTime > 0 && clickDuration < 400){
                                if(Math.abs(dx) < 5 && Math.abs(dy) < 5){
                                    onVideoClickListener.onVideoClick(vid, position);
                                    Log.d("clicked", "On Item Clicked:: ");
                                }
                            }

                            // Clearing the time makes an UP without a preceding DOWN on this
                            // holder fail the startClickTime > 0 test.
                            startClickTime = 0;
                        }
                    }
                    // Returning false leaves the event unconsumed, so the WebView still scrolls
                    // and handles taps in its content.
                    return false;
                }
            });
        }
    }

    /**
     * Re-arms the scroll listener; call it once new items have arrived, or onLoadMore will not
     * fire again.
     */
    public void setLoaded() {
        loading = false;
    }

    public void setOnLoadMoreListener(OnLoadMoreListener onLoadMoreListener) {
        this.onLoadMoreListener = onLoadMoreListener;
    }

    public void setOnVideoClickListener(OnVideoClickListener listener) {
        onVideoClickListener = listener;
    }

    @Override
    public void onViewAttachedToWindow(RecyclerView.ViewHolder holder) {
        super.onViewAttachedToWindow(holder);
    }

    public void onDestroy() {
    }
}
