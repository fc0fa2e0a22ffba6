/*
 * Keeps one lazily created interstitial ad for the process and gates screen changes on it.
 * loadintertialads must run before displayInterstitial can show anything; until an ad has loaded,
 * displayInterstitial runs the callback straight away. After a shown ad closes, the callback runs
 * first and then a new ad is requested with the same context. A connectivity check and a
 * no-connection dialog sit alongside.
 */
package com.garteno.tikplus.advertise;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import androidx.appcompat.app.AlertDialog;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.garteno.tikplus.R;

/**
 * The one interstitial ad of the app. Screens move on in MyCallback.callbackCall, which runs when
 * the ad closes, or at once when no ad is ready.
 */
public class InterAd {

    private static InterAd instance;
    private InterstitialAd interstitialAd;

    public interface MyCallback {
        void callbackCall();
    }

    public static InterAd getInstance() {
        if (instance == null) {
            instance = new InterAd();
        }
        return instance;
    }

    public void loadintertialads(Context context) {
        // Each call replaces the previous ad object, so an earlier ad that loaded but was never
        // shown is dropped.
        interstitialAd = new InterstitialAd(context);
        interstitialAd.setAdUnitId(context.getString(R.string.interstial_ad_unit_id));
        interstitialAd.loadAd(new AdRequest.Builder().build());
    }

    public void displayInterstitial(final Context context, final MyCallback callback) {
        // With no ad created yet, or one still loading, the caller moves on without waiting.
        if (interstitialAd == null || !interstitialAd.isLoaded()) {
            callback.callbackCall();
            return;
        }
        interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                callback.callbackCall();
                // Reloading after the callback gives the next displayInterstitial call a fresh ad.
                loadintertialads(context);
            }
        });
        interstitialAd.show();
    }

    public boolean isInternetOn(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        // No active network counts as offline.
        return networkInfo != null && networkInfo.isConnected();
    }

    public void alert(Context context) {
        new AlertDialog.Builder(context)
                .setMessage("No internet connection. Check your network and try again.")
                .setPositiveButton("Ok", null)
                .show();
    }
}
