package com.garteno.tikplus.model;

import android.content.Context;

import com.garteno.tikplus.model.video.VideoOembed;
import com.garteno.tikplus.system.SharedPref;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * The signed-in member's session, shared by every screen. The coin count and the user name are
 * also kept in SharedPref so they outlive the process.
 */
public class Model {

    private static Model instance;

    /**
     * The gift card chosen on the reward screen: "1", "2" or "3".
     */
    public static String cardimage;

    public String userNm;
    public String userId;
    public String video_id;
    public String video_url;
    public VideoOembed oembed;
    public String requestId;
    public String fcm_token;
    public long lastsubmitedtime;
    public long lastfollowcount;
    public long coincount;
    public long todaycoins;
    public long dailymaxcoins;
    public int banned;

    public Set<String> watchedVideos = new HashSet<>();
    public Set<String> likedVideos = new HashSet<>();
    public Set<String> followUsers = new HashSet<>();
    public Map<String, RewardItem> rewards = new HashMap<>();

    public static Model getI() {
        if (instance == null) {
            instance = new Model();
        }
        return instance;
    }

    /**
     * Members sign in with their account on this video platform only.
     */
    public String getProvider() {
        return "tiktok";
    }

    public String getUserNm(Context context) {
        return SharedPref.getString(context, SharedPref.Username, "");
    }

    public void init(UserLoginResponse response, Context context) {
        UserLoginResponse.User user = response.user;
        userNm = user.username;
        userId = user.user_id;
        video_id = user.video_id;
        banned = user.banned;
        dailymaxcoins = user.daily_max_coins;
        coincount = user.coins;
        setLastcoincount(user.coins, context);
        SharedPref.setString(context, SharedPref.Username, userNm);
    }

    /**
     * Drops the whole session; the stored user name and coin count stay.
     */
    public void reset() {
        instance = new Model();
    }

    public long getLastcoincount(Context context) {
        return SharedPref.getLong(context, SharedPref.CoinCtr, 0);
    }

    public void setLastcoincount(long coins, Context context) {
        SharedPref.setLong(context, SharedPref.CoinCtr, coins);
    }
}
