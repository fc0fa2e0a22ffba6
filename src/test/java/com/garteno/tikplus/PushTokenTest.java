/*
 * Checks that the Firebase instance token reaches the backend when a user logs in. It also checks
 * that screens store the token locally, so getToken_2 returns it, and that after onNewToken the
 * stored value is the new one.
 */
package com.garteno.tikplus;

import android.widget.EditText;

import com.garteno.tikplus.system.PushNotificationService;
import com.google.firebase.iid.FirebaseInstanceId;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;

public class PushTokenTest extends AppTest {

    /**
     * getResult is called without waiting, so the instance-id task must already be complete when
     * this runs.
     */
    private static String instanceToken() {
        return FirebaseInstanceId.getInstance().getInstanceId().getResult().getToken();
    }

    @Test
    public void loginSendsInstanceTokenToServer() {
        UserActivity login = launch(UserActivity.class);
        ((EditText) login.findViewById(R.id.editText)).setText("alice");
        login.findViewById(R.id.btnLogin).performClick();
        // Here the name has no leading "@". The token the backend holds for alice must equal the
        // instance token.
        idleUntil("token at the server", () -> instanceToken().equals(server.pushToken("alice")));
    }

    @Test
    public void screensSaveInstanceTokenAndServiceSavesNewOne() throws Exception {
        loginAs("alice");
        GetCoinsActivity screen = launch(GetCoinsActivity.class);
        assertEquals(instanceToken(), PushNotificationService.getToken_2(screen));
        PushNotificationService service = Robolectric.setupService(PushNotificationService.class);
        // The new token replaces the saved one and is read back through the same screen context.
        service.onNewToken("refreshed");
        assertEquals("refreshed", PushNotificationService.getToken_2(screen));
    }
}
