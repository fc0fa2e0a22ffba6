package com.garteno.tikplus;

import android.app.Application;

import unnamed.AdsSdk;
import unnamed.CompletionListener;
import unnamed.PendingResult;
import unnamed.RemoteConfig;
import unnamed.RemoteConfigSettings;
import unnamed.SdkInitListener;
import unnamed.SdkInitStatus;

public class StartUp extends Application {

    public static final String TAG = StartUp.class.getSimpleName();

    @Override
    public void onCreate() {
        super.onCreate();

        RemoteConfig mFirebaseRemoteConfig = RemoteConfig.getInstance();



        RemoteConfigSettings.Builder configSettings = new RemoteConfigSettings.Builder();
        // Limits fetches to at most one per hour (3600 s). Until a fetch is activated, values come
        // from the XML defaults.
        configSettings.setMinimumFetchIntervalInSeconds(3600L);
        mFirebaseRemoteConfig.setConfigSettings(configSettings.build());
        mFirebaseRemoteConfig.setDefaults(R.xml.remote_config_defaults);
         mFirebaseRemoteConfig.fetchAndActivate()
                .addOnCompleteListener(new CompletionListener<Boolean>() {
                    @Override
                    public void onComplete(PendingResult<Boolean> task) {
                        task.isSuccessful();
                    }
                });

        // Ads are only initialized when the remote config enables them
        if(mFirebaseRemoteConfig.getLong("useAdMob") > 0) {
            AdsSdk.initialize(this, new SdkInitListener() {
                @Override
                public void onInitializationComplete(SdkInitStatus initializationStatus) {
                }
            });
        }
    }
}
