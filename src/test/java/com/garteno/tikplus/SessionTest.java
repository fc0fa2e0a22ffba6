/*
 * Tests the two ways a session ends: an expiration time that passes while a screen is paused, and
 * the log-out menu item. session() logs alice in and sets the expiration an hour ahead, that is
 * 3,600,000 ms. loggedOutTo checks the common outcome: the screen finishes, the model's name is
 * cleared, and the login screen opens with "alice" already typed.
 */
package com.garteno.tikplus;

import android.app.Activity;
import android.widget.EditText;

import com.garteno.tikplus.model.Model;
import com.garteno.tikplus.system.SharedPref;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class SessionTest extends AppTest {

    /** alice's session as the login screen leaves it: expiring in an hour. */
    private void session() throws Exception {
        loginAs("alice");
        SharedPref.setLong(RuntimeEnvironment.getApplication(), SharedPref.LoginExpiration, System.currentTimeMillis() + 3600000);
    }

    /** The screen opened after logging out: the login screen with the name filled in. */
    private static void loggedOutTo(Activity screen) {
        assertTrue(screen.isFinishing());
        assertNull(Model.getI().userNm);
        Activity login = next(screen);
        assertTrue(login instanceof UserActivity);
        assertEquals("alice", ((EditText) login.findViewById(R.id.editText)).getText().toString());
    }

    @Test
    public void expiredSessionLogsOutOnResume() throws Exception {
        session();
        ActivityController<GetCoinsActivity> coins = Robolectric.buildActivity(GetCoinsActivity.class).setup();
        assertFalse(coins.get().isFinishing());
        // The expiration is moved one millisecond into the past. The screen stays open until the
        // pause and resume, where the check runs.
        SharedPref.setLong(coins.get(), SharedPref.LoginExpiration, System.currentTimeMillis() - 1);
        coins.pause().resume();
        loggedOutTo(coins.get());
    }

    @Test
    public void logOutMenuClearsSession() throws Exception {
        session();
        PostStatusActivity status = launch(PostStatusActivity.class);
        shadowOf(status).clickMenuItem(R.id.menu3);
        // The menu clears the expiration to 0, not merely to a past time.
        assertEquals(0, SharedPref.getLong(status, SharedPref.LoginExpiration, 0));
        loggedOutTo(status);
    }
}
