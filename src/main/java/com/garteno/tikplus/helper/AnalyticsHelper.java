/*
 * Static wrappers that log Firebase Analytics events: app_open at startup, and select_content,
 * view_item and login with the given name under item_name. isActive always returns true, so every
 * call logs. appStarted catches and drops any Throwable, while the other methods let exceptions
 * pass to the caller.
 */
package com.garteno.tikplus.helper;

import android.content.Context;
import android.os.Bundle;

import com.google.firebase.analytics.FirebaseAnalytics;

public class AnalyticsHelper {

    /**
     * The context is not read, and the result is constant.
     */
    public static boolean isActive(Context context) {
        return true;
    }

    public static void appStarted(Context context) {
        try {
            if (!isActive(context)) return;
            FirebaseAnalytics mFirebaseAnalytics = FirebaseAnalytics.getInstance(context);
            mFirebaseAnalytics.logEvent("app_open", null);
        } catch (Throwable e) {
        }
    }


    public static void trackPage(Context context, String page) {


        // The instance is fetched before the isActive check, so it is obtained even when tracking
        // would be skipped.
        FirebaseAnalytics mFirebaseAnalytics = FirebaseAnalytics.getInstance(context);

        if (isActive(context) && mFirebaseAnalytics != null) {
            Bundle bundle = new Bundle();
            bundle.putString("item_name", page);
            mFirebaseAnalytics.logEvent("select_content", bundle);

        }
    }

    public static void trackEvent(Context context, String itemName) {
        FirebaseAnalytics mFirebaseAnalytics = FirebaseAnalytics.getInstance(context);

        if (isActive(context) && mFirebaseAnalytics != null) {
            Bundle bundle = new Bundle();
            bundle.putString("item_name", itemName);
            mFirebaseAnalytics.logEvent("view_item", bundle);
        }
    }

    public static void trackLogin(Context context, String itemName) {


        FirebaseAnalytics mFirebaseAnalytics = FirebaseAnalytics.getInstance(context);

        if (isActive(context) && mFirebaseAnalytics != null) {
            Bundle bundle = new Bundle();
            bundle.putString("item_name", itemName);
            mFirebaseAnalytics.logEvent("login", bundle);

        }
    }


}
