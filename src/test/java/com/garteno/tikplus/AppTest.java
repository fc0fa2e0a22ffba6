package com.garteno.tikplus;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.garteno.tikplus.model.Model;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.util.HashMap;
import java.util.Map;
import java.util.function.BooleanSupplier;

import backend.StandInServer;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * Base of the app's tests: the backend stand-in on a free local port with the remote config
 * pointed at it, a new session per test, and helpers to wait for the app's network answers.
 */
@RunWith(AppTestRunner.class)
public abstract class AppTest {

    private static final String[] URL_KEYS = {"tikplus_api_baseurl", "tikplus_data_baseurl",
            "tikplus_log_baseurl", "tikplus_oembed_baseurl", "tiktok_baseurl", "tiktok_api_baseurl",
            "tiktok_oembed_baseurl", "tiktok_get_video_url"};

    protected StandInServer server;
    protected String base;

    @Before
    public void startServer() throws Exception {
        server = StandInServer.start(0);
        base = "http://127.0.0.1:" + server.getPort() + "/";
        FirebaseRemoteConfig config = FirebaseRemoteConfig.getInstance();
        Map<String, Object> urls = new HashMap<>();
        for (String key : URL_KEYS) {
            urls.put(key, config.getString(key).replace("http://127.0.0.1:8089/", base));
        }
        config.setDefaultsAsync(urls);
        Model.getI().reset();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    protected static void setConfig(String key, Object value) {
        Map<String, Object> values = new HashMap<>();
        values.put(key, value);
        FirebaseRemoteConfig.getInstance().setDefaultsAsync(values);
    }

    /** Runs the main looper until done holds: the app's HTTP answers arrive on other threads. */
    protected static void idleUntil(String what, BooleanSupplier done) {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (done.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                fail("timed out waiting for " + what);
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    protected static <T extends Activity> T launch(Class<T> screen) {
        return Robolectric.buildActivity(screen).setup().get();
    }

    /** The activity that from started last, built and shown as the host would. */
    protected static Activity next(Activity from) {
        Intent last = null;
        for (Intent i; (i = shadowOf(from.getApplication()).getNextStartedActivity()) != null; ) {
            last = i;
        }
        assertNotNull("no activity started", last);
        try {
            return Robolectric.buildActivity(Class.forName(last.getComponent().getClassName())
                    .asSubclass(Activity.class), last).setup().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** Waits for a dialog other than the one shown before, and gives its message. */
    protected static String dialogMessage(Dialog before) {
        idleUntil("a dialog", () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog() != before
                && ShadowDialog.getLatestDialog().isShowing());
        TextView message = ShadowDialog.getLatestDialog().findViewById(android.R.id.message);
        return message.getText().toString();
    }
}
