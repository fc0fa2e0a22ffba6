/*
 * Tests the get-coins screen and GetCoinsAdapter against the local test server. open has bob boost
 * a video for five follows and five likes, logs alice in and waits until the follow item is shown.
 * openAndComeBack taps open, checks the browser URL, stops the screen, runs a step while away and
 * resumes it. Credit must come only when the count rose, in time and with a readable stats path.
 * Otherwise the server and the screen both stay at 100. The adapter tests drive a laid-out
 * RecyclerView and log click and bind events.
 */
package com.garteno.tikplus;

import android.app.Dialog;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.garteno.tikplus.adapter.GetCoinsAdapter;
import com.garteno.tikplus.model.Model;
import com.garteno.tikplus.model.video.Video;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

public class GetCoinsTest extends AppTest {

    /**
     * Kept so tests can pause, stop and resume the screen.
     */
    private ActivityController<GetCoinsActivity> screen;
    private RecyclerView list;
    /**
     * Id of bob's boosted video, set by open.
     */
    private String video;

    /** alice's get-coins screen over bob's campaign, showing its first item. */
    private GetCoinsActivity open() throws Exception {
        // No views are wanted, so the list gives a follow item and then a like item.
        video = campaignOf("bob", 5, 5, 0);
        loginAs("alice");
        screen = Robolectric.buildActivity(GetCoinsActivity.class).setup();
        list = screen.get().findViewById(R.id.rv_popular);
        idleUntil("the first item", () -> shown(0));
        return screen.get();
    }

    /**
     * A bound holder with its open button hidden does not count as shown, nor does one that is not
     * first visible.
     */
    private boolean shown(int position) {
        RecyclerView.ViewHolder h = list.findViewHolderForAdapterPosition(position);
        return ((LinearLayoutManager) list.getLayoutManager()).findFirstVisibleItemPosition() == position
                && h != null && h.itemView.findViewById(R.id.gc_btOpen).getVisibility() == View.VISIBLE;
    }

    private Button button(int position, int id) {
        return list.findViewHolderForAdapterPosition(position).itemView.findViewById(id);
    }

    private String coinsShown() {
        return ((TextView) screen.get().findViewById(R.id.txtCoins)).getText().toString();
    }

    /** Opens the item in the browser at url and comes back; between runs while away. */
    private void openAndComeBack(int position, String url, Runnable between) {
        button(position, R.id.gc_btOpen).performClick();
        // The browser intent may follow network work, so the test idles until it appears.
        idleUntil("the platform's page", () -> shadowOf(screen.get()).peekNextStartedActivity() != null);
        assertEquals(url, shadowOf(screen.get()).getNextStartedActivity().getDataString());
        // Pausing, stopping and later restarting the screen mimics leaving for the browser and
        // coming back.
        screen.pause().stop();
        between.run();
        screen.restart().start().resume();
    }

    private void openFollowAndComeBack(Runnable between) {
        openAndComeBack(0, base + "@bob", between);
    }

    private void assertNoCredit() throws Exception {
        // A fresh member holds 100 coins at the server.
        assertEquals(100, serverCoins());
        assertEquals("100", coinsShown());
    }

    @Test
    public void listShowsFollowAndLikeItemsSkipMovesOnAndVerifiedLikeCredits() throws Exception {
        GetCoinsActivity coins = open();
        // A follow pays 3 and a like 2, shown on the open button.
        assertEquals(coins.getString(R.string.btnFollow) + " +3", button(0, R.id.gc_btOpen).getText().toString());
        button(0, R.id.gc_btSkip).performClick();
        idleUntil("the like item", () -> shown(1));
        assertEquals(coins.getString(R.string.btnLike) + " +2", button(1, R.id.gc_btOpen).getText().toString());
        // The like happens at the server while alice is away, so on return she is credited 2: 100
        // + 2 = 102.
        openAndComeBack(1, base + "@bob/video/" + video, () -> server.like("alice", video));
        idleUntil("the credit", () -> "102".equals(coinsShown()));
        assertEquals(102, serverCoins());
    }

    @Test
    public void verifiedFollowCreditsCoins() throws Exception {
        GetCoinsActivity coins = open();
        openFollowAndComeBack(() -> server.follow("alice", "bob"));
        // A follow pays 3: 100 + 3 = 103, and the success dialog names the 3.
        idleUntil("the credit", () -> "103".equals(coinsShown()));
        TextView message = ShadowDialog.getLatestDialog().findViewById(android.R.id.message);
        assertEquals(String.format(coins.getString(R.string.coins_reward_success_message), "3"), message.getText().toString());
        assertEquals(103, serverCoins());
        idleUntil("the like item", () -> shown(1));
    }

    @Test
    public void pastDailyLimitShowsLimitDialogAndOpensNothing() throws Exception {
        GetCoinsActivity coins = open();
        // 501 is past the daily cap of 500 that the dialog names.
        Model.getI().todaycoins = 501;
        // Remembered so dialogMessage waits for a newer dialog.
        Dialog before = ShadowDialog.getLatestDialog();
        button(0, R.id.gc_btOpen).performClick();
        assertEquals(String.format(coins.getString(R.string.reward_daily_limit_exceeded), "500"), dialogMessage(before));
        assertNull(shadowOf(coins).getNextStartedActivity());
    }

    @Test
    public void followCountThatDidNotRiseGivesNothing() throws Exception {
        open();
        // alice already follows bob before opening, so the count seen on return equals the one at
        // open.
        server.follow("alice", "bob");
        openFollowAndComeBack(() -> { });
        idleUntil("the like item", () -> shown(1));
        assertNoCredit();
    }

    @Test
    public void expiredFollowGivesNothing() throws Exception {
        open();
        openFollowAndComeBack(() -> {
            server.follow("alice", "bob");
            // An expiration time of 0 makes the action stale by the time the screen resumes.
            setConfig("reward_video_action_expiration_time", 0);
        });
        idleUntil("the like item", () -> shown(1));
        assertNoCredit();
    }

    @Test
    public void pageWithoutStatsPathGivesNothing() throws Exception {
        open();
        openFollowAndComeBack(() -> {
            server.follow("alice", "bob");
            // A key path missing from the stats page ends the check without credit.
            setConfig("tiktok_api_userstat_key_path", "\"userInfo\":,\"counts\":");
        });
        Dialog loader = ShadowDialog.getLatestDialog();
        idleUntil("the check", () -> !loader.isShowing());
        // No dialog newer than the loader means no success or error message was shown.
        assertSame(loader, ShadowDialog.getLatestDialog());
        assertNoCredit();
    }

    @Test
    public void listAnsweredAfterLeavingTheScreenIsDropped() throws Exception {
        loginAs("alice");
        ActivityController<GetCoinsActivity> coins = Robolectric.buildActivity(GetCoinsActivity.class);
        // The list answer is held until the screen is destroyed, and handling it afterwards must
        // not throw.
        answerAfter(coins::setup, () -> coins.pause().stop().destroy());
    }

    /**
     * Adapter callbacks in order: "click p", "bound p", or "passed p" when the bind hands a null
     * video.
     */
    private final List<String> events = new ArrayList<>();

    private GetCoinsAdapter adapterOf(RecyclerView list, List<Video> videos) {
        GetCoinsAdapter adapter = new GetCoinsAdapter(RuntimeEnvironment.getApplication(), videos, list);
        adapter.setOnVideoClickListener((v, p) -> events.add("click " + p));
        adapter.setOnDataBindListener((v, p) -> events.add((v == null ? "passed " : "bound ") + p));
        list.setAdapter(adapter);
        // Layout binds the visible items, which starts each item's load.
        layout(list);
        return adapter;
    }

    @Test
    public void embeddedVideoCountsOneStillTapPerBind() {
        RecyclerView list = newList();
        List<Video> videos = new ArrayList<>(Collections.singletonList(item(GetCoinsAdapter.REWARD_VIEW, base + "@bob/video/1", "bob")));
        GetCoinsAdapter adapter = adapterOf(list, videos);
        View video = list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.webViewVideo);
        // A drag from x 100 to 50 counts nothing. The first still tap clicks once, and the repeat
        // on the same bind is ignored. After the list is cleared, taps count nothing.
        touch(video, 100, 50);
        touch(video, 5, 5);
        touch(video, 5, 5);
        videos.clear();
        adapter.notifyDataSetChanged();
        touch(video, 5, 5);
        assertEquals(Arrays.asList("bound 0", "click 0"), events);
    }

    @Test
    public void openReportsTheItemsPositionAtClickTime() throws Exception {
        String url = base + "@bob/video/" + campaignOf("bob", 5, 5, 0);
        RecyclerView list = newList();
        List<Video> videos = new ArrayList<>(Collections.singletonList(item(GetCoinsAdapter.REWARD_FOLLOW, url, "bob")));
        GetCoinsAdapter adapter = adapterOf(list, videos);
        RecyclerView.ViewHolder bob = list.findViewHolderForAdapterPosition(0);
        // Inserting carol at 0 moves bob's holder to position 1, so its click must report 1, not
        // the 0 it was bound at.
        videos.add(0, item(GetCoinsAdapter.REWARD_FOLLOW, url, "carol"));
        adapter.notifyItemInserted(0);
        layout(list);
        bob.itemView.findViewById(R.id.gc_btOpen).performClick();
        assertEquals("click 1", events.get(events.size() - 1));
    }

    @Test
    public void oembedAnswerForAnEarlierBindIsDropped() throws Exception {
        String url = base + "@bob/video/" + campaignOf("bob", 5, 5, 0);
        // carol is in followUsers, and her bind ends with a null video, logged as passed 0.
        Model.getI().followUsers.add("carol");
        RecyclerView list = newList();
        List<Video> videos = new ArrayList<>(Collections.singletonList(item(GetCoinsAdapter.REWARD_FOLLOW, url, "bob")));
        // A one-element array lets both lambdas set and read the adapter.
        GetCoinsAdapter[] adapter = new GetCoinsAdapter[1];
        // bob's oembed call is held in flight while his item is replaced by carol's and rebound.
        answerAfter(() -> adapter[0] = adapterOf(list, videos), () -> {
            videos.set(0, item(GetCoinsAdapter.REWARD_FOLLOW, url, "carol"));
            adapter[0].notifyDataSetChanged();
            layout(list);
        });
        idleUntil("carol's answer", () -> events.contains("passed 0"));
        // bob's late answer, from the earlier bind, must log nothing.
        assertEquals(Collections.singletonList("passed 0"), events);
        // A passed item keeps its open button hidden.
        assertEquals(View.GONE, list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.gc_btOpen).getVisibility());
    }
}
