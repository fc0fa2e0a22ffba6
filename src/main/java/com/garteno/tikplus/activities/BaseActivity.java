/*
 * Gives the app's screens a common base. onCreate obtains the Firebase remote config instance,
 * saves the push token and fetches fresh config. onResume sends the user to UserActivity when no
 * user name is held or the saved login time has passed. Remote config supplies the endpoints and
 * tuning values that the other methods read, so they need onCreate to have run first. Account data
 * flows from checkUser to loadWallet: a profile page is fetched, a following count is parsed from
 * it, and the wallet reply stores the coin count and may warn that coins were taken back.
 */
package com.garteno.tikplus.activities;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.util.Patterns;
import android.widget.TextView;
import android.widget.Toast;

import com.google.firebase.iid.FirebaseInstanceId;
import com.garteno.tikplus.R;
import com.garteno.tikplus.StoreActivity;
import com.garteno.tikplus.UserActivity;
import com.garteno.tikplus.data.ApiClient;
import com.garteno.tikplus.data.HtmlClient;
import com.garteno.tikplus.data.MembersPlaceHolderApi;
import com.garteno.tikplus.data.TikTokApiInterface;
import com.garteno.tikplus.model.Model;
import com.garteno.tikplus.model.UserLoginResponse;
import com.garteno.tikplus.model.Wallet;
import com.garteno.tikplus.system.PushNotificationService;
import com.garteno.tikplus.system.SharedPref;

import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import com.google.gson.Gson;
import com.google.firebase.iid.InstanceIdResult;
import androidx.appcompat.app.AppCompatActivity;
import com.google.android.gms.tasks.OnCompleteListener;
import unnamed.kg;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.android.gms.tasks.OnSuccessListener;
import unnamed.ng;
import unnamed.og;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskExecutors;
import com.google.gson.reflect.TypeToken;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Callback;

public class BaseActivity extends AppCompatActivity implements og {
    /**
     * Null until onCreate assigns it, so methods that read config need onCreate to have run.
     */
    public FirebaseRemoteConfig mFirebaseRemoteConfig;
    /**
     * Set to this activity in onCreate; the token listener falls back to the application context
     * while it is still null.
     */
    public Context context;

    /**
     * Returns true when the mobile or Wi-Fi network is connected or connecting. con is used only
     * for the service lookup; the toast uses this activity.
     */
    public boolean isInternetOn(Context con) {
        //check internet connection
        ConnectivityManager connectivityManager = (ConnectivityManager) con
                .getSystemService(Context.CONNECTIVITY_SERVICE);

        NetworkInfo mobileInfo = null, wifiInfo = null;
        // A null result from getNetworkInfo throws only when its state is actually read, and the
        // catch below then scans every network instead.
        try {
            mobileInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
            wifiInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);

            if (mobileInfo.getState() == NetworkInfo.State.CONNECTED
                    || mobileInfo.getState() == NetworkInfo.State.CONNECTING
                    || wifiInfo.getState() == NetworkInfo.State.CONNECTING
                    || wifiInfo.getState() == NetworkInfo.State.CONNECTED) {

                return true;
            } else if (mobileInfo.getState() == NetworkInfo.State.DISCONNECTED
                    || wifiInfo.getState() == NetworkInfo.State.DISCONNECTED) {

                // Reached when neither network is up and at least one reports DISCONNECTED; other
                // state mixes fall through to the final return false with no toast.
                Toast.makeText(this, "Check your network connection.", Toast.LENGTH_LONG).show();
                return false;
            }
        } catch (Exception e) {
            // fall back to scanning all networks
            NetworkInfo[] info = connectivityManager.getAllNetworkInfo();
            int wifi = 0;
            int mobile = 0;
            // Only WIFI or MOBILE entries that report isConnected count; with none found the
            // result is false and no toast is shown.
            for (NetworkInfo netInfo : info) {
                if (netInfo.getTypeName().equalsIgnoreCase("WIFI")) {
                    if (netInfo.isConnected()) {
                        wifi = 1;
                    }
                }
                if (netInfo.getTypeName().equalsIgnoreCase("MOBILE")) {
                    if (netInfo.isConnected()) {
                        mobile = 1;
                    }
                }

            }
            if (wifi == 0 && mobile == 0) {

                return false;
            } else {
                return true;
            }
        }
        return false;
    }

    /**
     * Strips every double quote, then treats keyPath as a regex prefix followed by a colon and
     * digits, and returns the first match. For keyPath followingCount and the text
     * {"followingCount":42}, the stripped text is {followingCount:42}, which gives 42. No match,
     * or digits too long for a long, give -1.
     */
    private long valueFromKeyOrMinus(String keyPath, String html) {
        long value = -1;
        try {
            html = html.replace("\"", "");
            Pattern patt = Pattern.compile(keyPath + ":(\\d+)");
            Matcher m = patt.matcher(html);
            if (m.find()) {
                value = Long.parseLong(m.group(1));
            }
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        return value;
    }

    /**
     * Builds the profile request from remote config keys prefixed with the current provider name,
     * then hands loadWallet a following count, or -1 when any step fails.
     */
    public void checkUser(String user, final String user_id) {

        String provider = Model.getI().getProvider();

        String video_id = Model.getI().video_id;
        String base_url = mFirebaseRemoteConfig.getString(provider + "_baseurl");
        String get_user_url = mFirebaseRemoteConfig.getString(provider + "_get_user_url");
        // The config value is a format string, and user fills its placeholder.
        get_user_url = String.format(get_user_url, user);
        String headerStr = mFirebaseRemoteConfig.getString(provider + "_get_user_header");

        java.lang.reflect.Type type = new TypeToken<HashMap<String, String>>() {
        }.getType();
        // The header config value must be a JSON object of string pairs; Gson turns it into the
        // request headers.
        Map<String, String> headers = new Gson().fromJson(headerStr, type);

        TikTokApiInterface apiService = HtmlClient.getClient(base_url).create(TikTokApiInterface.class);
        // When oembed is absent, an empty author URL is sent.
        Call<String> call = apiService.getUserData(get_user_url, headers, true, Model.getI().oembed == null ? "" : Model.getI().oembed.author_url, getString(R.string.app_version));

        call.enqueue(new Callback<String>() {


            @Override
            public void onFailure(Call<String> call, Throwable t) {
                Log.i("user", "onFailure: " + t.getMessage());

                loadWallet(user, user_id, -1);
            }

            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                Log.i("user", "onResponse: " + "load user stats :" + response.raw().message());
                if (response.isSuccessful() && response.body() != null) {
                    try {
                        String html = response.body().toString();
                        String rootpath = mFirebaseRemoteConfig.getString("tiktok_userstat_key_path");
                        // Each comma-separated marker narrows the page to the text after the first
                        // occurrence of that marker. String.split reads markers as regexes, so a
                        // marker that does not occur leaves one part, part[1] throws, and the
                        // catch passes -1.
                        String paramspath[] = rootpath.split(",");
                        for (String item : paramspath) {
                            String part[] = html.split(item.trim());
                            html = part[1];
                        }

                        String keypath = mFirebaseRemoteConfig.getString("tiktok_userstat_key_followingCount");
                        long followingCount = valueFromKeyOrMinus(keypath, html);
                        loadWallet(user, user_id, followingCount);

                    } catch (Exception ex) {
                        ex.printStackTrace();
                        loadWallet(user, user_id, -1);
                    }
                } else {
                    Log.i("user", "onFailure: " + response.raw().handshake());

                    loadWallet(user, user_id, -1);
                }
            }


        });

    }


    /**
     * Logs in again with the stored user name and id; a blank name, a failed call or a reply
     * without a user all end in logout.
     */
    public void silent_login() {
        String user_name = Model.getI().getUserNm(this);
        String userId = Model.getI().userId;
        if (user_name == null || user_name.equals("")) {
            logout();
        } else {
            ApiClient.getClient(mFirebaseRemoteConfig.getString("tikplus_api_baseurl")).create(MembersPlaceHolderApi.class)
                    .login(user_name, userId, SharedPref.getString(this, "Country", ""),
                            1, "tiktok", getString(R.string.app_version), 0, 0, 0)
                    .enqueue(new Callback<UserLoginResponse>() {
                        @Override
                        public void onFailure(Call<UserLoginResponse> call, Throwable t) {
                            Log.e("Silent Login", "" + t.getMessage());
                            logout();
                        }

                        @Override
                        public void onResponse(Call<UserLoginResponse> call, Response<UserLoginResponse> response) {
                            if (!response.isSuccessful() || response.body() == null || response.body().user == null) {
                                logout();
                            } else {
                                // Stored login data is cleared before Model.init takes in the new
                                // reply.
                                SharedPref.clearlogin(BaseActivity.this);
                                Model.getI().init(response.body(), BaseActivity.this);

                                // Expiry is now plus system_session_timeout minutes; a timeout of
                                // 30 puts it 1,800,000 ms ahead, and onResume logs out once the
                                // clock passes it.
                                SharedPref.setLong(BaseActivity.this, "LoginExpiration", System.currentTimeMillis() + TimeUnit.MINUTES.toMillis(mFirebaseRemoteConfig.getLong("system_session_timeout")));
                                // LoginCount reads as 0 when absent and rises by one for each
                                // successful login.
                                SharedPref.setLong(BaseActivity.this, "LoginCount", SharedPref.getLong(BaseActivity.this, "LoginCount", 0) + 1);
                            }
                        }
                    });
        }
    }

    /**
     * Sends the user and the following count, -1 when unknown, to the wallet endpoint. Only a
     * successful reply whose success is above zero has an effect: the coin count is stored first,
     * then showWallet runs on the UI thread. Failures are only logged.
     */
    public void loadWallet(final String user, String user_id, final long followingCount) {
        try {
            String baseUrl = mFirebaseRemoteConfig.getString("tikplus_api_baseurl");
            final Call<Wallet> call = ApiClient.getClient(baseUrl).create(MembersPlaceHolderApi.class).getWallet(user, user_id, followingCount);
            call.enqueue(new Callback<Wallet>() {
                @Override
                public void onResponse(Call<Wallet> call, Response<Wallet> response) {
                    if (response.isSuccessful() && response.body() != null) {
                        if (response.body().getSuccess() > 0) {
                            setCoins(response.body().getCoins());
                            runOnUiThread(() -> showWallet(response));
                        }
                    }
                }

                @Override
                public void onFailure(Call<Wallet> call, Throwable t) {
                    Log.e("Wallet", "" + t.getMessage());
                }

                void showWallet(Response<Wallet> response) {
                    TextView txtCoins = findViewById(R.id.txtCoins);
                    if (txtCoins != null) {
                        // Shows the stored counter that setCoins has just written; screens without
                        // txtCoins skip this step.
                        txtCoins.setText(getCtr() + "");
                    }
                    if (response.body().getBanned() > 0) {
                        // banned is written only when the reply's value is positive, so a zero
                        // reply never clears an earlier value.
                        Model.getI().banned = response.body().getBanned();
                    }

                    if (response.body().getUnfollow_count() > 0) {

                        MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(context, R.style.ThemeOverlay_MaterialComponents_MaterialAlertDialog_Background);

                        String title = BaseActivity.this.getString(R.string.warning);

                        builder.setTitle(title);
                        String message = BaseActivity.this.getString(R.string.coins_taken_back_message);
                        String unfollowCount = response.body().getUnfollow_count() + "";
                        // The format receives the unfollow count and that count times
                        // reward_follow_coins_earn; 3 unfollows at 10 coins each give 3 and 30.
                        String inc = (mFirebaseRemoteConfig.getLong("reward_follow_coins_earn") * response.body().getUnfollow_count()) + "";
                        message = String.format(message, unfollowCount, inc);

                        builder.setMessage(message);

                        // Not cancelable, so only the Ok button closes the warning.
                        builder.setCancelable(false);
                        DialogInterface.OnClickListener dialogClickListener = new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        };
                        builder.setPositiveButton("Ok", dialogClickListener);
                        builder.show();


                    }
                }
            });
        } catch (Exception e) {

        }
    }


    /**
     * Stored coin counter, 0 when nothing has been saved yet.
     */
    public long getCtr() {
        return SharedPref.getLong(this, "CoinCtr", 0);
    }

    /**
     * Integer division: 25 coins give 2 views, and anything below 10 gives 0.
     */
    public long getLastViews() {
        return getCtr() / 10;
    }

    /**
     * Read from Model rather than SharedPref, so it can differ from getCtr.
     */
    public long getTotalCtr() {
        return Model.getI().coincount;
    }

    public long getTotalViews() {
        return getTotalCtr() / 10;
    }

    /**
     * Adds val to the stored counter. Model's todaycoins grows only when this single amount is
     * below reward_daily_limit; with a limit of 100, incCtr(20) counts and incCtr(150) does not.
     */
    public void incCtr(long val) {
        setCoins(getCtr() + val);
        if (val < mFirebaseRemoteConfig.getLong("reward_daily_limit")) {
            Model.getI().todaycoins += val;
        }
    }

    /**
     * The stored counter is clamped at zero, but Model's coincount is not: with 5 stored, 12 in
     * total and val 8, the counter becomes 0 and coincount becomes 4.
     */
    public void decCtr(long val) {
        long now = getCtr();
        now -= val;
        if (now < 0) {
            now = 0;
        }
        Model.getI().coincount = getTotalCtr() - val;
        setCoins(now);
    }

    /**
     * Writes the same value to Model and to SharedPref under CoinCtr, the key that getCtr reads.
     */
    public void setCoins(long val) {
        Model.getI().setLastcoincount(val, this);
        SharedPref.setLong(this, "CoinCtr", val);
    }
    /**
     * Not the framework's setTheme(int); it only sets a fade animation for the pending transition.
     */
    public void setTheme() {
        overridePendingTransition(R.anim.abc_fade_in, R.anim.abc_fade_out);
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_base);
        context = this;
        mFirebaseRemoteConfig = FirebaseRemoteConfig.getInstance();
        // The token arrives asynchronously on the main thread and is passed to
        // PushNotificationService.saveToken.
        FirebaseInstanceId.getInstance().getInstanceId().addOnSuccessListener(TaskExecutors.MAIN_THREAD, new OnSuccessListener<InstanceIdResult>() {
            @Override
            public void onSuccess(InstanceIdResult instanceIdResult) {
                String newToken = instanceIdResult.getToken();
                Log.i("FCM Token", newToken);
                Context cx = BaseActivity.this.context == null ? BaseActivity.this.getApplicationContext() : BaseActivity.this.context;
                PushNotificationService.saveToken(cx, newToken);
            }
        });

        // fetchAndActivate runs in the background; until it completes, getString and getLong
        // return values activated earlier or the defaults.
        mFirebaseRemoteConfig.fetchAndActivate().addOnCompleteListener(TaskExecutors.MAIN_THREAD, new OnCompleteListener<Boolean>() {
            @Override
            public void onComplete(Task<Boolean> task) {
                if (task.isSuccessful()) {
                    boolean updated = task.getResult();
                    Log.d("BASE", "Config params updated: " + updated);
                }
            }
        });
    }
    /**
     * True only for a non-empty string that matches Android's EMAIL_ADDRESS pattern.
     */
    public boolean isValidEmail(String email) {
        return !TextUtils.isEmpty(email) && Patterns.EMAIL_ADDRESS.matcher(email).matches();
    }

    /**
     * Country of the first configured locale on Android N and later, or of the legacy locale field
     * before that; it is an empty string when the locale has no country.
     */
    public String getCountry() {
        Context context = getApplicationContext();

        Locale loc;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            loc = context.getResources().getConfiguration().getLocales().get(0);
        } else {
            //noinspection deprecation
            loc = context.getResources().getConfiguration().locale;
        }
        return loc.getCountry();
    }
    /**
     * Clears the stored login and Model, opens UserActivity and finishes this screen, so back does
     * not return to it.
     */
    public void logout() {
        SharedPref.clearlogin(this);

        Model.getI().reset();

        startActivity(new Intent(this, UserActivity.class));
        finish();
    }

    @Override
    public void onResume() {
        super.onResume();

        long expiration = SharedPref.getLong(this, "LoginExpiration", 0);

        // An expiration of 0 means none was saved, so only the user name decides; a saved time in
        // the past triggers logout.
        if (Model.getI().userNm == null || Model.getI().userNm.equals("") || (expiration > 0 && System.currentTimeMillis() > expiration)) {
            logout();
        }

    }

    @Override
    public void onPurchasesUpdated(kg billingResult, List<ng> purchases) {
        // When field a of the result is 0 and a purchase list is present, StoreActivity opens and
        // this screen finishes.
        if (billingResult.a == 0 && purchases != null) {
            startActivity(new Intent(this, StoreActivity.class));
            finish();
        }
    }

    /**
     * True only for a positive useAdMob value; 0 or an unset key gives false.
     */
    public boolean useAdMob() {
        return (mFirebaseRemoteConfig.getLong("useAdMob") > 0);
    }
}
