/*
 * Tests the card game's coin accounting. flip clicks a card, lets 500 ms pass and maps the face
 * drawable to its payout. The first test goes from the boost screen through the guide dialog into
 * the game and flips all three cards. After each flip, the stored and shown coins must change by
 * the payout minus the five-coin fee. The second test checks that with four coins a flip shows an
 * error, takes nothing and leaves the card enabled.
 */
package com.garteno.tikplus;

import android.content.DialogInterface;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.garteno.tikplus.model.Model;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class GameTest extends AppTest {

    /** Flips a card and gives the coins its face pays: 500 pays 0, 1000 pays 5, 5000 pays 25. */
    static long flip(ImageView card) {
        card.performClick();
        // Advances the main looper clock by 500 ms so the delayed work from the click runs and the
        // face is set.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        int face = shadowOf(card.getDrawable()).getCreatedFromResId();
        assertFalse(card.isEnabled());
        // Any other face returns -1000, so the running total check fails.
        return face == R.drawable.ic_card_500 ? 0 : face == R.drawable.ic_card_1000 ? 5 : face == R.drawable.ic_card_5000 ? 25 : -1000;
    }

    @Test
    public void boostScreenOpensGameWhereEachFlipCostsFiveAndPaysItsCard() throws Exception {
        loginAs("alice");
        Model.getI().video_url = base + "@alice/video/" + server.addVideo("alice", "My dance");
        // A stale stored count of 7; the wait below passes only once the wallet answer replaces it
        // with the server's 100.
        Model.getI().setLastcoincount(7, RuntimeEnvironment.getApplication());
        PostBoostActivity boost = launch(PostBoostActivity.class);
        idleUntil("wallet", () -> Model.getI().getLastcoincount(RuntimeEnvironment.getApplication()) == 100);
        boost.findViewById(R.id.post_btPlayGame).performClick();
        assertEquals(boost.getString(R.string.play_game_collect_coins_guide), dialogMessage(null));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // next builds the game activity from the last started intent, since the test host does not
        // start it by itself.
        Game_Activity game = (Game_Activity) next(boost);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, game.findViewById(R.id.rlAdview).getVisibility());
        long expected = 100;
        for (ImageView card : new ImageView[]{game.imgCard1, game.imgCard2, game.imgCard3}) {
            assertEquals(View.GONE, game.btnPlayAgain.getVisibility());
            // For example, a 1000 face pays 5, so 100 + 5 - 5 stays 100, while a 500 face leaves
            // 95.
            expected += flip(card) - 5;
            assertEquals(expected, Model.getI().getLastcoincount(RuntimeEnvironment.getApplication()));
            assertEquals("" + expected, ((TextView) game.findViewById(R.id.game_txtCoins)).getText().toString());
        }
        assertEquals(View.VISIBLE, game.btnPlayAgain.getVisibility());
        assertTrue(game.btnRestartProcess.isEnabled());
    }

    @Test
    public void flipWithFewerThanFiveCoinsShowsErrorAndTakesNothing() throws Exception {
        loginAs("alice");
        Model.getI().setLastcoincount(4, RuntimeEnvironment.getApplication());
        Game_Activity game = launch(Game_Activity.class);
        game.imgCard1.performClick();
        assertEquals(game.getString(R.string.not_enoght_coins_to_play), dialogMessage(null));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        // The refused flip must take no coins, so the count is still 4 after the delay.
        assertEquals(4, Model.getI().getLastcoincount(RuntimeEnvironment.getApplication()));
        assertTrue(game.imgCard1.isEnabled());
    }
}
