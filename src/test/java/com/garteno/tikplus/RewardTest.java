/*
 * Covers the rewards screen's coin threshold and the redeem flow behind it. rewardsWith logs alice
 * in and writes a local coin count before the rewards screen is launched. Below 15000 coins a card
 * click only shows a message. At 15000 it opens the redeem screen for the chosen card, where an
 * email is checked, play-again leads back to the game, and a completed redeem deducts 1500 coins.
 */
package com.garteno.tikplus;

import android.content.DialogInterface;
import android.os.Looper;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;

import com.garteno.tikplus.model.Model;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class RewardTest extends AppTest {

    private Reward_Activity rewardsWith(long coins) throws Exception {
        loginAs("alice");
        // The count is written through the application context before launch, so the rewards
        // screen finds it when it opens.
        Model.getI().setLastcoincount(coins, RuntimeEnvironment.getApplication());
        return launch(Reward_Activity.class);
    }

    @Test
    public void underFifteenThousandCoinsNoCardOpens() throws Exception {
        // 14999 is one coin below the bar, so no card opens.
        Reward_Activity rewards = rewardsWith(14999);
        rewards.cardAmazon.performClick();
        assertEquals("You don't have enough coins to redeem the follower card. Continue playing to earn more coins.",
                dialogMessage(null));
        assertNull(shadowOf(rewards).getNextStartedActivity());
    }

    @Test
    public void chosenCardOpensRedeemWhichRejectsBadEmailAndCanPlayAgain() throws Exception {
        Reward_Activity rewards = rewardsWith(15000);
        rewards.cardPaypal.performClick();
        Redeem_Activity redeem = (Redeem_Activity) next(rewards);
        // The background's resource id shows that the redeem screen matches the PayPal card that
        // was clicked.
        assertEquals(R.drawable.gift_paypal, shadowOf(redeem.imgCard.getBackground()).getCreatedFromResId());
        assertEquals("15000", redeem.txtCoins.getText().toString());
        ((EditText) redeem.findViewById(R.id.editText)).setText("alice@example");
        redeem.btnSend.performClick();
        // The address typed above fails the screen's email check.
        assertEquals("The email address is not valid", dialogMessage(null));
        ShadowDialog.getLatestDialog().dismiss();
        redeem.btnPlayAgain.performClick();
        // The play-again click's work runs on the looper, so the looper is idled before checking
        // that the screen has finished.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(redeem.isFinishing());
        assertTrue(next(redeem) instanceof Game_Activity);
    }

    @Test
    public void finishedRedeemTakesFifteenHundredCoinsOnce() throws Exception {
        Reward_Activity rewards = rewardsWith(15000);
        rewards.cardAmazon.performClick();
        Redeem_Activity redeem = (Redeem_Activity) next(rewards);
        ((EditText) redeem.findViewById(R.id.editText)).setText("alice@example.com");
        redeem.btnSend.performClick();
        assertEquals(redeem.getString(R.string.dialogue_start), dialogMessage(null));
        AlertDialog start = (AlertDialog) ShadowDialog.getLatestDialog();
        start.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The confirmation note arrives after a delay, so 21 seconds of looper time pass before it
        // is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(21));
        assertEquals(redeem.getString(R.string.dialogue_note), dialogMessage(start));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // 15000 − 1500 = 13500, both in the counter and on screen.
        assertEquals(13500, redeem.getCtr());
        assertEquals("13500", redeem.txtCoins.getText().toString());
    }
}
