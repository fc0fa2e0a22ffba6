/*
 * Runs once when the app process starts, before any activity. It sets Remote Config's minimum
 * fetch interval and loads its defaults from an XML resource, then starts an asynchronous
 * fetchAndActivate. It initializes the Mobile Ads SDK only if the "useAdMob" value is greater than
 * zero. Activities read the same singleton later, for example the "policy" URL.
 */
package com.garteno.tikplus;

import android.app.Application;

import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.android.gms.ads.initialization.InitializationStatus;

public class StartUp extends Application {

    public static final String TAG = StartUp.class.getSimpleName();

    @Override
    public void onCreate() {
        super.onCreate();

        FirebaseRemoteConfig mFirebaseRemoteConfig = FirebaseRemoteConfig.getInstance();



        FirebaseRemoteConfigSettings.Builder configSettings = new FirebaseRemoteConfigSettings.Builder();
        // Fetches made within 3600 seconds of the last one are served from the cache instead of
        // the network.
        configSettings.setMinimumFetchIntervalInSeconds(3600L);
        mFirebaseRemoteConfig.setConfigSettings(configSettings.build());
        mFirebaseRemoteConfig.setDefaults(R.xml.remote_config_defaults);
         // The fetch runs in the background; the listener reads isSuccessful but does nothing with
         // the result.
         mFirebaseRemoteConfig.fetchAndActivate()
                .addOnCompleteListener(new OnCompleteListener<Boolean>() {
                    @Override
                    public void onComplete(Task<Boolean> task) {
                        task.isSuccessful();
                    }
                });

        // Ads are only initialized when the remote config enables them
        if(mFirebaseRemoteConfig.getLong("useAdMob") > 0) {
            MobileAds.initialize(this, new OnInitializationCompleteListener() {
                @Override
                public void onInitializationComplete(InitializationStatus initializationStatus) {
                }
            });
        }
    }
}
