/*
 * Shows featured videos in a vertical list that snaps one item at a time, loading them page by
 * page from a remote API. The API base URL, page size and wait time come from Firebase Remote
 * Config. onCreateView builds the adapter and requests page 1; the adapter then calls onLoadMore,
 * which advances the shared page counter and requests the next page. A click on an unwatched video
 * schedules a delayed check; if it passes, the view is reported, the returned amount is added to
 * the host activity's counter and the id joins the shared watched set. Load-more progress goes out
 * as "load_more" local broadcasts with an isLoading flag.
 */
package com.garteno.tikplus.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.garteno.tikplus.R;
import com.garteno.tikplus.activities.BaseActivity;
import com.garteno.tikplus.adapter.VideoAdapter;
import com.garteno.tikplus.data.ApiClient;
import com.garteno.tikplus.data.PostsPlaceHolderApi;
import com.garteno.tikplus.listener.OnLoadMoreListener;
import com.garteno.tikplus.listener.OnVideoClickListener;
import com.garteno.tikplus.model.Model;
import com.garteno.tikplus.model.video.Video;
import com.garteno.tikplus.model.video.VideoResponse;
import com.garteno.tikplus.system.SharedPref;
import com.garteno.tikplus.view.LoadingView;

import java.util.ArrayList;
import java.util.List;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.PagerSnapHelper;
import retrofit2.Call;
import com.google.android.gms.ads.InterstitialAd;
import retrofit2.Response;
import retrofit2.Callback;

public class FeaturedVideoFragment extends Fragment implements RecyclerView.OnChildAttachStateChangeListener, OnLoadMoreListener {

    public static final String TAG = FeaturedVideoFragment.class.getSimpleName();
    public VideoAdapter adapter;
    public LoadingView loadingView;
    public TextView tvError;
    /**
     * The adapter is given this same list object, so each response appends to it in place and then
     * notifies the adapter rather than handing over a new list.
     */
    public List<Video> videos;
    /**
     * One-based page number, reset to 1 in onCreateView and raised by onLoadMore before each later
     * request.
     */
    public int page;
    public FirebaseRemoteConfig mFirebaseRemoteConfig;
    public InterstitialAd interstitialAd;
    public TextView txtCoins;
    /**
     * Holds only the delayed view-count checks, so onDestroy can drop them all at once.
     */
    private final Handler handler = new Handler();


    public FeaturedVideoFragment() {
        // Required empty public constructor
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // A null token removes every pending delayed check, so none of them runs after the
        // fragment is destroyed.
        handler.removeCallbacksAndMessages(null);
        if (adapter != null) {
            adapter.onDestroy();
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_video, container, false);
        RecyclerView recyclerView = view.findViewById(R.id.rv_popular);
        loadingView = view.findViewById(R.id.list_loading);
        tvError = view.findViewById(R.id.tv_internet_error);

        // The coin counter lives in the host activity's layout, not in this fragment's view, so it
        // is looked up through the activity; onResume and countVideoView write to it.
        txtCoins = getActivity().findViewById(R.id.txtCoins);


        mFirebaseRemoteConfig = FirebaseRemoteConfig.getInstance();
        // The click and scroll callbacks below capture this manager to read the first visible
        // position.
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);


        videos = new ArrayList<>();

        adapter = new VideoAdapter(getActivity(), videos, recyclerView);
        adapter.setOnLoadMoreListener(this);
        adapter.setOnVideoClickListener(new OnVideoClickListener() {
            @Override
            public void onVideoClick(final Video item, final int position) {
                // Ids already in the watched set schedule nothing. Others wait the remote-config
                // number of seconds, for example a value of 15 gives a 15000 ms delay.
                if (!Model.getI().watchedVideos.contains(item.getVideo_id()))
                    handler.postDelayed(new Runnable() {
                        public void run() {
                            int currentPosition = layoutManager.findFirstVisibleItemPosition();
                            // The view is counted only if the first visible position still equals the clicked position
                            // when the delay ends. Otherwise nothing is sent.
                            if (currentPosition == position) {
                                countVideoView(item.getVideo_id());


                                // Advances only when a next item exists: with 5 items, position 4
                                // fails 4 < 4 and the list stays put.
                                if (currentPosition < adapter.getItemCount() - 1) {
                                    recyclerView.scrollToPosition(currentPosition + 1);
                                }
                            }
                        }
                    }, mFirebaseRemoteConfig.getLong("reward_video_required_waiting_time_view") * 1000L);


            }
        });

        recyclerView.setAdapter(adapter);
        recyclerView.setHasFixedSize(true);

        // Every new view starts again from page 1, and getVideoAPI then uses a zero cursor because
        // the list is empty.
        page = 1;
        getVideoAPI(page);


        // Snapping keeps one whole item on screen, so the first visible position matches the video
        // being watched, which the delayed click check relies on.
        PagerSnapHelper recyclerHelper = new PagerSnapHelper();
        recyclerHelper.attachToRecyclerView(recyclerView);


        // Both attach callbacks in this class are empty, so this registration has no visible
        // effect.
        recyclerView.addOnChildAttachStateChangeListener(this);

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {


            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                // Only logs the position when the scroll state changes.
                Log.i("Current", "Position: " + layoutManager.findFirstVisibleItemPosition());
            }

        });

        Log.i(TAG, "onCreateView: CAlled");
        return view;
    }


    /**
     * Sends one view of vId for the current user. A successful reply's integer body is added to
     * the activity counter with incCtr, txtCoins is set to getCtr, and vId is marked watched so
     * later clicks and later pages skip it. On failure nothing happens, so the id stays unwatched.
     */
    private void countVideoView(String vId) {
        PostsPlaceHolderApi apiService =
                ApiClient.getClient(mFirebaseRemoteConfig.getString("tikplus_api_baseurl")).create(PostsPlaceHolderApi.class);
        Call<Integer> call = apiService.countVideoView(vId, Model.getI().userId, Model.getI().userNm);

        call.enqueue(new Callback<Integer>() {
            @Override
            public void onResponse(Call<Integer> call, Response<Integer> response) {
                // The reply can arrive after the fragment has left its activity; in that case
                // nothing is credited or recorded.
                if (response.isSuccessful() && getActivity() != null) {
                    int ctr = response.body().intValue();

                    ((BaseActivity) getActivity()).incCtr(ctr);
                    getActivity().runOnUiThread(
                            () -> txtCoins.setText("" + ((BaseActivity) getActivity()).getCtr())
                    );
                    Model.getI().watchedVideos.add(vId);
                }
            }

            @Override
            public void onFailure(Call<Integer> call, Throwable t) {
            }
        });
    }


    /**
     * Requests one page and appends the unwatched results. The cursor sent with it is the
     * timestamp of the last loaded video, or 0 when the list is empty.
     */
    private void getVideoAPI(final int page) {


        long lastCreationTime = 0;
        try {
            tvError.setVisibility(View.GONE);
            if (videos != null && videos.size() > 0) {
                lastCreationTime = videos.get(videos.size() - 1).getTimestamp();

            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        PostsPlaceHolderApi apiService =
                ApiClient.getClient(mFirebaseRemoteConfig.getString("tikplus_api_baseurl")).create(PostsPlaceHolderApi.class);
        // The country comes from shared preferences with an empty default, and the page size is
        // the remote-config limit cast to int.
        Call<VideoResponse> call = apiService.getFeaturedVideos(Model.getI().userNm, Model.getI().userId,
                SharedPref.getString(getContext(), "Country", ""),
                VideoAdapter.REWARD_VIEW,
                page, (int) mFirebaseRemoteConfig.getLong("video_paging_limit"), lastCreationTime,
                Model.getI().getProvider(), getString(R.string.app_version));

        call.enqueue(new Callback<VideoResponse>() {
            // A Throwable's toString begins with its class name, so this match picks out
            // connection failures for the internet error message.
            public final CharSequence CONNECTEXCEPTION = "java.net.ConnectException";

            @Override
            public void onResponse(Call<VideoResponse> call, Response<VideoResponse> response) {

                // Only the first page uses the full-screen loading view; later pages report
                // progress through the broadcasts instead.
                if (page == 1)
                    loadingView.setVisibility(View.GONE);

                Log.i(TAG, "onResponse: " + response.raw().message());

                if (response.isSuccessful()) {
                    // The server's success field must be positive for the videos to be used; zero
                    // or less takes the "no success" branch.
                    if (response.body().getSuccess() > 0) {

                        List<Video> tempVideos = response.body().getVideos();
                        // Skips ids already credited, so a returning video that was earned on is
                        // not shown again.
                        for (int i = 0; i < tempVideos.size(); i++) {
                            if (!Model.getI().watchedVideos.contains(tempVideos.get(i).getVideo_id()))
                                videos.add(tempVideos.get(i));
                        }

                        adapter.notifyDataSetChanged();
                        // Clears the adapter's loading flag so that further scrolling can trigger
                        // onLoadMore again.
                        adapter.setLoaded();
                        // Page 1 was never announced with isLoading=true, so only later pages send
                        // the matching false.
                        if (page != 1) {
                            Intent intent = new Intent("load_more");
                            intent.putExtra("isLoading", false);
                            LocalBroadcastManager.getInstance(getContext()).sendBroadcast(intent);
                        }
                        Log.i(TAG, "onResponse: " + videos.size());
                    } else {

                        Log.e(TAG, "onResponse: no success");

                        if (page != 1) {
                            Intent intent = new Intent("load_more");
                            intent.putExtra("isLoading", false);
                            LocalBroadcastManager.getInstance(getContext()).sendBroadcast(intent);

                        } else {

                            // A first page with no success shows the "no video yet" text only if
                            // nothing is loaded at all.
                            if (videos.size() == 0) {
                                tvError.setVisibility(View.VISIBLE);
                                tvError.setText(R.string.no_video_yet);
                            } else {
                                tvError.setVisibility(View.GONE);
                            }


                        }

                    }

                } else if (page != 1) {
                    // An error status on a later page clears the loading state, so the next
                    // scroll asks again.
                    adapter.setLoaded();
                    Intent intent = new Intent("load_more");
                    intent.putExtra("isLoading", false);
                    LocalBroadcastManager.getInstance(getContext()).sendBroadcast(intent);
                }

            }

            @Override
            public void onFailure(Call<VideoResponse> call, Throwable t) {
                // On page 1 the spinner is hidden in every failure case, but the error text
                // appears only for a connection failure.
                if (page == 1) {
                    loadingView.setVisibility(View.GONE);
                    if (t.toString().contains(CONNECTEXCEPTION)) {
                        tvError.setVisibility(View.VISIBLE);
                    }
                } else {
                    Intent intent = new Intent("load_more");
                    intent.putExtra("isLoading", false);
                    LocalBroadcastManager.getInstance(getContext()).sendBroadcast(intent);
                }

                Log.e(TAG, "onFailure: " + t.getMessage() + " " + t.toString());

            }
        });

    }


    @Override
    public void onChildViewAttachedToWindow(@NonNull View view) {
    }

    @Override
    public void onChildViewDetachedFromWindow(@NonNull View view) {
    }


    /**
     * Called by the adapter when more items are needed. The true broadcast goes out before the
     * request, and each outcome of a later page sends a false, so the two always come in pairs.
     */
    @Override
    public void onLoadMore() {
        Log.e(TAG, "onLoadMore: TRUE");
        Intent intent = new Intent("load_more");
        intent.putExtra("isLoading", true);
        LocalBroadcastManager.getInstance(getContext()).sendBroadcast(intent);

        page++;
        getVideoAPI(page);


    }

    /**
     * Refreshes the coin text from the activity's counter each time the fragment resumes.
     */
    @Override
    public void onResume() {
        super.onResume();
        txtCoins.setText("" + ((BaseActivity) getActivity()).getCtr());
    }

}
