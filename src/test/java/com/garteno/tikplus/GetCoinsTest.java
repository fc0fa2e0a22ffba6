package com.garteno.tikplus;

import android.app.Dialog;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.garteno.tikplus.model.Model;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

public class GetCoinsTest extends AppTest {

    private ActivityController<GetCoinsActivity> screen;
    private RecyclerView list;
    private String video;

    /** alice's get-coins screen over bob's campaign, showing its first item. */
    private GetCoinsActivity open() throws Exception {
        video = campaignOf("bob", 5, 5, 0);
        loginAs("alice");
        screen = Robolectric.buildActivity(GetCoinsActivity.class).setup();
        list = screen.get().findViewById(R.id.rv_popular);
        idleUntil("the first item", () -> shown(0));
        return screen.get();
    }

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
        idleUntil("the platform's page", () -> shadowOf(screen.get()).peekNextStartedActivity() != null);
        assertEquals(url, shadowOf(screen.get()).getNextStartedActivity().getDataString());
        screen.pause().stop();
        between.run();
        screen.restart().start().resume();
    }

    private void openFollowAndComeBack(Runnable between) {
        openAndComeBack(0, base + "@bob", between);
    }

    private void assertNoCredit() throws Exception {
        assertEquals(100, serverCoins());
        assertEquals("100", coinsShown());
    }

    @Test
    public void listShowsFollowAndLikeItemsSkipMovesOnAndVerifiedLikeCredits() throws Exception {
        GetCoinsActivity coins = open();
        assertEquals(coins.getString(R.string.btnFollow) + " +3", button(0, R.id.gc_btOpen).getText().toString());
        button(0, R.id.gc_btSkip).performClick();
        idleUntil("the like item", () -> shown(1));
        assertEquals(coins.getString(R.string.btnLike) + " +2", button(1, R.id.gc_btOpen).getText().toString());
        openAndComeBack(1, base + "@bob/video/" + video, () -> server.like("alice", video));
        idleUntil("the credit", () -> "102".equals(coinsShown()));
        assertEquals(102, serverCoins());
    }

    @Test
    public void verifiedFollowCreditsCoins() throws Exception {
        GetCoinsActivity coins = open();
        openFollowAndComeBack(() -> server.follow("alice", "bob"));
        idleUntil("the credit", () -> "103".equals(coinsShown()));
        TextView message = ShadowDialog.getLatestDialog().findViewById(android.R.id.message);
        assertEquals(String.format(coins.getString(R.string.coins_reward_success_message), "3"), message.getText().toString());
        assertEquals(103, serverCoins());
        idleUntil("the like item", () -> shown(1));
    }

    @Test
    public void pastDailyLimitShowsLimitDialogAndOpensNothing() throws Exception {
        GetCoinsActivity coins = open();
        Model.getI().todaycoins = 501;
        Dialog before = ShadowDialog.getLatestDialog();
        button(0, R.id.gc_btOpen).performClick();
        assertEquals(String.format(coins.getString(R.string.reward_daily_limit_exceeded), "500"), dialogMessage(before));
        assertNull(shadowOf(coins).getNextStartedActivity());
    }

    @Test
    public void followCountThatDidNotRiseGivesNothing() throws Exception {
        open();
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
            setConfig("tiktok_api_userstat_key_path", "\"userInfo\":,\"counts\":");
        });
        Dialog loader = ShadowDialog.getLatestDialog();
        idleUntil("the check", () -> !loader.isShowing());
        assertSame(loader, ShadowDialog.getLatestDialog());
        assertNoCredit();
    }
}
