/*
 * Covers the featured-video lists. Watching a campaign video long enough credits a coin, and
 * recreating the watch or video screen keeps exactly one fragment. A reward-ad item still binds as
 * a row, and a failing later page releases the adapter's loading flag so paging can resume. Timed
 * steps advance the main looper by hand, so the credit's timing is measured in looper time.
 */
package com.garteno.tikplus;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.garteno.tikplus.adapter.VideoAdapter;
import com.garteno.tikplus.fragment.FeaturedVideoFragment;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Robolectric;

import java.time.Duration;
import java.util.Arrays;
import java.util.Collections;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class WatchTest extends AppTest {

    @Test
    public void featuredVideoWatchedLongEnoughCreditsCoins() throws Exception {
        campaignOf("bob", 0, 0, 5);
        loginAs("alice");
        PostStatusActivity status = launch(PostStatusActivity.class);
        // The status screen's button opens the watch screen.
        status.findViewById(R.id.btnFollowOurMembers).performClick();
        Activity watch = next(status);
        assertTrue(watch instanceof Watch_Activity);
        RecyclerView list = watch.findViewById(R.id.rv_popular);
        idleUntil("the featured video", () -> list.findViewHolderForAdapterPosition(0) != null);
        View video = list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.webViewVideo);
        // Watching starts with a touch on the video's web view.
        touch(video, 5, 5);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(14));
        // After 14 seconds of looper time nothing is credited yet. One more second brings the
        // credit, 100 → 101 at the server, and the screen follows.
        assertEquals(100, serverCoins());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        TextView coins = watch.findViewById(R.id.txtCoins);
        idleUntil("the credit", () -> "101".equals(coins.getText().toString()));
        assertEquals(101, serverCoins());
    }

    @Test
    public void recreatedScreensKeepOneFeaturedList() throws Exception {
        loginAs("alice");
        for (Class<? extends AppCompatActivity> screen : Arrays.asList(Watch_Activity.class, Video_Activity.class)) {
            // setup then recreate brings back the first instance's fragment along with anything
            // the new one adds, and only one may remain.
            AppCompatActivity again = Robolectric.buildActivity(screen).setup().recreate().get();
            assertEquals(screen.getSimpleName(), 1, again.getSupportFragmentManager().getFragments().size());
        }
    }

    @Test
    public void adTypeVideoShowsAsAVideo() {
        RecyclerView list = newList();
        // A one-item list of reward-ad type must still bind to a holder at position 0.
        list.setAdapter(new VideoAdapter(RuntimeEnvironment.getApplication(),
                Collections.singletonList(item(VideoAdapter.REWARD_AD, base + "@bob/video/1", "bob")), list));
        layout(list);
        assertNotNull(list.findViewHolderForAdapterPosition(0));
    }

    @Test
    public void laterPageWithErrorStatusLetsTheNextScrollAskAgain() throws Exception {
        loginAs("alice");
        FeaturedVideoFragment list = (FeaturedVideoFragment) launch(Watch_Activity.class)
                .getSupportFragmentManager().findFragmentByTag("FeaturedVideoFragment");
        idleUntil("the first page", () -> list.loadingView.getVisibility() == View.GONE);
        // Pointing the API base at a path the server lacks makes the next page request fail.
        setConfig("tikplus_api_baseurl", base + "missing/");
        list.onLoadMore();
        // This marks paging busy, as a load in flight would. The failed answer must clear the
        // flag, or later scrolls would never ask again.
        list.adapter.loading = true;
        idleUntil("paging freed", () -> !list.adapter.loading);
    }
}
