/*
 * Exercises posting a video for promotion: picking a link on the input screen, the boost screen's
 * cost from spinner choices and remote-config prices, the coin check, the booking at the backend,
 * and the redirects screens make when they lack a login or a video. The helpers read view text,
 * read the message of the dialog showing now, and change a spinner and let its posted selection
 * callback run. boostScreen sets up the shared state the boost screen needs before launch: a
 * logged-in user and a model video URL pointing at a video registered on the test server.
 */
package com.garteno.tikplus;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TableLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.garteno.tikplus.model.Model;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class PostTest extends AppTest {

    /**
     * Looks the view up by resource id and returns its current text as a String. It throws if the
     * id is absent or the view is not a TextView.
     */
    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** The message of the dialog showing now, or null. */
    static String shownMessage() {
        Dialog d = ShadowDialog.getLatestDialog();
        // A dialog that was shown and later dismissed is still the latest one, so isShowing is
        // checked. A dialog without a message view also yields null.
        TextView m = d == null || !d.isShowing() ? null : d.findViewById(android.R.id.message);
        return m == null ? null : m.getText().toString();
    }

    static void select(Spinner spinner, int position) {
        spinner.setSelection(position);
        // Spinner selection callbacks are posted to the main looper rather than called inline, so
        // the looper is idled briefly before the cost labels are read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    /** The boost screen for a new video of alice's, as the link screen hands it on. */
    private PostBoostActivity boostScreen() throws Exception {
        loginAs("alice");
        // The boost screen reads its video from the model, so the link must be stored before
        // launch. It joins the backend base, the author and the id the server gave the new video.
        Model.getI().video_url = base + "@alice/video/" + server.addVideo("alice", "My dance");
        PostBoostActivity boost = launch(PostBoostActivity.class);
        // The title appears only after the oEmbed lookup has answered.
        idleUntil("oembed", () -> "My dance".equals(text(boost, R.id.post_tvTitle)));
        return boost;
    }

    @Test
    public void memberVideoFromListOpensBoostScreen() throws Exception {
        loginAs("alice");
        String link = base + "@alice/video/" + server.addVideo("alice", "My dance");
        PostInputActivity input = launch(PostInputActivity.class);
        EditText edit = input.findViewById(R.id.editText);
        // The input field is filled asynchronously from alice's video list with the link of her
        // one video.
        idleUntil("video list", () -> link.equals(edit.getText().toString()));
        input.findViewById(R.id.btnLogin).performClick();
        idleUntil("oembed", () -> shadowOf(input).peekNextStartedActivity() != null);
        Activity boost = next(input);
        assertTrue(boost instanceof PostBoostActivity);
        idleUntil("video shown", () -> "My dance".equals(text(boost, R.id.post_tvTitle)));
        assertEquals("alice", text(boost, R.id.post_tvAuthor));
    }

    @Test
    public void unsupportedOrUnknownLinkShowsNotSupported() throws Exception {
        // With the video list switched off the field stays empty, so each link typed below is the
        // one checked.
        setConfig("show_video_list_selection", 0);
        loginAs("alice");
        PostInputActivity input = launch(PostInputActivity.class);
        String expected = input.getString(R.string.video_link_not_support);
        // The first link has no known provider keyword, and the second has the right shape but
        // names a video id the server never created. Both give the same message.
        for (String link : new String[]{"http://example.com/watch?v=1", base + "@alice/video/42"}) {
            ((EditText) input.findViewById(R.id.editText)).setText(link);
            input.findViewById(R.id.btnLogin).performClick();
            idleUntil("error for " + link, () -> expected.equals(shownMessage()));
            ShadowDialog.getLatestDialog().dismiss();
        }
        // Neither failure starts a screen.
        assertNull(shadowOf(input).getNextStartedActivity());
    }

    @Test
    public void costFollowsSelectionsAndTooFewCoinsSendsNothing() throws Exception {
        setConfig("reward_cost_per_follower", 6);
        PostBoostActivity boost = boostScreen();
        // The per-follower price label follows the "reward_cost_per_follower" value set above.
        assertEquals("x 6 =", text(boost, R.id.post_tvFollowerCost));
        assertEquals("50", text(boost, R.id.post_tvCoins));
        select(boost.findViewById(R.id.spnFollowerCount), 4);
        select(boost.findViewById(R.id.spnLikeCount), 1);
        // Position 4 of the follower spinner at 6 coins each gives 600, that is 100 followers. The
        // like choice at position 1 adds 30, for a total of 630.
        assertEquals("600", text(boost, R.id.post_tvFollowerCoins));
        assertEquals("630", text(boost, R.id.post_tvCoins));
        boost.findViewById(R.id.post_btBoost).performClick();
        // 630 is more than the 100 coins alice has, so the boost is refused and both the server
        // and the screen's counter still hold 100.
        assertEquals(boost.getString(R.string.not_enoght_coins_to_boost), shownMessage());
        assertEquals(100, serverCoins());
        assertEquals(100, boost.getCtr());
    }

    @Test
    public void boostReachesServerAndOpensCampaignStatus() throws Exception {
        setConfig("useAdMob", 1);
        PostBoostActivity boost = boostScreen();
        // With the default choices the boost costs 40.
        assertEquals("40", text(boost, R.id.post_tvCoins));
        boost.findViewById(R.id.post_btBoost).performClick();
        String sharing = String.format(boost.getString(R.string.sharing_your_video_message), "24 hours");
        idleUntil("boost answer", () -> sharing.equals(shownMessage()));
        // The server has taken the cost: 100 − 40 = 60.
        assertEquals(60, serverCoins());
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Activity status = next(boost);
        assertTrue(status instanceof PostStatusActivity);
        assertEquals("60", text(status, R.id.txtCoins));
        // The campaign table fills asynchronously, and four rows are expected for this one
        // campaign.
        idleUntil("campaign listed", () -> ((TableLayout) status.findViewById(R.id.tableCampaign)).getChildCount() == 4);
    }

    @Test
    public void screensWithoutTheirDataFinishAsTheyRedirect() throws Exception {
        // Without a login the input screen leaves at once for the login screen.
        PostInputActivity input = launch(PostInputActivity.class);
        assertTrue(input.isFinishing());
        assertTrue(next(input) instanceof UserActivity);
        loginAs("alice");
        // Logged in but with no video URL in the model, the boost screen sends the user back to
        // link input.
        PostBoostActivity boost = launch(PostBoostActivity.class);
        assertTrue(boost.isFinishing());
        assertTrue(next(boost) instanceof PostInputActivity);
    }
}
