/*
 * Drives MainActivity through its bridge to the game page under Robolectric. openMain stores
 * consent and follows Launch from the splash to the main screen. page hands a message to
 * nativeAndroid.callFromPage and idles the main looper. Replies are read back from what the bridge
 * sent to the page under sendToJS. The ad classes used here post their answers to the main looper,
 * so each step that triggers them must be followed by an idle before asserting. Static SDK entry
 * points are intercepted with Mockito's mockStatic, which is scoped by try-with-resources.
 */
package com.calberix.jsmnq.vivo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.mockito.Mockito.mockStatic;
import static org.mockito.Mockito.spy;
import static org.mockito.Mockito.verify;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;

import com.calberix.jsmnq.vivo.sdk.vivo.App;
import com.umeng.analytics.MobclickAgent;
import com.vivo.mobilead.unified.reward.UnifiedVivoRewardVideoAd;
import com.vivo.unionsdk.open.VivoConstants;
import com.vivo.unionsdk.open.VivoUnionSDK;

import java.time.Duration;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.mockito.MockedStatic;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * This is the Robolectric application, which the first check in
     * appInitialisesAdSdkWithStoredMediaId shows to be an App. Each test gets a new one, so
     * preferences start empty.
     */
    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * The controller is kept so that lifecycle steps such as pause and resume can be driven on the
     * main activity.
     */
    private ActivityController<Activity> controller;
    private MainActivity main;

    /** Opens the app after consent was given, as a later launch does, and follows it to the main screen. */
    private void openMain(int glEsVersion) {
        // Stores the value 1 under the key that SplashActivityTest shows is read as consent, so
        // the splash skips its dialog and starts the main activity.
        context.getSharedPreferences("newGame", Context.MODE_PRIVATE).edit().putInt("new", 1).commit();
        // Each call builds a new splash and a new main activity, so a test can reopen with other
        // settings or another GL version; main then points at the newest.
        controller = Launch.next(Launch.open(glEsVersion).get());
        main = (MainActivity) controller.get();
    }

    /**
     * Writes into the preferences that SettingSp reads, so a test can override a stored value such
     * as a position id before it calls openMain.
     */
    private void setting(String key, String value) {
        context.getSharedPreferences("setting", Context.MODE_PRIVATE).edit().putString(key, value).commit();
    }

    /** The game page sends a message to the app. */
    private void page(String name, String message) {
        main.nativeAndroid.callFromPage(name, message);
        // The idle runs whatever the message posted, including the ad callbacks, before the test
        // asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void send(String key) {
        // Builds the type 1 message that the activity treats as a command; other types are
        // ignored. For example, quitGame gives {"type":1,"key":"quitGame"}.
        page("sendToNative", "{\"type\":1,\"key\":\"" + key + "\"}");
    }

    private List<String> sentToPage() {
        // Returns the payloads oldest first; the list is empty when nothing was sent.
        return main.nativeAndroid.sentToPage("sendToJS");
    }

    private JSONObject lastSent() throws Exception {
        // Parses the newest payload. It throws IndexOutOfBoundsException when nothing was sent,
        // since the index is then -1.
        return new JSONObject(sentToPage().get(sentToPage().size() - 1));
    }

    private ViewGroup banners() {
        return main.findViewById(R.id.banner_container);
    }

    @Test
    public void appInitialisesAdSdkWithStoredMediaId() {
        assertTrue(context instanceof App);
        openMain(Launch.GL_ES_2);
        // With the stored defaults the ad SDK initialises and a banner loads at once, so the
        // container holds one view.
        assertEquals(1, banners().getChildCount());

        // An empty media id makes VivoAdManager.init fail, and after that every load answers
        // onAdFailed. onCreate is called again by hand so that App runs init with the new id.
        setting("media_id", "");
        ((App) context).onCreate();
        openMain(Launch.GL_ES_2);
        // A failed banner load adds nothing to the container.
        assertEquals(0, banners().getChildCount());
    }

    @Test
    public void startHostsGameAndStopsWithoutGlEs2() {
        openMain(Launch.GL_ES_2);
        ViewGroup game = main.findViewById(R.id.game_view);
        // The game runtime's root layout is the first child of game_view.
        assertSame(main.nativeAndroid.getRootFrameLayout(), game.getChildAt(0));
        assertTrue(main.nativeAndroid.config.immersiveMode);

        // A device that reports 0 lacks OpenGL ES 2.0. The activity shows a toast and sets no game
        // layout, so game_view is absent.
        openMain(0);
        assertEquals("This device does not support OpenGL ES 2.0.", ShadowToast.getTextOfLatestToast());
        assertNull(main.findViewById(R.id.game_view));
    }

    @Test
    public void rewardVideoRewardsOnlyAWatchedVideo() throws Exception {
        openMain(Launch.GL_ES_2);
        send("showVideoAd");
        // Idling for the full 5000 ms fires the completion timer and earns the reward before the
        // close button is tapped.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(UnifiedVivoRewardVideoAd.VIDEO_MILLIS));
        ShadowDialog.getLatestDialog().findViewById(android.R.id.closeButton).performClick();
        assertEquals("reward", lastSent().getString("reward"));
        assertEquals("showVideoAd", lastSent().getString("key"));

        send("showVideoAd");
        // Closing first cancels the pending completion. Idling the full time afterwards therefore
        // earns nothing, and only close is reported.
        ShadowDialog.getLatestDialog().findViewById(android.R.id.closeButton).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(UnifiedVivoRewardVideoAd.VIDEO_MILLIS));
        assertEquals("close", lastSent().getString("close"));
        assertFalse(lastSent().has("reward"));
    }

    @Test
    public void rewardVideoFailuresReachThePage() throws Exception {
        // An empty position id makes the load fail with "position id is empty", which reaches the
        // page under fail.
        setting("video_position_id", "");
        openMain(Launch.GL_ES_2);
        send("showVideoAd");
        assertTrue(lastSent().getString("fail").contains("position id is empty"));

        setting("video_position_id", "video");
        openMain(Launch.GL_ES_2);
        // There is no idle before finish, so the queued load has not yet reached showAd. When it
        // does, the activity is already finishing, and the video error reaches the page.
        main.nativeAndroid.callFromPage("sendToNative", "{\"type\":1,\"key\":\"showVideoAd\"}");
        main.finish();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(lastSent().getString("fail").contains("activity is finishing"));
    }

    @Test
    public void bannerLoadsShowsHidesAndCloses() throws Exception {
        openMain(Launch.GL_ES_2);
        // The banner added at open is kept so the test can check that loadNativeAd replaces it.
        View first = banners().getChildAt(0);
        send("loadNativeAd");
        assertNotSame(first, banners().getChildAt(0));
        send("setNativeAdHide");
        assertEquals(View.GONE, banners().getVisibility());
        send("setNativeAdShow");
        assertEquals(View.VISIBLE, banners().getVisibility());

        // The banner's close button ends in onAdClose. The activity then empties and hides the
        // container and tells the page closeBannerAd.
        banners().findViewById(android.R.id.closeButton).performClick();
        assertEquals(0, banners().getChildCount());
        assertEquals(View.GONE, banners().getVisibility());
        assertEquals("closeBannerAd", lastSent().getString("key"));

        // After a close, showBannerAd makes the container visible again and adds one new banner.
        send("showBannerAd");
        assertEquals(View.VISIBLE, banners().getVisibility());
        assertEquals(1, banners().getChildCount());
    }

    @Test
    public void quitGameAndBackAskBeforeExit() {
        openMain(Launch.GL_ES_2);
        // The spy replaces the field so that the activity's later calls to it can be verified.
        main.nativeAndroid = spy(main.nativeAndroid);
        send("quitGame");
        // In the quit dialog the negative button keeps the game running and the positive button
        // exits.
        Launch.clickDialogButton(DialogInterface.BUTTON_NEGATIVE);
        assertFalse(main.isFinishing());

        // The back key asks the same question as quitGame.
        main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        Launch.clickDialogButton(DialogInterface.BUTTON_POSITIVE);
        verify(main.nativeAndroid).exitGame();
        assertTrue(main.isFinishing());
    }

    @Test
    public void moreGameJumpsToForum() {
        openMain(Launch.GL_ES_2);
        // Inside the try block, mockStatic replaces VivoUnionSDK's static methods on this thread,
        // so jumpTo does nothing and its call can be checked.
        try (MockedStatic<VivoUnionSDK> union = mockStatic(VivoUnionSDK.class)) {
            send("moreGame");
            union.verify(() -> VivoUnionSDK.jumpTo(VivoConstants.JumpType.FORUM));
        }
    }

    @Test
    public void trackEventSendsLabelAsMap() {
        openMain(Launch.GL_ES_2);
        try (MockedStatic<MobclickAgent> umeng = mockStatic(MobclickAgent.class)) {
            // The label object must arrive as a Map of its fields. Map equality ignores order, so
            // {"stage":"3","mode":"hard"} matches Map.of("stage","3","mode","hard").
            page("sendToNative", "{\"type\":1,\"key\":\"trackEvent\",\"eventId\":\"level\",\"label\":{\"stage\":\"3\",\"mode\":\"hard\"}}");
            umeng.verify(() -> MobclickAgent.onEvent(main, "level", Map.of("stage", "3", "mode", "hard")));
        }
    }

    @Test
    public void pauseAndResumeReachRuntimeAndUmeng() {
        openMain(Launch.GL_ES_2);
        main.nativeAndroid = spy(main.nativeAndroid);
        try (MockedStatic<MobclickAgent> umeng = mockStatic(MobclickAgent.class)) {
            // Pausing must reach both the game runtime and Umeng, and resuming does the same
            // below.
            controller.pause();
            verify(main.nativeAndroid).pause();
            umeng.verify(() -> MobclickAgent.onPause(main));
            controller.resume();
            verify(main.nativeAndroid).resume();
            umeng.verify(() -> MobclickAgent.onResume(main));
        }
    }

    @Test
    public void sendToJsReachesPageAsJson() throws Exception {
        openMain(Launch.GL_ES_2);
        // The map reaches the page serialised as JSON, and the 7 reads back as an int.
        main.sendToJs(Map.of("key", "score", "value", 7));
        assertEquals("score", lastSent().getString("key"));
        assertEquals(7, lastSent().getInt("value"));
    }

    @Test
    public void reportsAreLoggedAndBadMessagesIgnored() {
        openMain(Launch.GL_ES_2);
        // Names that start with @ are reports. They are logged under the tag MainActivity as
        // "name: message".
        page("@onState", "running");
        page("@onError", "boom");
        page("@onJSError", "script");
        String logged = ShadowLog.getLogsForTag("MainActivity").toString();
        assertTrue(logged.contains("@onState: running") && logged.contains("@onError: boom")
                && logged.contains("@onJSError: script"));

        // Unparsable JSON, a command with no key, and a type other than 1 must neither open a
        // dialog nor send a reply.
        for (String message : new String[] {"not json", "{\"type\":1}", "{\"type\":2,\"key\":\"quitGame\"}"}) {
            page("sendToNative", message);
        }
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        assertTrue(sentToPage().isEmpty());
    }
}
