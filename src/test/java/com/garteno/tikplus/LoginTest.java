/*
 * Drives the login screen through Robolectric against the test backend. The splash hands off to
 * the login screen, and an accepted name sets the model's user name and starts the next screen.
 * Rejected names leave that name null, and the options menu opens the privacy-policy link held in
 * remote config. Each test launches its own screen, while the backend and main looper are shared
 * through inherited helpers. Asynchronous results are therefore awaited by idling rather than read
 * at once.
 */
package com.garteno.tikplus;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.Menu;
import android.widget.EditText;
import android.widget.TextView;

import com.garteno.tikplus.activities.Splace_Activity;
import com.garteno.tikplus.model.Model;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class LoginTest extends AppTest {

    @Test
    public void splashLeadsToLoginScreen() {
        Activity splash = launch(Splace_Activity.class);
        // The splash moves on from a timer on the main looper, so three seconds of looper time
        // must pass before it finishes and starts its successor.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertTrue(splash.isFinishing());
        assertTrue(next(splash) instanceof UserActivity);
    }

    @Test
    public void validNameLogsInAndShowsWalletCoins() {
        UserActivity login = launch(UserActivity.class);
        ((EditText) login.findViewById(R.id.editText)).setText("@alice");
        login.findViewById(R.id.btnLogin).performClick();
        // The leading "@" typed on the screen is not kept, so the model ends up with "alice". Both
        // the name and a started activity are awaited, since the login reply arrives
        // asynchronously.
        idleUntil("login", () -> "alice".equals(Model.getI().userNm) && shadowOf(login).getNextStartedActivity() != null);
        Activity coins = launch(GetCoinsActivity.class);
        // The coin display reads 100 only once the wallet answer has arrived, so it is polled
        // rather than read straight after launch.
        idleUntil("wallet", () -> "100".equals(((TextView) coins.findViewById(R.id.txtCoins)).getText().toString()));
    }

    @Test
    public void invalidNameShowsErrorAndSendsNothing() {
        UserActivity login = launch(UserActivity.class);
        // An empty name and one with an upper-case letter both fail the name rule and get the same
        // message.
        for (String name : new String[]{"", "Bob"}) {
            ((EditText) login.findViewById(R.id.editText)).setText(name);
            login.findViewById(R.id.btnLogin).performClick();
            assertEquals(login.getString(R.string.empty_username), dialogMessage(null));
            // Each round dismisses its dialog so the next click's message comes from a fresh one.
            ShadowDialog.getLatestDialog().dismiss();
        }
        // Neither attempt reached the model, so the user name stays unset.
        assertEquals(null, Model.getI().userNm);
    }

    @Test
    public void optionsMenuOpensPrivacyPolicy() {
        UserActivity login = launch(UserActivity.class);
        assertNotNull(login.getSupportActionBar());
        Menu menu = shadowOf(login).getOptionsMenu();
        assertEquals(3, menu.size());
        assertEquals(login.getString(R.string.menu_privacy_policy), menu.findItem(R.id.menu1).getTitle().toString());
        shadowOf(login).clickMenuItem(R.id.menu1);
        Intent view = shadowOf(login).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        // The link is whatever the "policy" remote-config key holds, so the expected URI is read
        // from the same source rather than fixed here.
        assertEquals(Uri.parse(FirebaseRemoteConfig.getInstance().getString("policy")), view.getData());
    }
}
