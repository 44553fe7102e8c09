/*
 * Runs SplashActivity, and the Application's onCreate, under Robolectric against the server from
 * TestSupport, whose State holds the start ad and the docs it answers with. Most tests seed the ad
 * kept in SharedConfigManager and the one the server will answer through storeAd, then check the
 * skip label's countdown, the hand-over to MainActivity, a tap on the ad, whether the server's
 * answer replaces or keeps the stored ad, and the daily push notifications. Ad windows are in
 * whole seconds, the unit of now(). Countdown steps are driven by advancing the paused main looper
 * one second at a time.
 */
package com.jy.toutiao.start;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import com.google.gson.Gson;
import com.jy.toutiao.AppConfig;
import com.jy.toutiao.MainActivity;
import com.jy.toutiao.R;
import com.jy.toutiao.TestSupport;
import com.jy.toutiao.config.SharedConfigManager;
import com.jy.toutiao.model.entity.account.vo.LoginRsp;
import com.jy.toutiao.model.entity.system.vo.StartAdsRsp;
import com.jy.toutiao.module.news.content.NewsContentActivity;
import com.jy.toutiao.module.splash.SplashActivity;
import com.jy.toutiao.standin.State;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowNotificationManager;

import java.time.Duration;
import java.util.List;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    /**
     * The server's state; tests that change it do so under its own lock and put it back
     * afterwards.
     */
    private State state;

    @Before
    public void setUp() {
        state = TestSupport.server().state();
        // Notifications off by default so only the push test, which switches them on, expects any.
        SharedConfigManager.getIns().switchNotify(false);
    }

    /** The ad stored by an earlier launch, the server still answering the same one. */
    private void storeAd(String url, long startTime, long endTime) {
        // The server answers with the same ad and an empty image URL, so the fetch made at launch
        // has nothing different to store.
        state.setAd("", url, startTime, endTime);
        // The stored copy is built from JSON via Gson; url is pasted in raw, so it must hold no
        // quote or backslash.
        SharedConfigManager.getIns().setStartAds(new Gson().fromJson("{\"imgUrl\":\"\",\"url\":\"" + url
                + "\",\"startTime\":" + startTime + ",\"endTime\":" + endTime + "}", StartAdsRsp.class));
    }

    private static long now() {
        // Seconds since the epoch; storeAd(url, now() - 10, now() + 10) gives an ad that is live
        // at launch and for ten more seconds.
        return System.currentTimeMillis() / 1000;
    }

    @Test
    public void aNewProcessKeepsTheSavedLogin() {
        LoginRsp saved = new LoginRsp();
        saved.setUid(42);
        saved.setToken("token-42");
        // AppConfig is cleared after saving, so only onCreate reading the saved login back can
        // make the asserts pass.
        SharedConfigManager.getIns().setLoginRsp(saved);
        AppConfig.UID = 0;
        AppConfig.TOKEN = "";
        try {
            // Calling onCreate again plays the start of a new process.
            RuntimeEnvironment.getApplication().onCreate();
            assertEquals(42, AppConfig.UID);
            assertEquals("token-42", AppConfig.TOKEN);
        } finally {
            // Cleared so later tests start logged out.
            SharedConfigManager.getIns().setLoginRsp(null);
            AppConfig.UID = 0;
            AppConfig.TOKEN = "";
        }
    }

    @Test
    public void storedAdCountsDownAndSkipOpensMain() {
        storeAd("https://ad.example/page", now() - 10, now() + 10);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        TextView skip = splash.findViewById(R.id.tv_skip);
        Context app = RuntimeEnvironment.getApplication();
        // The countdown starts at 3 and drops by one per second of main-looper time.
        assertEquals(app.getString(R.string.ad_flash_skip, 3), skip.getText().toString());
        // idleFor advances the paused main looper's clock by one second and runs the tick that
        // falls due.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(app.getString(R.string.ad_flash_skip, 2), skip.getText().toString());
        // At 2 the ad is still showing.
        assertFalse(splash.isFinishing());

        skip.performClick();
        assertEquals(MainActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void countdownEndsInMainActivity() {
        storeAd("https://ad.example/page", now() - 10, now() + 10);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // From 3, three one-second ticks show 2, 1 and 0, and the screen must not be finishing
        // before any of them.
        for (int left = 2; left >= 0; left--) {
            assertFalse(splash.isFinishing());
            shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
            assertEquals(RuntimeEnvironment.getApplication().getString(R.string.ad_flash_skip, left),
                    ((TextView) splash.findViewById(R.id.tv_skip)).getText().toString());
        }
        // the tick that shows 0 hands over
        assertTrue(splash.isFinishing());
        assertEquals(MainActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void tappingTheAdOpensMainThenTheAdPage() {
        storeAd("https://ad.example/page", now() - 10, now() + 10);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // A tap anywhere on the splash layout opens the ad.
        splash.findViewById(R.id.layout_splash).performClick();
        ShadowActivity shadow = shadowOf(splash);
        // the most recent start comes first
        Intent ad = shadow.getNextStartedActivity();
        // The second pop is the earlier start, MainActivity.
        assertEquals(MainActivity.class.getName(), shadow.getNextStartedActivity().getComponent().getClassName());
        // The ad is opened as an ACTION_VIEW intent on its stored URL.
        assertEquals(Intent.ACTION_VIEW, ad.getAction());
        assertEquals("https://ad.example/page", ad.getDataString());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void adOutsideItsWindowGoesStraightToMainAndTheNewAdIsStored() {
        // The stored ad ended a second ago, so the splash goes straight on without a countdown.
        storeAd("https://ad.example/old", now() - 100, now() - 1);
        String img = TestSupport.server().root() + "/img/new_ad.png";
        // The server now answers a different ad, live for an hour, whose image is served from the
        // server's root.
        state.setAd(img, "https://ad.example/new", now() - 5, now() + 3600);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        assertTrue(splash.isFinishing());
        assertEquals(MainActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());

        // The new ad is stored only when the splash's fetch answers, after the splash has already
        // finished.
        TestSupport.waitFor(() -> img.equals(SharedConfigManager.getIns().getStartAds().getImgUrl()));
        assertEquals("https://ad.example/new", SharedConfigManager.getIns().getStartAds().getUrl());
    }

    @Test
    public void anAnswerWithoutAnAdKeepsTheStoredOne() {
        storeAd("https://ad.example/page", now() - 10, now() + 10);
        StartAdsRsp served;
        // With no ad on the server its answer carries none; the served one is kept to restore in
        // finally.
        synchronized (state) {
            served = state.ad;
            state.ad = null;
        }
        try {
            Robolectric.buildActivity(SplashActivity.class).setup();
            // the answer arrives within a moment; its callback runs on the main looper
            long until = System.currentTimeMillis() + 1500;
            // A fixed real-time wait rather than a condition, since success means nothing changes.
            TestSupport.waitFor(() -> System.currentTimeMillis() > until);
            assertEquals("https://ad.example/page", SharedConfigManager.getIns().getStartAds().getUrl());
        } finally {
            synchronized (state) {
                state.ad = served;
            }
        }
    }

    @Test
    public void dailyPushPostsEachPushDocAsANotificationThatOpensIt() {
        // A window of 0 to 0 lies long in the past, so the splash skips the countdown.
        storeAd("", 0, 0);
        SharedConfigManager.getIns().switchNotify(true);
        Robolectric.buildActivity(SplashActivity.class).setup();
        ShadowNotificationManager notifications = shadowOf((NotificationManager)
                RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE));
        long pushDocs;
        synchronized (state) {
            // One notification is expected per doc in the tuisong channel.
            pushDocs = state.docs.stream().filter(d -> d.channelCode.equals("tuisong")).count();
        }
        TestSupport.waitFor(() -> notifications.size() == pushDocs);

        List<Notification> posted = notifications.getAllNotifications();
        Notification first = posted.get(0);
        // The PendingIntent's saved intent is what a tap on the notification would start.
        Intent open = shadowOf(first.contentIntent).getSavedIntent();
        assertEquals(NewsContentActivity.class.getName(), open.getComponent().getClassName());
        String title = first.extras.getString(Notification.EXTRA_TITLE);
        // title is the failure message, so a wrong title shows itself.
        assertTrue(title, title.startsWith("今日推送"));
        synchronized (state) {
            // extra_param1 carries the doc's idCode, and the notification's title must be that
            // same doc's title unchanged.
            assertTrue(state.docs.stream().anyMatch(d -> d.s.getIdCode().equals(open.getStringExtra("extra_param1"))
                    && d.s.getTitle().equals(title)));
        }
    }
}
