package com.garteno.tikplus;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.garteno.tikplus.fragment.FeaturedVideoFragment;
import com.garteno.tikplus.helper.AnalyticsHelper;

import com.garteno.tikplus.activities.BaseActivity;
import androidx.fragment.app.FragmentTransaction;
import androidx.fragment.app.FragmentManager;

/**
 * Shows FeaturedVideoFragment, and the close button opens PostStatusActivity.
 */
public class Video_Activity extends BaseActivity {
    @OnClick(R.id.video_btnClose)
    public void btnClose(View v) {
        Intent intent = new Intent(this, PostStatusActivity.class);
        // This activity is not finished here, so it stays on the back stack under
        // PostStatusActivity.
        startActivity(intent);
    }

    /**
     * A new FeaturedVideoFragment instance is added each time this is called, including the calls
     * from onBackPressed.
     */
    private void initView() {
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
        ft.add(R.id.linlayFeaturedVideoFragment, new FeaturedVideoFragment(), "FeaturedVideoFragment");
        ft.commit();
    }

    public boolean isShared = false;

    @Override
    public void onBackPressed() {
        // When isShared is set, the first back press adds the featured fragment again and clears
        // the flag. Only the next press leaves.
        if (isShared) {
            initView();
            isShared = false;
        } else
            super.onBackPressed();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video);
        ButterKnife.bind(this);
        // A recreated screen keeps the fragment restored from its saved state.
        if (savedInstanceState == null) {
            initView();
        }
        AnalyticsHelper.trackPage(this, "ViewVideo");
    }

    public static final String TAG = Video_Activity.class.getSimpleName();


}
