/*
 * Shows a one-item-per-page feed of videos for which the signed-in user earns coins by liking a
 * video or following its author, and checks each action against live counts before asking the
 * server to credit coins. A click stores the current like or following count as a pending
 * RewardItem in Model's shared rewards map and opens the video or profile in another app. When the
 * fragment resumes on the same item, the count is fetched again, compared through getValidRewards,
 * and a matching reward is reported. Each count is read first from an HTML page cut down by
 * remote-config key paths, then from a JSON endpoint when that fails or yields the 100000 default
 * and the two hosts differ. The feed pages in through getVideoAPI, and moveNext advances after
 * each check; most URLs, headers, keys and limits come from Firebase Remote Config.
 */
package com.garteno.tikplus.fragment;

import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.garteno.tikplus.R;
import com.garteno.tikplus.StoreActivity;
import com.garteno.tikplus.activities.BaseActivity;
import com.garteno.tikplus.adapter.GetCoinsAdapter;
import com.garteno.tikplus.data.ApiClient;
import com.garteno.tikplus.data.HtmlClient;
import com.garteno.tikplus.data.PostsPlaceHolderApi;
import com.garteno.tikplus.data.TikTokApiInterface;
import com.garteno.tikplus.listener.OnDataBindListener;
import com.garteno.tikplus.listener.OnLoadMoreListener;
import com.garteno.tikplus.listener.OnVideoClickListener;
import com.garteno.tikplus.model.Model;
import com.garteno.tikplus.model.RewardItem;
import com.garteno.tikplus.model.video.Video;
import com.garteno.tikplus.model.video.VideoResponse;
import com.garteno.tikplus.system.SharedPref;
import com.garteno.tikplus.view.CustomDialog;
import com.garteno.tikplus.view.LoadingView;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.gson.reflect.TypeToken;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.PagerSnapHelper;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import retrofit2.Call;
import com.google.android.gms.ads.InterstitialAd;
import retrofit2.Response;
import retrofit2.Callback;

/**
 * Registers itself as the adapter's load-more listener and as the list's child attach listener,
 * whose two callbacks do nothing, so only onLoadMore matters here.
 */
public class GetCoinsFragment extends Fragment implements RecyclerView.OnChildAttachStateChangeListener, OnLoadMoreListener {

    /**
     * Backing list handed to the adapter; getVideoAPI appends filtered results to it, and onResume
     * and moveNext index into it by adapter position, so it must stay in step with what the
     * adapter shows.
     */
    public List<Video> videos;
    public static final String TAG = GetCoinsFragment.class.getSimpleName();
    public GetCoinsAdapter adapter;
    /**
     * txtCoins is looked up in the host activity's layout, not in this fragment's view, and is
     * rewritten from the activity's counter whenever coins change.
     */
    public TextView tvError,txtCoins;
    // Integer.MIN_VALUE: no click waits for its check (no list position ever matches it).
    public int lastClickedPostion = Integer.MIN_VALUE;
    public FirebaseRemoteConfig mFirebaseRemoteConfig;
    public LoadingView loadingView;
    public LinearLayoutManager layoutManager;
    /**
     * One-based feed page number: onLoadMore increments it, while moveNext at the end of the list
     * and onLoadMore on an empty list reset it to 1.
     */
    public int page;
    /**
     * Created only when the host activity reports useAdMob(); otherwise it stays null, which
     * displayAd and loadAdmobIntAd both check before use.
     */
    public InterstitialAd interstitialAd;
    /**
     * Read once in onCreateView; it is the host for the reward feed, the fallback host for the
     * stats lookups in the like-check path at click time and in the follow paths, and the host
     * that follow rewards are reported to.
     */
    public String tikplus_data_baseUrl;
    @Override
    public View onCreateView(final LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_getcoins, container, false);
        RecyclerView recyclerView = view.findViewById(R.id.rv_popular);
        loadingView = view.findViewById(R.id.list_loading);
        tvError = view.findViewById(R.id.tv_internet_error);
        // Assumes the host is attached and contains the coin label; the cast below also requires
        // the host to be a BaseActivity.
        txtCoins=getActivity().findViewById(R.id.txtCoins);
        mFirebaseRemoteConfig=FirebaseRemoteConfig.getInstance();
        tikplus_data_baseUrl = mFirebaseRemoteConfig.getString("tikplus_data_baseurl");

        if(((BaseActivity)getActivity()).useAdMob()) {
            interstitialAd = new InterstitialAd(getContext());
            interstitialAd.setAdUnitId(getString(R.string.interstial_ad_unit_id));
            // load ad
            loadAdmobIntAd();
            // After an interstitial is closed a new one is requested, so the next displayAd has a
            // loaded ad to show instead of silently skipping.
            interstitialAd.setAdListener(new AdListener() {
                @Override
                public void onAdClosed() {
                    super.onAdClosed();
                    loadAdmobIntAd();
                }
            });
        }

        layoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        // Returning true consumes the touch, so drag gestures never reach the list's own
        // scrolling; items advance only through moveNext and scrollToPosition.
        recyclerView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });
        videos = new ArrayList<>();
        adapter = new GetCoinsAdapter(getActivity(), videos, recyclerView);
        adapter.setOnLoadMoreListener(this);
        adapter.setOnDataBindListener(new OnDataBindListener() {
            @Override
            public void onDataBind(Video video,int position) {
                // A null item cannot be shown or rewarded, so the list skips past it at once.
                if(video==null)
                {
                    moveNext(position);
                    return;
                }
                // A failure in the view-logging call is swallowed so that it cannot stop the ad
                // check below.
                try
                {
                    countVideoThumbView(video.getVideo_id());
                }
                catch(Exception ex){}

                // Shows an interstitial on every Nth bound position, counting from 0; with a
                // frequency of 5, positions 0, 5 and 10 trigger it. The remote value must be
                // non-zero, since a long remainder by zero throws ArithmeticException.
                if (position % mFirebaseRemoteConfig.getLong("interstitialad_frequency_in_recycle_view") == 0){
                    displayAd();
                }
            }
        });
        adapter.setOnVideoClickListener(new OnVideoClickListener() {
            @Override
            public void onVideoClick(Video video,int pos) {
               // Clicks count only for a signed-in user with a non-empty name; otherwise the host
               // activity is asked to log in silently and nothing else happens.
               if(Model.getI().userNm!=null && !Model.getI().userNm.equals(""))
               {
                   // Recorded before any network call so that onResume can tell whether the user
                   // returned to this same item.
                   lastClickedPostion=pos;
                   if(video==null)
                   {
                       moveNext(pos);
                       return;
                   }
                   try
                   {
                       countVideoClick(video.getVideo_id());
                   }
                   catch(Exception ex){}
                   // The effective cap is the larger of the user's own limit and the remote one;
                   // with a personal limit of 200 and a remote limit of 100 the cap is 200.
                   long daily_limit = Math.max(Model.getI().dailymaxcoins, mFirebaseRemoteConfig.getLong("reward_daily_limit"));
                   // The cap applies only when the remote limit is positive and today's coins are
                   // strictly above it: with a cap of 200, 200 coins still pass and 201 coins show
                   // the upgrade dialog.
                   if(Model.getI().todaycoins>daily_limit && mFirebaseRemoteConfig.getLong("reward_daily_limit")>0)
                   {
                       MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(getContext(), R.style.ThemeOverlay_MaterialComponents_MaterialAlertDialog_Background);
                       builder.setTitle(R.string.reward_limit_exceeded_title);
                       // The cap is formatted into the localized message as text.
                       String message = String.format(getString(R.string.reward_daily_limit_exceeded), "" + daily_limit);
                       builder.setMessage(message);
                       builder.setCancelable(true);
                       builder.setPositiveButton(R.string.btnUpgrade, new DialogInterface.OnClickListener() {
                           @Override
                           public void onClick(DialogInterface dialog, int which) {
                               dialog.dismiss();
                               startActivity(new Intent(getActivity(), StoreActivity.class));
                           }
                       });
                       builder.show();
                       return;
                   }
                   // Only the follow and like types start a check; an item of any other type stops
                   // here after its click was logged.
                   int reward_type=video.getReward_type();
                   try {

                       // For a follow, the pending entry is keyed by the author's username and its
                       // baseline is the signed-in user's own following count.
                       if (reward_type == GetCoinsAdapter.REWARD_FOLLOW) {
                           String userstat_key_followingCount =mFirebaseRemoteConfig.getString("tiktok_userstat_key_followingCount");
                           loadTiktokUser(Model.getI().userNm, video.getAuthor_username(), video, userstat_key_followingCount, reward_type, System.currentTimeMillis());
                       } else if(reward_type==GetCoinsAdapter.REWARD_LIKE){
                           String videostat_key_heartCount =mFirebaseRemoteConfig.getString("tiktok_videostat_key_heartCount");
                           loadTiktokVideo(video.getAuthor_username(), video.getVideo_id(), video, videostat_key_heartCount, reward_type, System.currentTimeMillis());
                       }
                   }catch(ActivityNotFoundException ex){}

               }
               else{
                   ((BaseActivity)getActivity()).silent_login();
               }
            }
        });
        recyclerView.setAdapter(adapter);
        recyclerView.setHasFixedSize(true);
        // The first load asks for page 1 with a timestamp bound of 0, the same request moveNext
        // makes when it reaches the end.
        page=1;
        getVideoAPI(page,0);
        // Snaps the list to whole items so exactly one video fills the page after each scroll.
        PagerSnapHelper vdPagerSnaper=new PagerSnapHelper();
        vdPagerSnaper.attachToRecyclerView(recyclerView);
        recyclerView.addOnChildAttachStateChangeListener(this);
        Log.i(TAG, "onCreateView: CAlled");
        return view;
    }

    @Override
    public void onChildViewAttachedToWindow(View view) {
    }

    @Override
    public void onChildViewDetachedFromWindow(View view) {

    }
    /**
     * Needs both the remote flag and a loaded ad; when either is missing no ad is shown and the
     * request is not kept for later.
     */
    private void displayAd(){
        if(mFirebaseRemoteConfig.getLong("useAdMob")>0) {
            if (interstitialAd != null && interstitialAd.isLoaded()) {
                interstitialAd.show();
            }
        }
    }
    /**
     * Does nothing when the remote flag is off or no ad object was created in onCreateView.
     */
    private void loadAdmobIntAd() {
        if(mFirebaseRemoteConfig.getLong("useAdMob")>0){
            AdRequest adRequest = new AdRequest.Builder().build();
            if(interstitialAd != null){
                interstitialAd.loadAd(adRequest);
            }
        }
    }
    /**
     * The adapter can be null if the view was never created, hence the check.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if(adapter!=null)
            adapter.onDestroy();
    }

    @Override
    public void onLoadMore() {
        Log.e(TAG, "onLoadMore: " + "TRUE");
        Intent intent = new Intent("load_more");
        intent.putExtra("isLoading", true);
        LocalBroadcastManager.getInstance(getContext()).sendBroadcast(intent);
        page = page + 1;
        long max_timestamp=0;
        if(videos!=null && videos.size()>0)
        {
            max_timestamp=videos.get(videos.size()-1).getTimestamp();
        }
        else{
            // With nothing loaded there is no timestamp to page from, so the request falls back to
            // page 1 with a bound of 0.
            page=1;
        }
        getVideoAPI(page,max_timestamp);
    }

    /**
     * Requests one page of reward videos and appends to videos only those the user has not yet
     * liked or followed. Page 1 reports problems through tvError, and later pages close the
     * load-more broadcast started by onLoadMore.
     */
    private void getVideoAPI(final int _page, long max_timestamp)
    {
        // Without a signed-in name no request is made; the host activity logs the user out
        // instead.
        if(Model.getI().userNm==null || Model.getI().userNm.equals(""))
        {
            ((BaseActivity)getActivity()).logout();
            return;
        }
        // Hides any earlier error text and shows the shared loader, which each callback below
        // hides again.
        getActivity().runOnUiThread(() ->{
            tvError.setVisibility(View.GONE);
            CustomDialog.showLoader(getActivity());
        });
        PostsPlaceHolderApi postsPlaceHolderApi = ApiClient.getClient(tikplus_data_baseUrl).create(PostsPlaceHolderApi.class);
        // Sends the user's name and id, the stored country, the page, the remote page size, the
        // timestamp bound, the provider and the app version.
        Call<VideoResponse> call = postsPlaceHolderApi.getRewardVideos(
                Model.getI().userNm,
                Model.getI().userId,
                getContext() != null?SharedPref.getString(getContext(), "Country", ""):"",
                0,
                _page,
                (int)mFirebaseRemoteConfig.getLong("reward_paging_limit"),
                max_timestamp,
                Model.getI().getProvider(),
                getString(R.string.app_version));

        call.enqueue(new Callback<VideoResponse>() {
            // Connection failures are recognised by text, since Throwable.toString starts with the
            // exception's class name.
            private final CharSequence CONNECTEXCEPTION = "java.net.ConnectException";
            @Override
            public void onResponse(Call<VideoResponse> call, Response<VideoResponse> response) {
                // The reply can arrive after the fragment has left its activity.
                if (getActivity() == null)
                    return;
                getActivity().runOnUiThread(() -> CustomDialog.hideLoader());
                Log.i(TAG, "onResponse: " + response.raw().message());
                // A non-successful HTTP status only hides the loader; no error text is shown and
                // no broadcast is sent.
                if (response.isSuccessful()) {
                    // The body is assumed non-null here; a success flag of 1 means the list is
                    // usable.
                    if (response.body().getSuccess() == 1) {
                        List<Video> list = response.body().getVideos();
                        // Each item is kept only if its own type's action is still open: a like
                        // item whose video id is not in likedVideos, or a follow item whose author
                        // is not in followUsers. Items of any other type are dropped.
                        for(int i=0;i<list.size();i++)
                        {
                            if(list.get(i).getReward_type()==GetCoinsAdapter.REWARD_LIKE && !Model.getI().likedVideos.contains(list.get(i).getVideo_id()))
                                videos.add(list.get(i));
                            if(list.get(i).getReward_type()==GetCoinsAdapter.REWARD_FOLLOW && !Model.getI().followUsers.contains(list.get(i).getAuthor_username()))
                                videos.add(list.get(i));

                        }
                        // The adapter is refreshed and its loading state cleared before the
                        // load-more broadcast is closed.
                        adapter.notifyDataSetChanged();
                        adapter.setLoaded();
                        // Only later pages send the isLoading=false broadcast that pairs with the
                        // one sent by onLoadMore.
                        if (_page != 1) {
                            Intent intent = new Intent("load_more");
                            intent.putExtra("isLoading", false);
                            LocalBroadcastManager.getInstance(getContext()).sendBroadcast(intent);
                        }
                        Log.i(TAG, "onResponse: " + videos.size());
                    } else {
                        Log.e(TAG, "onResponse: " + "no success");

                        if (_page != 1) {
                            Intent intent = new Intent("load_more");
                            intent.putExtra("isLoading", false);
                            LocalBroadcastManager.getInstance(getContext()).sendBroadcast(intent);
                        } else {
                            // On page 1 the "no videos" text appears only when nothing at all is
                            // loaded; if older items remain, the error text is hidden.
                            if (videos.size() == 0) {
                                getActivity().runOnUiThread(() -> {
                                    tvError.setVisibility(View.VISIBLE);
                                    tvError.setText(R.string.no_video_yet);
                                });
                            } else {
                                getActivity().runOnUiThread(() -> tvError.setVisibility(View.GONE));
                            }


                        }
                    }
                }

            }

            @Override
            public void onFailure(Call<VideoResponse> call, Throwable t) {
                if (getActivity() == null)
                    return;
                getActivity().runOnUiThread(() -> CustomDialog.hideLoader());
                // On page 1 only a connection failure shows the error view, and other failures are
                // just logged; later pages only close the load-more broadcast.
                if (_page == 1) {
                    if(t.toString().contains(CONNECTEXCEPTION))
                    {
                        getActivity().runOnUiThread(() -> tvError.setVisibility(View.VISIBLE));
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


    /**
     * Asks the user to rate the app, using the given text or, when it is empty, the default
     * string; message must not be null, since equals is called on it.
     */
    public void showRateAppDialog(String message) {
        String dialogMessage;
        MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(getContext(), R.style.ThemeOverlay_MaterialComponents_MaterialAlertDialog_Background);
        builder.setTitle(R.string.rate_app);

        if(message.equals(""))
        {
            dialogMessage = getString(R.string.rating_dialog_text);
        }
        else{
            dialogMessage=message;
        }
        builder.setMessage(dialogMessage);
        // Not cancelable, so only the rate or skip button can close it.
        builder.setCancelable(false);
        builder.setPositiveButton(R.string.rate_app, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                // The flag is set before the store is opened, so onResume stops offering the
                // dialog even if no app can handle the link.
                SharedPref.setBoolean(getContext(), "AppRated", true);

                // The store's own URI scheme is tried first; without an app for it, the same page
                // opens as a web URL.
                Uri uri = Uri.parse("market://details?id=" + getContext().getPackageName());
                Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
                try {
                    startActivity(goToMarket);
                } catch (ActivityNotFoundException e) {
                    startActivity(new Intent(Intent.ACTION_VIEW,
                            Uri.parse("http://play.google.com/store/apps/details?id=" + getContext().getPackageName())));
                }


            }
        });
        builder.setNegativeButton(R.string.btnSkip, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.show();

    }
    @Override
    public void onResume() {
        super.onResume();
        txtCoins.setText(""+((BaseActivity)getActivity()).getCtr());
        int last_item_pos=0;
        try {
            // The click counts only if that item is still the first visible one; for example, a
            // click at position 4 followed by a resume showing position 4.
            last_item_pos = layoutManager.findFirstVisibleItemPosition();
            if(lastClickedPostion==last_item_pos) {
                try {
                    Video video = videos.get(lastClickedPostion);
                    // The click is checked once; a later resume without a new click checks nothing.
                    lastClickedPostion = Integer.MIN_VALUE;
                    // These start asynchronous checks; the rating logic below runs right away
                    // without waiting for their result.
                    if (video.getReward_type() == GetCoinsAdapter.REWARD_FOLLOW) {
                        countUserFollow(last_item_pos);
                    } else if (video.getReward_type() == GetCoinsAdapter.REWARD_LIKE) {
                        countVideoLike(video.getAuthor_username(), video.getSource_video_id(), last_item_pos);
                    }


                    // The rating dialog is considered only when the update-message switch is off
                    // or the remote app version is not newer than this build's; the local version
                    // string must parse as a long.
                    if (mFirebaseRemoteConfig.getLong("show_app_update_message_dialog") <= 0 || mFirebaseRemoteConfig.getLong("app_version") <= Long.parseLong(getString(R.string.app_version))) {
                        String rate_app_message = mFirebaseRemoteConfig.getString("rate_app_dialog_message");
                        // A missing login count defaults to 1, so a remote threshold of 1 is met
                        // from the first login.
                        long loginCount = SharedPref.getLong(getContext(), "LoginCount", 1);
                        // All must hold: not yet rated, login count at or above a positive
                        // threshold, and either a frequency of 0 or (position + 1) divisible by
                        // it; with a frequency of 3, positions 2, 5 and 8 qualify.
                        if (!SharedPref.getBoolean(getContext(), "AppRated", false)
                                && loginCount >= mFirebaseRemoteConfig.getLong("show_rate_app_dialog_when_get_coins")
                                && mFirebaseRemoteConfig.getLong("show_rate_app_dialog_when_get_coins") > 0 &&
                                (mFirebaseRemoteConfig.getLong("show_rate_app_frequency") == 0 || (last_item_pos + 1) % mFirebaseRemoteConfig.getLong("show_rate_app_frequency") == 0)) {
                            getActivity().runOnUiThread(() -> showRateAppDialog(rate_app_message));
                        }
                    }
                }
                catch(Exception ex){ex.printStackTrace();}
            }
        }
        catch(Exception ex){ex.printStackTrace();}
    }
    /**
     * Reports a watched video and adds the coins the server returns to the activity's counter,
     * then marks the id as watched; errors such as a null body are caught and only printed.
     */
    private void countVideoView(final String vId)
    {

        PostsPlaceHolderApi postsPlaceHolderApi = ApiClient.getClient(mFirebaseRemoteConfig.getString("tikplus_api_baseurl")).create(PostsPlaceHolderApi.class);
        Call<Integer> call = postsPlaceHolderApi.countVideoView(vId,Model.getI().userId,Model.getI().userNm);
        call.enqueue(new Callback<Integer>() {
            @Override
            public void onResponse(Call<Integer> call, Response<Integer> response) {
                if (response.isSuccessful()) {
                    try{
                    int val=response.body();
                    ((BaseActivity)getActivity()).incCtr(val);
                    getActivity().runOnUiThread(() ->txtCoins.setText(""+((BaseActivity)getActivity()).getCtr()));
                    Model.getI().watchedVideos.add(vId);
                    }
                    catch(Exception ex){ex.printStackTrace();}
                }
            }

            @Override
            public void onFailure(Call<Integer> call, Throwable t) {

            }
        });

    }
    /**
     * Logs a click on the log host; replies and failures are both ignored.
     */
    private void countVideoClick(String vId)
    {
        PostsPlaceHolderApi postsPlaceHolderApi = ApiClient.getClient(mFirebaseRemoteConfig.getString("tikplus_log_baseurl")).create(PostsPlaceHolderApi.class);
        Call<Integer> call = postsPlaceHolderApi.countVideoClick(vId,Model.getI().userId,Model.getI().userNm,Model.getI().getProvider(),getString(R.string.app_version));
        call.enqueue(new Callback<Integer>() {
            @Override
            public void onResponse(Call<Integer> call, Response<Integer> response) {
            }

            @Override
            public void onFailure(Call<Integer> call, Throwable t) {

            }

        });

    }
    /**
     * Logs that an item was bound on screen; replies and failures are both ignored.
     */
    private void countVideoThumbView(String vId)
    {

        PostsPlaceHolderApi postsPlaceHolderApi = ApiClient.getClient(mFirebaseRemoteConfig.getString("tikplus_log_baseurl")).create(PostsPlaceHolderApi.class);
        Call<Integer> call = postsPlaceHolderApi.countVideoThumbView(vId,Model.getI().userId,Model.getI().userNm,Model.getI().getProvider(),getString(R.string.app_version));
        call.enqueue(new Callback<Integer>() {
            @Override
            public void onResponse(Call<Integer> call, Response<Integer> response) {
            }

            @Override
            public void onFailure(Call<Integer> call, Throwable t) {

            }

        });

    }

    /**
     * Takes pending entries of one type from Model's rewards map and decides which of them the
     * newly fetched count given_val confirms. Like entries must also match the author, while
     * follow entries match any author. Each entry that passes the type and author filter is
     * removed from the map whether or not it is returned, so a pending action is checked once
     * only.
     */
    private ArrayList<RewardItem> getValidRewards(int type,long given_val,String author_username,long current_timestamp)
    {
        ArrayList<RewardItem> validReward=new ArrayList<RewardItem>();
        // Expiry window in seconds from remote config, compared in milliseconds against the
        // entry's stored timestamp.
        long valid_seconds_for_actions=mFirebaseRemoteConfig.getLong("reward_video_action_expiration_time");
        int count=0;
        // minimum starts at the new count and drops to the lowest confirmed baseline; max_coins is
        // the level at or above which counts are not compared exactly.
        long minimum=given_val;
        long max_coins=10000;
        HashSet<String> del_ids=new HashSet<>();
        for (Map.Entry<String, RewardItem> entry : Model.getI().rewards.entrySet()) {
            if(entry.getValue().type!= type) continue;
            String key=entry.getKey();
            RewardItem item=entry.getValue();
            if(!((type==GetCoinsAdapter.REWARD_LIKE && Objects.equals(author_username, item.author_username)) || type==GetCoinsAdapter.REWARD_FOLLOW)) { continue; }
            long expired_after_millis = TimeUnit.SECONDS.toMillis(valid_seconds_for_actions);
            // Expired entries are dropped: with a 60-second window, an entry stored at t=1000 ms
            // is expired at t=61001 ms.
            if(current_timestamp>item.timestamp+expired_after_millis) { del_ids.add(key); continue;}
            // A baseline above the new count means the count fell, so nothing is confirmed.
            if(item.count>given_val) { del_ids.add(key); continue;}
            // When both numbers are below 10000 and equal, the count did not rise and the entry is
            // dropped; at or above 10000, an equal count is still accepted below.
            if(item.count>=given_val && given_val<max_coins && item.count<max_coins) { if(item.count>=given_val)del_ids.add(key);continue;}
            // Reaching here means the count rose, or both sit at or above 10000; for example a
            // baseline of 50 with a new count of 52 is accepted and minimum becomes 50.
            del_ids.add(key);
            validReward.add(item);
            count++;
            if(minimum>item.count)minimum=item.count;
        }
        // Removal happens after the loop so that the map is not changed while its entries are
        // being iterated.
        for(String k:del_ids){
            if(Model.getI().rewards.containsKey(k)) Model.getI().rewards.remove(k);
        }
        // one reward at a time unless both counts are below the threshold
        long maxRewards=1;
        // With both numbers below 10000, the number of rewards is the rise in the count: 52 - 50
        // gives 2. Otherwise only one is allowed.
        if(given_val<max_coins && minimum<max_coins){
            maxRewards= given_val-minimum;
        }
        // Never more than were actually confirmed, and 0 when none were.
        maxRewards=Math.min(maxRewards,count);
        // Surplus entries are dropped from the front of the list, keeping the most recently added
        // ones.
        while(validReward.size()>maxRewards){
            validReward.remove(0);
        }
        return validReward;
    }
    /**
     * Fetches the video's current like count as an HTML page from the provider's host. The text is
     * cut down by the remote key path and read with valueFromKey; any failure, or the 100000
     * default, turns to the JSON endpoint on the separate API host.
     */
    private void countVideoLike(String author_username, String source_video_id, int last_item_pos){
        String provider=Model.getI().getProvider();
        String baseUrl=mFirebaseRemoteConfig.getString(provider+"_baseurl");
        String share_url= mFirebaseRemoteConfig.getString(provider+"_api_share_video_url");
        // The remote URL template is filled with the author's name and the source video id, in
        // that order.
        share_url=String.format(share_url,author_username,source_video_id);
        String api_header_str=mFirebaseRemoteConfig.getString(provider+"_share_video_header");
        String app_ver=getString(R.string.app_version);
        // Taken before the request and later used as "now" when pending entries are checked for
        // expiry.
        long timestamp=System.currentTimeMillis();
        Map<String,String> header;
        Type type = new TypeToken<HashMap<String, String>>() {}.getType();
        // The remote header setting is a JSON object of header names to values, parsed here into a
        // map for the request.
        header = new Gson().fromJson(api_header_str, type);
        String authorUrl=Model.getI().oembed==null?"":Model.getI().oembed.author_url;
        Call<String> call = HtmlClient.getClient(baseUrl).create(TikTokApiInterface.class).getVideoData(share_url,header, "server",authorUrl,getString(R.string.app_version));
        getActivity().runOnUiThread(() -> CustomDialog.showLoader(getActivity()));
        call.enqueue(new Callback<String>() {
            @Override
            public void onFailure(Call<String> call, Throwable t) {
                if (getActivity() == null)
                    return;
                getActivity().runOnUiThread(() -> CustomDialog.hideLoader());
                Log.i(TAG, "onFailure: " + t.getMessage());
                String api_baseurl=mFirebaseRemoteConfig.getString("tikplus_api_baseurl");
                String share_video_header=mFirebaseRemoteConfig.getString("tikplus_share_video_header");
                String video_heart_count_key=mFirebaseRemoteConfig.getString("tiktok_videostat_key_heartCount");
                // When the fallback host equals the primary one, no second request is made, so no
                // reward check or moveNext follows.
                if(!api_baseurl.equals(baseUrl)) {
                    countVideoLikeSecondTry(api_baseurl,author_username,source_video_id,share_video_header,video_heart_count_key,last_item_pos,app_ver);
                }
            }
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                if (getActivity() == null)
                    return;
                getActivity().runOnUiThread(() -> CustomDialog.hideLoader());
                Log.i(TAG, "onResponse: load user stats :" + response.raw().message());
                if(response.isSuccessful()&& response.body()!=null){
                    try{
                        String json = response.body().toString();
                        // Each comma-separated marker cuts away everything up to its first
                        // occurrence; with the path "a,b", the text after the first "b" that
                        // follows the first "a" is kept. A missing marker throws and leads to the
                        // catch below.
                        String[] heart_keys = mFirebaseRemoteConfig.getString("tiktok_videostat_key_path").split(",");
                        for(String k:heart_keys){
                            json = json.split(k.trim())[1];
                        }
                        String heart_count_key=mFirebaseRemoteConfig.getString("tiktok_videostat_key_heartCount");
                        long likeCount = valueFromKey(heart_count_key,json);
                        String api_baseurl=mFirebaseRemoteConfig.getString("tikplus_api_baseurl");
                        // 100000 is valueFromKey's default, read here as "count not found" rather
                        // than as a real count.
                        if(likeCount==100000){
                            String share_video_header=mFirebaseRemoteConfig.getString("tikplus_share_video_header");
                            if(!api_baseurl.equals(baseUrl)) {
                                countVideoLikeSecondTry(api_baseurl,author_username,source_video_id,share_video_header,heart_count_key,last_item_pos,app_ver);
                            }
                            return; // means try another api for getting video stat.
                        }
                        // The confirmed like is reported to the API host even though the count
                        // came from the primary page.
                        countVideoLike(api_baseurl, author_username, likeCount, timestamp,last_item_pos,app_ver);
                    }catch (Exception  e){
                        e.printStackTrace();
                        String api_baseurl=mFirebaseRemoteConfig.getString("tikplus_api_baseurl");
                        String share_video_header=mFirebaseRemoteConfig.getString("tikplus_share_video_header");
                        String video_heart_count_key=mFirebaseRemoteConfig.getString("tiktok_videostat_key_heartCount");
                        if(!api_baseurl.equals(baseUrl)) {
                            countVideoLikeSecondTry(api_baseurl,author_username,source_video_id,share_video_header,video_heart_count_key,last_item_pos,app_ver);
                        }
                    }
                }
                else{
                    Log.i(TAG, "onFailure: " + response.raw().handshake());
                    String api_baseurl=mFirebaseRemoteConfig.getString("tikplus_api_baseurl");
                    String share_video_header=mFirebaseRemoteConfig.getString("tikplus_share_video_header");
                    String video_heart_count_key=mFirebaseRemoteConfig.getString("tiktok_videostat_key_heartCount");
                    if(!api_baseurl.equals(baseUrl)) {
                        countVideoLikeSecondTry(api_baseurl,author_username,source_video_id,share_video_header,video_heart_count_key,last_item_pos,app_ver);
                    }

                }
            }
        });
    }
    /**
     * Reads the like count from the JSON endpoint. Every failure here passes 100000 on, which
     * getValidRewards treats as a count at or above 10000: any unexpired pending like for this
     * author with a baseline at or below 100000 is then accepted, one at a time.
     */
    private void countVideoLikeSecondTry(String api_baseurl, String author_username, String source_video_id,String api_str,String heartCountKey, int position, String app_ver){
        Type type = new TypeToken<HashMap<String, String>>() {}.getType();
        Map<String, String> header = new Gson().fromJson(api_str,type);
        long timestamp = System.currentTimeMillis();
        String authorUrl=Model.getI().oembed==null?"":Model.getI().oembed.author_url;
        Call<JsonObject> call = ApiClient.getClient(api_baseurl).create(TikTokApiInterface.class).getVideoStat(header,author_username,source_video_id,"server",authorUrl,app_ver);
        getActivity().runOnUiThread(() -> CustomDialog.showLoader(getActivity()));
        call.enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                if (getActivity() == null)
                    return;
                getActivity().runOnUiThread(() -> CustomDialog.hideLoader());
                Log.i(TAG, "onResponse: load user stats :" + response.raw().message());
                if(response.isSuccessful()&& response.body()!=null){
                    try{
                        // JsonObject.toString produces quoted keys; valueFromKey strips the quotes
                        // before matching.
                        String json = response.body().toString();
                        long likeCount = valueFromKey(heartCountKey,json);
                        countVideoLike(api_baseurl, author_username, likeCount, timestamp, position,app_ver);

                    }catch (Exception  e){
                        e.printStackTrace();
                        countVideoLike(api_baseurl, author_username, 100000, timestamp, position,app_ver);
                    }
                }
                else{
                    Log.i(TAG, "onFailure: " + response.raw().handshake());
                    countVideoLike(api_baseurl, author_username, 100000, timestamp, position,app_ver);
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                if (getActivity() == null)
                    return;
                getActivity().runOnUiThread(() -> CustomDialog.hideLoader());
                Log.i(TAG, "onFailure: " + t.getMessage());
                countVideoLike(api_baseurl, author_username, 100000, timestamp, position,app_ver);
            }

        });
    }
    /**
     * Matches the fetched like count against pending likes for this author and reports the first
     * match to the server; with no match it only advances the list.
     */
    private void countVideoLike(String api_baseurl, String author_username, long likeCount, long date_timestamp, int position, String app_ver){
        ArrayList<RewardItem> validReward=getValidRewards(GetCoinsAdapter.REWARD_LIKE,likeCount,author_username,date_timestamp);
        if (validReward.size() <= 0) {
            moveNext(position);
            return;
        }
        // Runs once, so only the first confirmed entry is reported even when getValidRewards
        // returned several.
        for(int i=0;i<1;i++){
            final String videoId=validReward.get(i).video_id;
            PostsPlaceHolderApi postsPlaceHolderApi = ApiClient.getClient(api_baseurl).create(PostsPlaceHolderApi.class);
            // Sends the pending entry's video id, the user's identity, the provider, the app
            // version and the banned flag.
            Call<Integer> call = postsPlaceHolderApi.countVideoLike(videoId,Model.getI().userId,Model.getI().userNm,Model.getI().getProvider(),app_ver,Model.getI().banned);
            getActivity().runOnUiThread(() -> CustomDialog.showLoader(getActivity()));
            call.enqueue(new Callback<Integer>() {
                @Override
                public void onResponse(Call<Integer> call, Response<Integer> response) {
                    if (getActivity() == null)
                        return;
                    getActivity().runOnUiThread(() -> CustomDialog.hideLoader());
                    if (response.isSuccessful()) {
                        try{
                            // Marking the video as liked keeps later feed pages from showing it
                            // again; the coins added are the value the server returns.
                            Model.getI().likedVideos.add(videoId);
                            int val=response.body();
                            ((BaseActivity)getActivity()).incCtr(val);
                            getActivity().runOnUiThread(() -> showRewardDialog(val));
                        }
                        catch(Exception ex){ex.printStackTrace();}
                    }
                    moveNext(position); //regardless success or fail
                }

                @Override
                public void onFailure(Call<Integer> call, Throwable t) {
                    if (getActivity() == null)
                        return;
                    getActivity().runOnUiThread(() -> CustomDialog.hideLoader());
                    moveNext(position);
                }

                // Refreshes the coin label and shows a non-cancelable thank-you dialog with the
                // awarded amount; the OK button has no action of its own beyond closing it.
                void showRewardDialog(int val)
                {
                    txtCoins.setText(""+((BaseActivity)getActivity()).getCtr());
                    MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(getContext()
                            ,R.style.ThemeOverlay_MaterialComponents_MaterialAlertDialog_Background);
                    builder.setTitle(R.string.thank_you);
                    String message = String.format(getString(R.string.coins_reward_success_message), ""+val);
                    builder.setMessage(message);
                    builder.setCancelable(false);
                    builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                        }
                    });
                    builder.show();
                }
            });
        }

    }
    /**
     * Fallback for the click-time like baseline, read from the JSON endpoint. On any failure the
     * baseline stored is 100000; in each case the video opens only if no entry with this key is
     * pending.
     */
    private void loadTiktokVideoSecondTry(String api_baseurl, String username, String key, Video videoItem, String like_count_key, int reward_type, long timestamp,String api_header_str, String app_ver) {

        Type type = new TypeToken<HashMap<String, String>>() {}.getType();
        Map<String, String> header = new Gson().fromJson(api_header_str,type);
        String authorUrl=Model.getI().oembed==null?"":Model.getI().oembed.author_url;
        Call<JsonObject> call = ApiClient.getClient(api_baseurl).create(TikTokApiInterface.class).getVideoStat(header,username,videoItem.getSource_video_id(),"server",authorUrl,app_ver);
        getActivity().runOnUiThread(() -> CustomDialog.showLoader(getActivity()));
        call.enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                if (getActivity() == null)
                    return;
                getActivity().runOnUiThread(() -> CustomDialog.hideLoader());
                Log.i(TAG, "onResponse: load video stats :" + response.raw().message());
                if(response.isSuccessful()&& response.body()!=null){
                    try{
                        String json = response.body().toString();
                        long likeCount = valueFromKey(like_count_key,json);
                        // The pending entry stores the feed's video id, the author, the type, the
                        // baseline count and the click time.
                        RewardItem rewardItem = new RewardItem(videoItem.getVideo_id(), videoItem.getAuthor_username(), reward_type, likeCount, timestamp);
                        // An entry already pending under this key is kept as it is, and the video
                        // is not opened again.
                        if(!Model.getI().rewards.containsKey(key)) {
                            Model.getI().rewards.put(key,rewardItem);
                            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(videoItem.getVideo_url()));
                            startActivity(intent);
                        }
                    }catch (Exception  e){
                        e.printStackTrace();
                        RewardItem rewardItem = new RewardItem(videoItem.getVideo_id(), videoItem.getAuthor_username(), reward_type, 100000, timestamp);
                        if(!Model.getI().rewards.containsKey(key)) {
                            Model.getI().rewards.put(key,rewardItem);
                            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(videoItem.getVideo_url()));
                            startActivity(intent);
                        }
                    }
                }
                else{
                    Log.i(TAG, "onFailure: " + response.raw().handshake());
                    RewardItem rewardItem = new RewardItem(videoItem.getVideo_id(), videoItem.getAuthor_username(), reward_type, 100000, timestamp);
                    if(!Model.getI().rewards.containsKey(key)) {
                        Model.getI().rewards.put(key,rewardItem);
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(videoItem.getVideo_url()));
                        startActivity(intent);
                    }
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                if (getActivity() == null)
                    return;
                getActivity().runOnUiThread(() -> CustomDialog.hideLoader());
                Log.i(TAG, "onFailure: " + t.getMessage());
                RewardItem rewardItem = new RewardItem(videoItem.getVideo_id(), videoItem.getAuthor_username(), reward_type, 100000, timestamp);
                if(!Model.getI().rewards.containsKey(key)) {
                    Model.getI().rewards.put(key,rewardItem);
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(videoItem.getVideo_url()));
                    startActivity(intent);
                }
            }

        });

    }
    /**
     * Starts the follow check after the user returns: reads the signed-in user's current following
     * count, from an HTML page first and from the JSON endpoint on the data host as fallback. The
     * primary host here comes from the provider's "_api_baseurl" key, whereas loadTiktokUser reads
     * "_baseurl".
     */
    private void countUserFollow(int position){
        String provider=Model.getI().getProvider();
        long timestamp = System.currentTimeMillis();
        String baseUrl = mFirebaseRemoteConfig.getString(provider+"_api_baseurl");
        String api_header_str=mFirebaseRemoteConfig.getString(provider+"_get_user_header");
        String app_ver=getString(R.string.app_version);
        String userstat_key_followingCount =mFirebaseRemoteConfig.getString("tiktok_userstat_key_followingCount");
        String videoId=Model.getI().video_id;
        // With a stored video id, the second URL template takes the user's name and that id, and a
        // matching key path is used; otherwise the plain user-page template takes only the name.
        String user_url= videoId!=null && !videoId.isEmpty()?
                String.format(mFirebaseRemoteConfig.getString(provider+"_api_get_user2_url"),Model.getI().userNm,videoId):
                String.format(mFirebaseRemoteConfig.getString(provider+"_get_user_url"),Model.getI().userNm);
        String tiktok_userstat_key_path = (videoId!=null && !videoId.isEmpty())?
                mFirebaseRemoteConfig.getString("tiktok_api_userstat_key_path"):
                mFirebaseRemoteConfig.getString("tiktok_userstat_key_path");
        Map<String,String> header;
        Type type = new TypeToken<HashMap<String, String>>() {}.getType();
        header = new Gson().fromJson(api_header_str, type);

        Call<String> call = HtmlClient.getClient(baseUrl).create(TikTokApiInterface.class).getUserData(user_url,header, true,Model.getI().oembed==null?"":Model.getI().oembed.author_url,getString(R.string.app_version));

        getActivity().runOnUiThread(() -> CustomDialog.showLoader(getActivity()));
        call.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                if (getActivity() == null)
                    return;
                getActivity().runOnUiThread(() -> CustomDialog.hideLoader());
                Log.i(TAG, "onResponse: load user stats :" + response.raw().message());

                if(response.isSuccessful()&& response.body()!=null){
                    try{
                        String json = response.body().toString();
                        String[] keys = tiktok_userstat_key_path.split(",");
                        for(String k:keys){
                            json = json.split(k.trim())[1];
                        }
                        String follwingCountKey=mFirebaseRemoteConfig.getString("tiktok_userstat_key_followingCount");
                        long count = valueFromKey(follwingCountKey,json);
                        // The 100000 default means the count was not found; the JSON endpoint is
                        // tried instead, but only when its host differs.
                        if(count==100000){
                            String share_user_header;
                            share_user_header = mFirebaseRemoteConfig.getString("tikplus_share_user_header");
                            if(!tikplus_data_baseUrl.equals(baseUrl)) {
                                countUserFollowSecondTry(tikplus_data_baseUrl,follwingCountKey, timestamp, share_user_header, position, app_ver);
                            }
                            return;
                        }
                        // The follow is reported to the data host even when the count came from
                        // the primary page.
                        countUserFollow(tikplus_data_baseUrl, count, timestamp, position, app_ver);

                    }catch (Exception  e){
                        e.printStackTrace();

                        String share_user_header = mFirebaseRemoteConfig.getString("tikplus_share_user_header");
                        if(!tikplus_data_baseUrl.equals(baseUrl)) {
                            countUserFollowSecondTry(tikplus_data_baseUrl,userstat_key_followingCount, timestamp, share_user_header, position, app_ver);
                        }
                    }
                }
                else{
                    Log.i(TAG, "onFailure: " + response.raw().handshake());
                    String share_user_header = mFirebaseRemoteConfig.getString("tikplus_share_user_header");
                    if(!tikplus_data_baseUrl.equals(baseUrl)) {
                        countUserFollowSecondTry(tikplus_data_baseUrl,userstat_key_followingCount, timestamp, share_user_header, position, app_ver);
                    }
                }
            }
            @Override
            public void onFailure(Call<String> call, Throwable t) {
                if (getActivity() == null)
                    return;
                getActivity().runOnUiThread(() -> CustomDialog.hideLoader());
                Log.i(TAG, "onFailure: " + t.getMessage());
                String share_user_header = mFirebaseRemoteConfig.getString("tikplus_share_user_header");
               if(!tikplus_data_baseUrl.equals(baseUrl)) {
                    countUserFollowSecondTry(tikplus_data_baseUrl,userstat_key_followingCount, timestamp, share_user_header, position, app_ver);
                }
            }


        });
    }
    /**
     * Reads the user's following count from the JSON endpoint; any failure passes 100000 on, which
     * confirms pending follows whose baseline is at or below 100000, one at a time.
     */
    private void countUserFollowSecondTry(String api_baseurl, String follow_count_key, long timestamp, String api_str, int position, String app_ver){

        Type type = new TypeToken<HashMap<String, String>>() {}.getType();
        Map<String, String> header = new Gson().fromJson(api_str,type);
        String authorUrl=Model.getI().oembed==null?"":Model.getI().oembed.author_url;
        Call<JsonObject> call = ApiClient.getClient(api_baseurl).create(TikTokApiInterface.class).getUser(header,Model.getI().userNm,authorUrl,Model.getI().video_id,app_ver);
        getActivity().runOnUiThread(() -> CustomDialog.showLoader(getActivity()));
        call.enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                if (getActivity() == null)
                    return;
                getActivity().runOnUiThread(() -> CustomDialog.hideLoader());
                Log.i(TAG, "onResponse: load user stats :" + response.raw().message());
                if(response.isSuccessful()&& response.body()!=null){
                    try{
                        String json = response.body().toString();
                        long userFollowCount = valueFromKey(follow_count_key,json);
                        countUserFollow(api_baseurl, userFollowCount, timestamp, position, app_ver);

                    }catch (Exception  e){
                        e.printStackTrace();

                        countUserFollow(api_baseurl, 100000, timestamp, position, app_ver);
                    }
                }
                else{
                    Log.i(TAG, "onFailure: " + response.raw().handshake());
                    countUserFollow(api_baseurl, 100000, timestamp, position, app_ver);

                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                if (getActivity() == null)
                    return;
                getActivity().runOnUiThread(() -> CustomDialog.hideLoader());
                Log.i(TAG, "onFailure: " + t.getMessage());
                countUserFollow(api_baseurl, 100000, timestamp, position, app_ver);

            }

        });
    }

    /**
     * Matches the fetched following count against every pending follow, since the author is null
     * here, and reports the first match; with no match it only advances the list.
     */
    private void countUserFollow(String api_baseurl, long follCount, long date_timestamp, int position, String app_ver){
        ArrayList<RewardItem> validReward=getValidRewards(GetCoinsAdapter.REWARD_FOLLOW,follCount,null,date_timestamp);
        if (validReward.size() <= 0) {
            moveNext(position);
            return;
        }
        for(int i=0;i<1;i++){
            final RewardItem rewardItem=validReward.get(i);
            // Copied to a final local so the callback can add the author to followUsers, which
            // keeps that author out of later feed pages.
            final String userNm=rewardItem.author_username;
            PostsPlaceHolderApi postsPlaceHolderApi = ApiClient.getClient(api_baseurl).create(PostsPlaceHolderApi.class);
            // Sends the pending entry's video id and author together with the user's identity, the
            // provider, the app version and the banned flag.
            Call<Integer> call = postsPlaceHolderApi.countUserFollow(rewardItem.video_id,Model.getI().userId,Model.getI().userNm,rewardItem.author_username,Model.getI().getProvider(),app_ver,Model.getI().banned);
            getActivity().runOnUiThread(() -> CustomDialog.showLoader(getActivity()));
            call.enqueue(new Callback<Integer>() {
                @Override
                public void onResponse(Call<Integer> call, Response<Integer> response) {
                    if (getActivity() == null)
                        return;
                    getActivity().runOnUiThread(() -> CustomDialog.hideLoader());
                    if (response.isSuccessful()) {
                        try{
                            Model.getI().followUsers.add(userNm);
                            int val=response.body();
                            ((BaseActivity)getActivity()).incCtr(val);
                            getActivity().runOnUiThread(() -> showRewardDialog(val));
                        }
                        catch(Exception ex){ex.printStackTrace();}
                    }
                    moveNext(position); //regardless success or fail
                }

                @Override
                public void onFailure(Call<Integer> call, Throwable t) {
                    if (getActivity() == null)
                        return;
                    getActivity().runOnUiThread(() -> CustomDialog.hideLoader());
                    moveNext(position);
                }

                // Same thank-you dialog as for likes: it refreshes the coin label and shows the
                // awarded amount.
                void showRewardDialog(int val)
                {
                    txtCoins.setText(""+((BaseActivity)getActivity()).getCtr());
                    MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(getContext()
                            ,R.style.ThemeOverlay_MaterialComponents_MaterialAlertDialog_Background);
                    builder.setTitle(R.string.thank_you);
                    String message = String.format(getString(R.string.coins_reward_success_message), ""+val);
                    builder.setMessage(message);
                    builder.setCancelable(false);
                    builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                        }
                    });
                    builder.show();
                }
            });
        }

    }

    /**
     * Fallback for the click-time follow baseline, read from the JSON endpoint; username is the
     * signed-in user's name passed from the click handler. On failure the baseline stored is
     * 100000, and the author's profile opens only if no entry with this key is pending.
     */
    private void loadTiktokUserSecondTry(String api_baseurl, String username, String key, Video videoItem, String follwingCountKey, int reward_type, long timestamp,String api_str,String app_ver){

        Type type = new TypeToken<HashMap<String, String>>() {}.getType();
        Map<String, String> header = new Gson().fromJson(api_str,type);
        String authorUrl=Model.getI().oembed==null?"":Model.getI().oembed.author_url;
        Call<JsonObject> call = ApiClient.getClient(api_baseurl).create(TikTokApiInterface.class).getUser(header,username,authorUrl,Model.getI().video_id,app_ver);
        getActivity().runOnUiThread(() -> CustomDialog.showLoader(getActivity()));
        call.enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                if (getActivity() == null)
                    return;
                Log.i(TAG, "onResponse: load user stats :" + response.raw().message());
                getActivity().runOnUiThread(() -> CustomDialog.hideLoader());
                if(response.isSuccessful()&& response.body()!=null){
                    try{
                        String json = response.body().toString();
                        long follCount = valueFromKey(follwingCountKey,json);
                        RewardItem rewardItem = new RewardItem(videoItem.getVideo_id(), videoItem.getAuthor_username(), reward_type, follCount, timestamp);
                        if(!Model.getI().rewards.containsKey(key)) {
                            Model.getI().rewards.put(key,rewardItem);
                            // The author's profile is opened in whatever app handles its URL,
                            // where the user can follow; onResume then checks the result.
                            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(videoItem.getAuthor_url()));
                            startActivity(intent);
                        }

                    }catch (Exception  e){
                        e.printStackTrace();
                        RewardItem rewardItem = new RewardItem(videoItem.getVideo_id(), videoItem.getAuthor_username(), reward_type, 100000, timestamp);
                        if(!Model.getI().rewards.containsKey(key)) {
                            Model.getI().rewards.put(key,rewardItem);
                            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(videoItem.getAuthor_url()));
                            startActivity(intent);
                        }
                    }
                }
                else{
                    Log.i(TAG, "onFailure: " + response.raw().handshake());
                    RewardItem rewardItem = new RewardItem(videoItem.getVideo_id(), videoItem.getAuthor_username(), reward_type, 100000, timestamp);
                    if(!Model.getI().rewards.containsKey(key)) {
                        Model.getI().rewards.put(key,rewardItem);
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(videoItem.getAuthor_url()));
                        startActivity(intent);
                    }
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                if (getActivity() == null)
                    return;
                getActivity().runOnUiThread(() -> CustomDialog.hideLoader());
                Log.i(TAG, "onFailure: " + t.getMessage());
                RewardItem rewardItem = new RewardItem(videoItem.getVideo_id(), videoItem.getAuthor_username(), reward_type, 100000, timestamp);
                if(!Model.getI().rewards.containsKey(key)) {
                    Model.getI().rewards.put(key,rewardItem);
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(videoItem.getAuthor_url()));
                    startActivity(intent);
                }
            }

        });

    }
    /**
     * Records the like baseline when a like item is clicked: it fetches the video's current like
     * count, stores it as a pending entry under key, and opens the video. Failure or the 100000
     * default moves to loadTiktokVideoSecondTry on the data host when that host differs.
     */
    private void loadTiktokVideo(String username, String key, Video videoItem, String heartCountKey, int reward_type, long timestamp){

        String provider=Model.getI().getProvider();
        String baseUrl=mFirebaseRemoteConfig.getString(provider+"_baseurl");
        String share_url= mFirebaseRemoteConfig.getString(provider+"_api_share_video_url");
        // Same template as the resume-time check, filled with the author's name and the source
        // video id.
        share_url=String.format(share_url,username,videoItem.getSource_video_id());
        String api_header_str=mFirebaseRemoteConfig.getString(provider+"_share_video_header");
        String app_ver=getString(R.string.app_version);
        Map<String,String> header;
        Type type = new TypeToken<HashMap<String, String>>() {}.getType();
        header = new Gson().fromJson(api_header_str, type);
        String authorUrl=Model.getI().oembed==null?"":Model.getI().oembed.author_url;
        Call<String> call = HtmlClient.getClient(baseUrl).create(TikTokApiInterface.class).getVideoData(share_url,header, "server",authorUrl,getString(R.string.app_version));
        getActivity().runOnUiThread(() -> CustomDialog.showLoader(getActivity()));
        call.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                if (getActivity() == null)
                    return;
                getActivity().runOnUiThread(() -> CustomDialog.hideLoader());
                Log.i(TAG, "onResponse: load video stats :" + response.raw().message());

                if(response.isSuccessful()&& response.body()!=null){
                    try{
                        String json = response.body().toString();
                        String[] keys = mFirebaseRemoteConfig.getString("tiktok_videostat_key_path").split(",");
                        for(String k:keys){
                            json = json.split(k.trim())[1];
                        }
                        long likeCount = valueFromKey(heartCountKey,json);
                        // The 100000 default means the count was not found, so the JSON endpoint
                        // is tried instead of storing it.
                        if(likeCount==100000){
                            String share_video_header = mFirebaseRemoteConfig.getString("tikplus_share_video_header");
                            if(!tikplus_data_baseUrl.equals(baseUrl)) {
                                loadTiktokVideoSecondTry(tikplus_data_baseUrl,username, key,videoItem,heartCountKey, reward_type, timestamp, share_video_header, app_ver);
                            }
                            return;
                        }
                        RewardItem rewardItem = new RewardItem(videoItem.getVideo_id(), videoItem.getAuthor_username(), reward_type, likeCount, timestamp);
                        // If an entry with this key is already pending, nothing is stored and the
                        // video is not opened.
                        if(!Model.getI().rewards.containsKey(key)) {
                            Model.getI().rewards.put(key,rewardItem);
                            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(videoItem.getVideo_url()));
                            startActivity(intent);
                        }
                    }catch (Exception  e){
                        e.printStackTrace();
                        String share_video_header = mFirebaseRemoteConfig.getString("tikplus_share_video_header");
                        if(!tikplus_data_baseUrl.equals(baseUrl)) {
                            loadTiktokVideoSecondTry(tikplus_data_baseUrl,username, key,videoItem,heartCountKey, reward_type, timestamp, share_video_header, app_ver);
                        }
                    }
                }
                else{
                    Log.i(TAG, "onFailure: " + response.raw().handshake());
                    String share_video_header = mFirebaseRemoteConfig.getString("tikplus_share_video_header");
                    if(!tikplus_data_baseUrl.equals(baseUrl)) {
                        loadTiktokVideoSecondTry(tikplus_data_baseUrl,username, key,videoItem,heartCountKey, reward_type, timestamp, share_video_header, app_ver);
                    }
                }
            }
            @Override
            public void onFailure(Call<String> call, Throwable t) {
                if (getActivity() == null)
                    return;
                getActivity().runOnUiThread(() -> CustomDialog.hideLoader());
                Log.i(TAG, "onFailure: " + t.getMessage());
                String share_video_header = mFirebaseRemoteConfig.getString("tikplus_share_video_header");
                String app_ver = getString(R.string.app_version);
                if(!tikplus_data_baseUrl.equals(baseUrl)) {
                    loadTiktokVideoSecondTry(tikplus_data_baseUrl,username, key,videoItem,heartCountKey, reward_type, timestamp, share_video_header, app_ver);
                }
            }

        });
    }
    /**
     * Records the follow baseline when a follow item is clicked: it fetches the signed-in user's
     * own following count, stores it under the author's name as key, and opens the author's
     * profile. Failure or the 100000 default moves to loadTiktokUserSecondTry when the data host
     * differs.
     */
    private void loadTiktokUser(String username, String key, Video videoItem, String follwingCountKey, int reward_type, long timestamp){
        String provider=Model.getI().getProvider();
        String baseUrl = mFirebaseRemoteConfig.getString(provider+"_baseurl");
        String api_header_str=mFirebaseRemoteConfig.getString(provider+"_get_user_header");
        String app_ver=getString(R.string.app_version);
        Map<String,String> header;
        Type type = new TypeToken<HashMap<String, String>>() {}.getType();
        header = new Gson().fromJson(api_header_str, type);
        String videoId=Model.getI().video_id;
        // As in countUserFollow, a stored video id selects the second URL template and its key
        // path.
        String user_url= videoId!=null && !videoId.isEmpty()?
                String.format(mFirebaseRemoteConfig.getString(provider+"_api_get_user2_url"),Model.getI().userNm,videoId):
                String.format(mFirebaseRemoteConfig.getString(provider+"_get_user_url"),Model.getI().userNm);
        String tiktok_userstat_key_path = (videoId!=null && !videoId.isEmpty())?
                mFirebaseRemoteConfig.getString("tiktok_api_userstat_key_path"):
                mFirebaseRemoteConfig.getString("tiktok_userstat_key_path");
        Call<String> call = HtmlClient.getClient(baseUrl).create(TikTokApiInterface.class).getUserData(user_url,header, true,Model.getI().oembed==null?"":Model.getI().oembed.author_url,getString(R.string.app_version));
        getActivity().runOnUiThread(() -> CustomDialog.showLoader(getActivity()));
        call.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                if (getActivity() == null)
                    return;
                getActivity().runOnUiThread(() -> CustomDialog.hideLoader());
                Log.i(TAG, "onResponse: load user stats :" + response.raw().message());
                if(response.isSuccessful()&& response.body()!=null){
                    try{
                        String json = response.body().toString();
                        String[] keys = tiktok_userstat_key_path.split(",");
                        for(String k:keys){
                            json = json.split(k.trim())[1];
                        }
                        long follCount = valueFromKey(follwingCountKey,json);
                        // The default value is not stored as a baseline; the JSON endpoint is
                        // asked instead.
                        if(follCount==100000){
                            String share_user_header;
                            share_user_header = mFirebaseRemoteConfig.getString("tikplus_share_user_header");
                            if(!tikplus_data_baseUrl.equals(baseUrl)) {
                                loadTiktokUserSecondTry(tikplus_data_baseUrl,username, key,videoItem,follwingCountKey, reward_type, timestamp, share_user_header, app_ver);
                            }
                            return;
                        }
                        RewardItem rewardItem = new RewardItem(videoItem.getVideo_id(), videoItem.getAuthor_username(), reward_type, follCount, timestamp);
                        // Only a new key is stored; clicking an author whose follow is still
                        // pending opens nothing.
                        if(!Model.getI().rewards.containsKey(key)) {
                            Model.getI().rewards.put(key,rewardItem);
                            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(videoItem.getAuthor_url()));
                            startActivity(intent);
                        }

                    }catch (Exception  e){
                        e.printStackTrace();
                        String share_user_header = mFirebaseRemoteConfig.getString("tikplus_share_user_header");
                        if(!tikplus_data_baseUrl.equals(baseUrl)) {
                            loadTiktokUserSecondTry(tikplus_data_baseUrl,username, key,videoItem,follwingCountKey, reward_type, timestamp, share_user_header, app_ver);
                        }
                    }
                }
                else{
                    Log.i(TAG, "onFailure: " + response.raw().handshake());
                    String share_user_header = mFirebaseRemoteConfig.getString("tikplus_share_user_header");
                    if(!tikplus_data_baseUrl.equals(baseUrl)) {
                        loadTiktokUserSecondTry(tikplus_data_baseUrl,username, key,videoItem,follwingCountKey, reward_type, timestamp, share_user_header, app_ver);
                    }
                }
            }
            @Override
            public void onFailure(Call<String> call, Throwable t) {
                if (getActivity() == null)
                    return;
                getActivity().runOnUiThread(() -> CustomDialog.hideLoader());
                Log.i(TAG, "onFailure: " + t.getMessage());
                String share_user_header = mFirebaseRemoteConfig.getString("tikplus_share_user_header");
                String app_ver = getString(R.string.app_version);
                if(!tikplus_data_baseUrl.equals(baseUrl)) {
                    loadTiktokUserSecondTry(tikplus_data_baseUrl,username, key,videoItem,follwingCountKey, reward_type, timestamp, share_user_header,app_ver);
                }
            }


        });
    }
    /**
     * Advances past a handled item only if it is still the first visible one, so a stale callback
     * for an older position does nothing. With 10 items, position 3 scrolls to 4, while position 9
     * requests page 1 again with a bound of 0, and its results are appended to the list.
     */
    private void moveNext(int position)
    {
        if(position==layoutManager.findFirstVisibleItemPosition())
        {
            if(position<adapter.getItemCount()-1){
                layoutManager.scrollToPosition(position+1);
            }
            else{
                page=1;
                getVideoAPI(page,0);
            }
        }
    }
    /**
     * Reads the digits that follow key and a colon once quotes are removed; for example
     * {"count":42} becomes {count:42} and the key count gives 42. Callers treat the returned
     * 100000 as "not found" and fall back.
     */
    private long valueFromKey(String key, String json){

        json = json.replace("\"", "");
        // The key is used as a regular expression as-is, and only its first match is read.
        Pattern pattern = Pattern.compile("" + key + ":(\\d+)");
        Matcher matcher = pattern.matcher(json);
        long value = 100000; // default when the key is not found
        try {
            if (matcher.find()) {
                value=Long.parseLong(matcher.group(1));
            }

        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        return value;
    }
}
