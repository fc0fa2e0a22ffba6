package com.garteno.tikplus;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.garteno.tikplus.data.ApiClient;
import com.garteno.tikplus.data.MembersPlaceHolderApi;
import com.garteno.tikplus.data.PostsPlaceHolderApi;
import com.garteno.tikplus.data.TikTokApiInterface;
import com.garteno.tikplus.model.BoostRequest;
import com.garteno.tikplus.model.Model;
import com.garteno.tikplus.model.video.Video;
import com.garteno.tikplus.model.video.VideoOembed;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.HashMap;
import java.util.Map;
import java.util.function.BooleanSupplier;

import backend.StandInServer;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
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
        // ButterKnife's click debouncing re-enables clicks in a posted task: let it run.
        shadowOf(Looper.getMainLooper()).idle();
        server.stop();
    }

    /** Logs name in at the server and starts its session as the login screen does. */
    protected void loginAs(String name) throws Exception {
        Model.getI().init(ApiClient.getClient(base).create(MembersPlaceHolderApi.class)
                .login(name, "", "", 0, "tiktok", "1", 0, 0, 0).execute().body(), RuntimeEnvironment.getApplication());
    }

    /** The member's coins as the server holds them. */
    protected long serverCoins() throws Exception {
        return ApiClient.getClient(base).create(MembersPlaceHolderApi.class)
                .getWallet(Model.getI().userNm, Model.getI().userId, -1).execute().body().getCoins();
    }

    /** owner logs in, posts a video and boosts it at the server, as the boost screen does; gives the video's id. */
    protected String campaignOf(String owner, int followers, int likes, int views) throws Exception {
        loginAs(owner);
        String id = server.addVideo(owner, "Video of " + owner);
        String link = base + "@" + owner + "/video/" + id;
        VideoOembed oembed = ApiClient.getClient(base).create(TikTokApiInterface.class).getVideoOembed(link).execute().body();
        Video video = new Video(oembed, link, Model.getI().userId, owner, "");
        assertTrue(ApiClient.getClient(base).create(PostsPlaceHolderApi.class)
                .createBoostRequest(new BoostRequest(video, views, likes, followers, 0, "", null)).execute().body().success);
        return id;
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

    /** The app's HTTP calls running now: OkHttp names its thread "OkHttp <redacted URL>" meanwhile. */
    protected static long httpCalls() {
        return Thread.getAllStackTraces().keySet().stream().filter(t -> t.getName().startsWith("OkHttp http")).count();
    }

    /** Runs start and, once its call is in flight, leave, with the server's answers held until then. */
    protected void answerAfter(Runnable start, Runnable leave) {
        synchronized (server) {
            start.run();
            idleUntil("a call in flight", () -> httpCalls() > 0);
            leave.run();
        }
        idleUntil("the answers", () -> httpCalls() == 0);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A list item of the given reward type, as the server lists it. */
    protected static Video item(int type, String url, String author) {
        Video v = new Video(new VideoOembed(), url, "", author, "");
        v.reward_type = type;
        v.video_id = author + type;
        v.author_username = author;
        return v;
    }

    protected static RecyclerView newList() {
        RecyclerView list = new RecyclerView(RuntimeEnvironment.getApplication());
        list.setLayoutManager(new LinearLayoutManager(RuntimeEnvironment.getApplication()));
        return list;
    }

    /** Lays the list out on a phone-sized screen, binding the items that show. */
    protected static void layout(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
    }

    /** A 10 ms touch on view from (fromX, 5) to (toX, 5). */
    protected static void touch(View view, float fromX, float toX) {
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, fromX, 5, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, toX, 5, 0));
    }
}
