/*
 * Keeps the Firebase messaging token in a private preferences file named by a single underscore,
 * under the key u_t. Firebase calls onNewToken when it issues a token, and
 * sendRegistrationToServer writes it there. saveToken writes the same key from any Context, and
 * getToken_2 reads it back.
 */
package com.garteno.tikplus.system;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.google.firebase.messaging.FirebaseMessagingService;

public class PushNotificationService extends FirebaseMessagingService {

    public static final String TAG = PushNotificationService.class.getSimpleName();


    public static void saveToken(Context context, String token) {
        String PREF_NAME = "_";
        SharedPreferences sharedPreferences = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
        sharedPreferences.edit().putString("u_t",token).apply();
    }
    public static String getToken_2(Context context) {
        String PREF_NAME = "_";
        SharedPreferences sharedPreferences = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
        // Returns the four-letter string "null", not a null reference, when no token has been
        // stored, so callers must test with equals rather than a null check.
        return  sharedPreferences.getString("u_t", "null");
    }

    @Override
    public void onNewToken(String token) {
        Log.d(TAG, "Refreshed token");
        sendRegistrationToServer(token);
    }

    // Stores the new token locally.
    private void sendRegistrationToServer(String token) {
        String PREF_NAME = "_";
        SharedPreferences sharedPreferences = getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
        sharedPreferences.edit().putString("u_t",token).apply();
    }

}
