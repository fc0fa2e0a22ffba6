package com.garteno.tikplus.activities;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;

import com.garteno.tikplus.R;
import com.garteno.tikplus.advertise.InterAd;

public class Splace_Activity extends BaseActivity {
    private final Handler handler = new Handler();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splace_);
        // After 3000 ms the interstitial load is started, UserActivity opens, and the splash
        // finishes so back does not return to it. Closing the splash first cancels it.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {

               InterAd.getInstance().loadintertialads(Splace_Activity.this);
                Intent intent = new Intent(Splace_Activity.this, com.garteno.tikplus.UserActivity.class);

                startActivity(intent);
                finish();
            }
        },3000);
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        handler.removeCallbacksAndMessages(null);
    }

    @Override
    public void onResume() {
        super.onResume();
        setTheme();
    }

}
