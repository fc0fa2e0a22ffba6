/*
 * Checks that coins earned for following are taken back when the follow is undone. Using the
 * backend API directly, alice gets the reward videos of two one-follower campaigns. For each, she
 * follows the author, has the follow counted, and then unfollows. Her next login shows the
 * credited total, after which the coin screen reports the take-back and shows the reduced amount,
 * as does the store screen.
 */
package com.garteno.tikplus;

import android.app.Dialog;
import android.widget.TextView;

import com.garteno.tikplus.data.ApiClient;
import com.garteno.tikplus.data.PostsPlaceHolderApi;
import com.garteno.tikplus.model.Model;
import com.garteno.tikplus.model.video.Video;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;

public class WalletTest extends AppTest {

    /**
     * Every dialog shown so far is scanned, not only the latest, since others may open after the
     * take-back message. A dismissed dialog does not count.
     */
    private static boolean showing(String message) {
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            TextView m = d.findViewById(android.R.id.message);
            if (d.isShowing() && m != null && message.equals(m.getText().toString())) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void unfollowAfterRewardTakesCoinsBackAtNextWalletCheck() throws Exception {
        PostsPlaceHolderApi posts = ApiClient.getClient(base).create(PostsPlaceHolderApi.class);
        campaignOf("bob", 1, 0, 0);
        campaignOf("carol", 1, 0, 0);
        loginAs("alice");
        for (Video v : posts.getRewardVideos("alice", Model.getI().userId, "", 1, 1, 10, 0, "tiktok", "1").execute().body().getVideos()) {
            server.follow("alice", v.getAuthor_username());
            // Each counted follow credits 3 coins.
            assertEquals(3, (int) posts.countUserFollow(v.getVideo_id(), Model.getI().userId, "alice",
                    v.getAuthor_username(), "tiktok", "1", 0).execute().body());
            // The unfollow happens at the server after the credit, so it is left for the next
            // wallet check to find.
            server.unfollow("alice", v.getAuthor_username());
        }
        loginAs("alice"); // her next session
        // 100 plus two follows at 3 each gives 106 before the wallet check.
        assertEquals(106, Model.getI().coincount);
        GetCoinsActivity screen = launch(GetCoinsActivity.class);
        // The message reports 2 unfollows and 6 coins (2 × 3) taken back.
        String expected = screen.getString(R.string.coins_taken_back_message, "2", "6");
        idleUntil("coins taken back", () -> showing(expected));
        TextView coins = screen.findViewById(R.id.txtCoins);
        // 106 − 6 = 100, on screen, in the counter and in the stored count.
        assertEquals("100", coins.getText().toString());
        assertEquals(100, screen.getCtr());
        assertEquals(100, Model.getI().getLastcoincount(screen));
        StoreActivity store = launch(StoreActivity.class);
        idleUntil("store wallet", () -> "100".equals(((TextView) store.findViewById(R.id.txtCoins)).getText().toString()));
    }
}
