/*
 * Shows a scrolling list of Video items and lets the user act on each one for coins, with the
 * layout chosen by the item's reward type. REWARD_VIEW items get a holder whose WebView plays the
 * oembed HTML; every other type gets a thumbnail with a hidden open button. Each holder fetches
 * oembed data through Retrofit, using a base URL read from remote config. Results and user actions
 * go out through OnDataBindListener and OnVideoClickListener. A scroll listener asks
 * OnLoadMoreListener for more items near the end and stays quiet until setLoaded is called. The
 * holders call both listeners without null checks, so set them before any item is bound.
 */
package com.garteno.tikplus.adapter;

import android.app.DownloadManager;
import android.content.Context;
import android.content.res.Resources;
import android.renderscript.RenderScript;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.garteno.tikplus.R;
import com.garteno.tikplus.data.ApiClient;
import com.garteno.tikplus.data.TikTokApiInterface;
import com.garteno.tikplus.listener.OnDataBindListener;
import com.garteno.tikplus.listener.OnLoadMoreListener;
import com.garteno.tikplus.listener.OnVideoClickListener;
import com.garteno.tikplus.model.Model;
import com.garteno.tikplus.model.video.Video;
import com.garteno.tikplus.model.video.VideoOembed;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

public class GetCoinsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public static final String TAG = "GetCoinsAdapter";
    public FirebaseRemoteConfig mFirebaseRemoteConfig;
    public ArrayList<Long> list = new ArrayList<>();
    public DownloadManager downloadManager;
    public String[] ids;
    /**
     * Reward types double as RecyclerView view types, because getItemViewType returns the video's
     * reward type unchanged. REWARD_VIEW selects the embed layout, REWARD_AD has its own branch,
     * and any other value gets the open layout.
     */
    public final static int REWARD_FOLLOW = 1;
    public final static int REWARD_LIKE = 2;
    public final static int REWARD_VIEW = 3;
    public final static int REWARD_AD = 5;
    public static final int AD_DISPLAY_FREQUENCY = 10;
    public Context context;
    public List<Video> videos;
    public OnLoadMoreListener onLoadMoreListener;
    /**
     * Receives the video and adapter position on a reward click; a skip click passes a null video
     * instead.
     */
    public OnVideoClickListener onRewardClickLisener;
    public OnDataBindListener onDataBindListener;

    /**
     * Set to true once more items are requested and cleared only by setLoaded, so a scroll burst
     * near the end sends one load-more request, not many.
     */
    public boolean loading;
    /**
     * Items left past the last visible one before loading more. With 20 items and the last visible
     * at index 18, 20 <= 18 + 2 holds, so a load is requested.
     */
    public int visibleThreshold = 2;

    public int lastVisibleItem, totalItemCount;

    public GetCoinsAdapter() {
    }

    public String filename;
    public long refid;

    public static class AdHolder extends RecyclerView.ViewHolder {
        public LinearLayout adChoicesContainer;
        public TextView tvAdTitle;
        public TextView tvAdBody;
        public TextView tvAdSocialContext;
        public TextView tvAdSponsoredLabel;

        public Button btnAdCallToAction;


        public AdHolder(View itemView) {
            super(itemView);
        }


    }

    public class RewardOpenViewHolder extends RecyclerView.ViewHolder {
        /**
         * The holder is an inner class, so this field is built from the adapter's context when the
         * holder is created.
         */
        public RenderScript rs = RenderScript.create(context);
        public Button btnOpen;
        public Button btnSkip;
        public ImageView imgThumb;
        public long startClickTime;
        // The video of the last bindData; an oembed answer for an earlier one is dropped.
        public Video boundVideo;

        public RewardOpenViewHolder(View itemView) {
            super(itemView);
            btnOpen = itemView.findViewById(R.id.gc_btOpen);
            btnSkip = itemView.findViewById(R.id.gc_btSkip);
            imgThumb = itemView.findViewById(R.id.imgThumb);
            // The open button stays hidden until the oembed answer shows the reward is still
            // available; see loadTiktokVideoOembed.
            btnOpen.setVisibility(View.GONE);

            try {
                btnSkip.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // getAdapterPosition is read at click time, so it follows items that have
                        // moved since binding.
                        onRewardClickLisener.onVideoClick(null, getAdapterPosition());
                    }
                });
            } catch (Exception e){
                e.printStackTrace();
            }
        }

        /**
         * Builds the base URL key from the current provider, e.g. provider "p" reads
         * "p_oembed_baseurl". Retrofit on Android delivers the answer on the main thread, after
         * bindData has returned, and then reports to onDataBindListener whether the item still
         * offers a reward.
         */
        private void loadTiktokVideoOembed(Video video, int position) {

            String provider = Model.getI().getProvider();
            String baseurl = mFirebaseRemoteConfig.getString(provider + "_oembed_baseurl");

            Retrofit retrofit = ApiClient.getClient(baseurl);
            // Create the API service
            TikTokApiInterface apiService = retrofit.create(TikTokApiInterface.class);
            Call<VideoOembed> call = apiService.getVideoOembed(video.getVideo_url());
            Log.i(TAG, "get video oembed:" + video.getVideo_url());
            call.enqueue(new Callback<VideoOembed>() {
                @Override
                public void onResponse(Call<VideoOembed> call, Response<VideoOembed> response) {
                    // If the holder was rebound to another video while the request was in flight,
                    // this answer belongs to the old item and would paint the wrong thumbnail, so
                    // it is ignored.
                    if (boundVideo != video)
                        return;
                    if (response.isSuccessful()
                            && response.body() != null
                            && response.body().thumbnail_url != null
                            && !response.body().thumbnail_url.equals("")) {
                        VideoOembed body = response.body();
                        Picasso.get()
                                .load(body.thumbnail_url)
                                .into(imgThumb);
                        // Follow and like items not yet done show the button and report the video.
                        // Every other case reports null, including an already followed user, an
                        // already liked video, a view item and a REWARD_VIEW item not yet watched.
                        int reward_type = video.getReward_type();

                        if (reward_type == REWARD_VIEW
                                && !Model.getI().watchedVideos.contains(video.getVideo_id())) {
                            onDataBindListener.onDataBind(null, position);
                            return;
                        }
                        if (reward_type == REWARD_FOLLOW
                                && !Model.getI().followUsers.contains(video.getAuthor_username())) {
                            btnOpen.setVisibility(View.VISIBLE);
                            onDataBindListener.onDataBind(video, position);
                            return;
                        }
                        if (reward_type == REWARD_LIKE
                                && !Model.getI().likedVideos.contains(video.getVideo_id())) {
                            btnOpen.setVisibility(View.VISIBLE);
                            onDataBindListener.onDataBind(video, position);
                            return;
                        }
                        onDataBindListener.onDataBind(null, position);
                    } else {
                        // Any failed or empty answer, including one without a thumbnail URL,
                        // reports null, and the button stays hidden.
                        Log.i(TAG, "onFailure: " + response.raw().handshake());
                        onDataBindListener.onDataBind(null, position);
                    }
                }

                @Override
                public void onFailure(Call<VideoOembed> call, Throwable t) {
                    if (boundVideo != video)
                        return;
                    Log.i(TAG, "onFailure: " + t.getMessage());
                    onDataBindListener.onDataBind(null, position);
                }
            });

        }


        /**
         * Sets boundVideo before starting the request, so that callbacks for a previous binding of
         * this holder can recognise themselves as stale.
         */
        public void bindData(Video video, int position) {
            Log.i(TAG, "POSITION - OPEN: " + position);
            boundVideo = video;


            int type = video.getReward_type();

            try {
                if (type == REWARD_VIEW) {
                    btnOpen.setText(context.getResources().getString(R.string.btnView) + " +" + mFirebaseRemoteConfig.getString("reward_view_coins_earn"));
                } else if (type == REWARD_FOLLOW) {
                    // Picks the reward tier from Model.getI().banned. Values of 150, 50 and 5
                    // select the l3, l2 and l1 keys. A value of 1 or less selects the base key,
                    // since the l1 test is strictly greater than 1.
                    btnOpen.setText(context.getResources().getString(R.string.btnFollow) + " +" + (Model.getI().banned > 100 ? mFirebaseRemoteConfig.getLong("reward_follow_coins_earn_l3") : Model.getI().banned > 10 ? mFirebaseRemoteConfig.getLong("reward_follow_coins_earn_l2") : Model.getI().banned>1? mFirebaseRemoteConfig.getLong("reward_follow_coins_earn_l1"): mFirebaseRemoteConfig.getLong("reward_follow_coins_earn")));
                } else if (type == REWARD_LIKE) {
                    btnOpen.setText(context.getResources().getString(R.string.btnLike) + " +" + (Model.getI().banned > 100 ? mFirebaseRemoteConfig.getLong("reward_like_coins_earn_l3") : Model.getI().banned > 10 ? mFirebaseRemoteConfig.getLong("reward_like_coins_earn_l2") : Model.getI().banned>1? mFirebaseRemoteConfig.getLong("reward_like_coins_earn_l1"): mFirebaseRemoteConfig.getLong("reward_like_coins_earn")));
                }
            } catch (Resources.NotFoundException e) {
                if (type == REWARD_VIEW) {
                    btnOpen.setText(context.getResources().getString(R.string.btnView) + " +" + mFirebaseRemoteConfig.getString("reward_view_coins_earn"));
                } else if (type == REWARD_FOLLOW) {
                    btnOpen.setText(context.getResources().getString(R.string.btnFollow) + " +" + mFirebaseRemoteConfig.getString("reward_follow_coins_earn"));
                } else if (type == REWARD_LIKE) {
                    btnOpen.setText(context.getResources().getString(R.string.btnLike) + " +" + mFirebaseRemoteConfig.getString("reward_like_coins_earn"));
                }
            }

            // Hidden again on every bind, so a recycled holder does not keep showing the previous
            // item's button before the new answer arrives.
            btnOpen.setVisibility(View.GONE);
            try {
                btnOpen.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The bound position may be stale after inserts or removals, so the
                        // current one is re-read and bounds-checked; -1 means the holder is
                        // leaving the list.
                        int p = getAdapterPosition();
                        if ((videos.size() <= p) || (p < 0))
                            return;
                        // Rechecks completion at click time, since the user may have done the
                        // action after the item was bound; done actions send no click.
                        if (type == REWARD_VIEW
                                && Model.getI().watchedVideos.contains(video.getVideo_id()))
                            return;
                        if (type == REWARD_FOLLOW
                                && Model.getI().followUsers.contains(video.getAuthor_username()))
                            return;
                        if (type == REWARD_LIKE
                                && Model.getI().likedVideos.contains(video.getVideo_id()))
                            return;

                        onRewardClickLisener.onVideoClick(video, p);
                    }
                });

            } catch (Exception e) {
                e.printStackTrace();
            }

            // Started last, after the label and click handler are in place, so an answer can only
            // reveal a fully set-up button.
            loadTiktokVideoOembed(video, position);

        }

    }

    public class RewardEmbedViewHolder extends RecyclerView.ViewHolder {
        public RenderScript rs = RenderScript.create(context);
        public Button btnOpen;
        public Button btnSkip;
        public WebView webView;
        public long startClickTime;
        public float x1, x2, y1, y2, dx, dy;


        public RewardEmbedViewHolder(View itemView) {
            super(itemView);
            btnOpen = itemView.findViewById(R.id.gc_btOpen);
            btnSkip = itemView.findViewById(R.id.gc_btSkip);
            webView = itemView.findViewById(R.id.webViewVideo);

            try {
                btnSkip.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        onRewardClickLisener.onVideoClick(null, getAdapterPosition());
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }

            // Detects a tap by hand and always returns false, so the WebView still receives every
            // touch and keeps scrolling and playing normally.
            webView.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View view, MotionEvent motionEvent) {
                    int p = getAdapterPosition();
                    // A holder being removed has no position (-1) and then reports nothing.
                    if ((videos.size() <= p) || (p < 0))
                        return false;
                    final Video video = videos.get(p);
                    switch (motionEvent.getAction()) {
                        case MotionEvent.ACTION_DOWN: {
                            startClickTime = Calendar.getInstance().getTimeInMillis();
                            x1 = motionEvent.getX();
                            y1 = motionEvent.getY();
                            break;
                        }
                        case MotionEvent.ACTION_UP: {
                            // Elapsed time between ACTION_DOWN and ACTION_UP, from wall-clock
                            // milliseconds.
                            long clickDuration = Calendar.getInstance().getTimeInMillis() - startClickTime;

                            x2 = motionEvent.getX();
                            y2 = motionEvent.getY();

                            dx = x2 - x1;
                            dy = y2 - y1;

                            // Short tap without movement counts as a click
                            if (startClickTime > 0 && clickDuration < 400 && Math.abs(dx) < 5 && Math.abs(dy) < 5
                                    && webView.isClickable()) {
                                webView.setClickable(false);
                                onRewardClickLisener.onVideoClick(video, p);
                                Log.d("clicked", "On Item Clicked:: ");
                            }
                            // Reset so that a later UP without a fresh DOWN cannot pass the
                            // startClickTime test.
                            startClickTime = 0;

                            break;
                        }
                    }
                    return false;
                }
            });
        }

        /**
         * On a successful answer with a provider name, the returned HTML is loaded with the
         * provider URL as its base. In every other case only a log line is written and the WebView
         * keeps what it had.
         */
        private void loadTiktokVideoOembed(String video_url, WebView webView) {

            String provider = Model.getI().getProvider();
            String baseurl = mFirebaseRemoteConfig.getString(provider + "_oembed_baseurl");
            Retrofit retrofit = ApiClient.getClient(baseurl);

            // Create the API service
            TikTokApiInterface apiService = retrofit.create(TikTokApiInterface.class);
            Call<VideoOembed> call = apiService.getVideoOembed(video_url);
            call.enqueue(new Callback<VideoOembed>() {
                @Override
                public void onResponse(Call<VideoOembed> call, Response<VideoOembed> response) {
                    Log.i(TAG, "onResponse: ImportVideo - Get Oembed :" + response.raw().message());

                    if (response.isSuccessful()) {
                        VideoOembed body = response.body();
                        if (body != null && body.provider_name != null) {
                            webView.loadDataWithBaseURL(body.provider_url, body.html, "text/html", "utf-8", null);
                            return;
                        }
                    }
                    Log.i(TAG, "onFailure: " + response.raw().handshake());

                }

                @Override
                public void onFailure(Call<VideoOembed> call, Throwable t) {
                    Log.i(TAG, "onFailure: " + t.getMessage());
                }
            });

        }

        /**
         * JavaScript is enabled for the oembed HTML player. Unlike the open holder, this one
         * reports the video to onDataBindListener at once, before the oembed answer arrives.
         */
        public void bindData(Video video, int position) {
            Log.i(TAG, "POSITION - EMBED: " + position);
            webView.getSettings().setLoadsImagesAutomatically(true);
            webView.getSettings().setJavaScriptEnabled(true);
            webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_INSET);
            // Re-arms the tap detection that a previous reward click on this recycled holder
            // switched off.
            webView.setClickable(true);
            onDataBindListener.onDataBind(video, position);
            loadTiktokVideoOembed(video.getVideo_url(), webView);

        }

    }


    @Override
    public int getItemViewType(int position) {
        // Any reward type not handled in onCreateViewHolder falls to its default branch and gets
        // the open layout.
        return videos.get(position).getReward_type();
    }

    public GetCoinsAdapter(Context context, List<Video> videos, RecyclerView recyclerView) {
        this.context = context;
        this.videos = videos;
        mFirebaseRemoteConfig = FirebaseRemoteConfig.getInstance();

        // Load-more works only with a LinearLayoutManager, since it needs
        // findLastVisibleItemPosition; with other managers no listener is added.
        if (recyclerView.getLayoutManager() instanceof LinearLayoutManager) {

            final LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();

            recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    super.onScrolled(recyclerView, dx, dy);
                    totalItemCount = layoutManager.getItemCount();
                    lastVisibleItem = layoutManager.findLastVisibleItemPosition();
                    if (!loading && totalItemCount <= (lastVisibleItem + visibleThreshold)) {
                        if (onLoadMoreListener != null) {
                            onLoadMoreListener.onLoadMore();
                        }
                        // Set even when no load-more listener is registered, so later scrolls stop
                        // checking until setLoaded is called.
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
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        switch (viewType) {
            case REWARD_AD: {
                return null;
            }
            case REWARD_VIEW: {
                View contactView = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.layout_rv_getcoins_embed, parent, false);
                return new RewardEmbedViewHolder(contactView);

            }
            default: {
                View contactView = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.layout_rv_getcoins_open, parent, false);
                return new RewardOpenViewHolder(contactView);
            }
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        if (viewHolder.getItemViewType() == REWARD_AD) {
            LinearLayout adChoicesContainer = ((AdHolder) viewHolder).adChoicesContainer;
            adChoicesContainer.removeAllViews();
        } else if (viewHolder.getItemViewType() == REWARD_VIEW) {
            RewardEmbedViewHolder holder = (RewardEmbedViewHolder) viewHolder;
            // Bind errors are printed and swallowed, so one bad item leaves its row partly set up
            // rather than stopping the list.
            try {
                holder.bindData(videos.get(position), position);
            } catch (Exception e) {
                e.printStackTrace();
            }

        } else {
            RewardOpenViewHolder holder = (RewardOpenViewHolder) viewHolder;
            try {
                holder.bindData(videos.get(position), position);
                // Clears the previous item's thumbnail. The Picasso load runs from the oembed
                // callback, which comes later on the main thread, so the new image replaces this
                // placeholder.
                holder.imgThumb.setImageResource(R.drawable.background_transparent);
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }

    @Override
    public void onViewAttachedToWindow(@NonNull RecyclerView.ViewHolder viewHolder) {

        super.onViewAttachedToWindow(viewHolder);
    }


    /**
     * Call this after new items have been appended, or the scroll listener will never request
     * another page.
     */
    public void setLoaded() {
        loading = false;
    }

    public void onDestroy() {

    }

    /**
     * The listeners below are stored as given, and the holders call them directly during binding
     * and clicks.
     */
    public void setOnLoadMoreListener(OnLoadMoreListener onLoadMoreListener) {
        this.onLoadMoreListener = onLoadMoreListener;
    }

    public void setOnVideoClickListener(OnVideoClickListener l) {
        onRewardClickLisener = l;
    }

    public void setOnDataBindListener(OnDataBindListener l) {
        onDataBindListener = l;
    }
}
