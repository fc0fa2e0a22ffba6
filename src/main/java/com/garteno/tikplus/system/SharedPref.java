/*
 * Wraps one private preferences file in static typed setters and getters; the string constants
 * name the keys kept there. Each setter opens a fresh editor and calls commit, so every value is
 * written synchronously and on its own. Batching several keys needs getEditor with a single
 * commit.
 */
package com.garteno.tikplus.system;

import android.content.Context;
import android.content.SharedPreferences;

public class SharedPref {

    /**
     * getPreferences opens this file with MODE, so every key here shares one file, separate from
     * the file PushNotificationService uses.
     */
    public static final String PREF_NAME = "PREF_PROFILE";
    public static final int MODE = Context.MODE_PRIVATE;

    public static final String Username = "Username";
    public static final String LoginCount  = "LoginCount";
    public static final String LoginExpiration  = "LoginExpiration";
    public static final String CoinCtr  = "CoinCtr";
    public static final String Country  = "Country";
    public static final String RuleAccepted  = "RuleAccepted";
    public static final String AppUpdated = "AppUpdated";
    public static final String AppRated = "AppRated";


    public static SharedPreferences getPreferences(Context context) {
        return context.getSharedPreferences(PREF_NAME, MODE);
    }

    public static SharedPreferences.Editor getEditor(Context context) {
        return getPreferences(context).edit();
    }

    public static void setBoolean(Context context, String key, boolean value) {
         // commit writes to disk before returning, blocking the calling thread; its true-or-false
         // result is not passed back to callers.
         getEditor(context).putBoolean(key, value).commit();
    }
    public static void clearlogin(Context context) {
        // Removes only the LoginExpiration entry; Username, LoginCount and every other key keep
        // their values.
        getEditor(context).remove(LoginExpiration).commit();
    }

    public static void setFloat(Context context, String key, float value) {
         getEditor(context).putFloat(key, value).commit();
    }

    public static void setInteger(Context context, String key, int value) {
         getEditor(context).putInt(key, value).commit();
    }

    public static void setString(Context context, String key, String value) {
         getEditor(context).putString(key, value).commit();
    }

    public static void setLong(Context context, String key, long value) {
         getEditor(context).putLong(key, value).commit();
    }

    /**
     * Each getter returns defValue when the key is absent. Reading a key stored with another type
     * throws ClassCastException, for example getInteger on a key written by setLong.
     */
    public static boolean getBoolean(Context context, String key, boolean defValue) {
        return getPreferences(context).getBoolean(key, defValue);
    }

    public static float getFloat(Context context, String key, float defValue) {
        return getPreferences(context).getFloat(key, defValue);
    }

    public static int getInteger(Context context, String key, int defValue) {
        return getPreferences(context).getInt(key, defValue);
    }

    public static long getLong(Context context, String key, long defValue) {
        return getPreferences(context).getLong(key, defValue);
    }

    public static String getString(Context context, String key, String defValue) {
        return getPreferences(context).getString(key, defValue);
    }

}
