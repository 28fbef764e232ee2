/*
 * Checks the ad plug-in against the stub SDK under Robolectric. Each test starts from a freshly
 * initialized plug-in and lets posted callbacks run by idling the main looper. Results are judged
 * by counting tagged log lines, by the latest toast, by the reward counter in ShadowSdkHelper and
 * by the visibility and child count of both layouts.
 */
package org.renvora.pangle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.renvora.sdk.Helper.ShadowSdkHelper;
import org.renvora.sdk.xfxsdk;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.util.Timer;

@RunWith(RobolectricTestRunner.class)
public class PluginTest {
    private Plugin plugin;

    @Before
    public void startGame() {
        xfxsdk.init(Robolectric.buildActivity(Activity.class).setup().get());
        plugin = (Plugin) xfxsdk.getPlugin();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Only exact message matches count, so a message logged twice gives 2.
     */
    private static long logged(String message) {
        return ShadowLog.getLogsForTag("xfxsdk").stream().filter(item -> item.msg.equals(message)).count();
    }

    @Test
    public void applicationLogsItsMetaDataAtStart() {
        // These are the values the test app's manifest meta-data supplies, each expected exactly
        // once from the init in startGame.
        assertEquals(1, logged("appid = 1234567"));
        assertEquals(1, logged("appname = Demo Game"));
    }

    @Test
    public void initWithoutAppIdLogsTheFailure() {
        // Removes _appid from the package info that Robolectric keeps for the test app, so the
        // next init reads no app id. The package name must match the test app's.
        shadowOf(xfxsdk.getContext().getPackageManager())
                .getInternalMutablePackageInfo("org.renvora.pangle").applicationInfo.metaData.remove("_appid");
        // Re-initializing with the same activity makes a fresh Plugin, whose SDK init then fails
        // with the stub's code 4000.
        xfxsdk.init(xfxsdk.getContext());
        idle();
        assertEquals(1, logged("fail:  code = 4000 msg = app id is missing"));
    }

    @Test
    public void verifiedRewardReachesGameAndClosingLoadsNextAd() {
        // Without this idle no ad is ready yet, as showRewardWithNoAdReadyToastsAndLoadsAgain
        // shows.
        idle();
        // The counter is read before acting and compared afterwards, so a count left by an earlier
        // test does no harm.
        int rewards = ShadowSdkHelper.rewards;
        plugin.showReward("100000001");
        idle();
        assertEquals(rewards + 1, ShadowSdkHelper.rewards);
        // There are two cache messages: one for the ad loaded at start and one for the next ad
        // loaded after the shown ad closed.
        assertEquals(2, logged("激励视频缓存成功"));
        assertNotNull(plugin.mttRewardVideoAd);
    }

    @Test
    public void showRewardTwiceBeforeTheUiThreadRunsShowsOneAdAndToasts() throws InterruptedException {
        idle();
        int rewards = ShadowSdkHelper.rewards;
        // Both calls run off the UI thread, so the second is made before any UI-thread task from
        // the first has run. The test expects one reward and a failure toast.
        Thread game = new Thread(() -> {
            plugin.showReward("100000001");
            plugin.showReward("100000001");
        });
        game.start();
        // join comes before idle, so both calls have been made before any posted task runs.
        game.join();
        idle();
        assertEquals(rewards + 1, ShadowSdkHelper.rewards);
        assertEquals("广告展示失败，请重试", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void showRewardWithNoAdReadyToastsAndLoadsAgain() {
        // No idle precedes this call, so the load started at init has not delivered an ad yet.
        plugin.showReward("100000001");
        assertEquals("广告展示失败，请重试", ShadowToast.getTextOfLatestToast());
        idle();
        // There are two load messages: one from init and one started by the failed show.
        assertEquals(2, logged("加载激励广告"));
        assertTrue(plugin.mIsLoaded);
    }

    @Test
    public void nativeAdShowsInBottomLayoutUntilClosed() {
        plugin.showNative("100000002", false);
        idle();
        assertEquals(View.VISIBLE, plugin.bottomLayout.getVisibility());
        assertEquals(1, plugin.bottomLayout.getChildCount());
        plugin.closeNative();
        assertEquals(View.GONE, plugin.bottomLayout.getVisibility());
    }

    @Test
    public void bannerShowsInBannerLayoutUntilClosed() {
        plugin.showBanner("100000003", false);
        idle();
        assertEquals(View.VISIBLE, plugin.bannerLayout.getVisibility());
        assertEquals(1, plugin.bannerLayout.getChildCount());
        plugin.closeBanner();
        assertEquals(View.GONE, plugin.bannerLayout.getVisibility());
    }

    @Test
    public void loadErrorKeepsLayoutAndSchedulesRetry() {
        // An empty code id makes the stub report a load error for both ad kinds.
        plugin.showNative("", true);
        plugin.showBanner("", true);
        idle();
        assertEquals(View.GONE, plugin.bottomLayout.getVisibility());
        assertEquals(View.GONE, plugin.bannerLayout.getVisibility());
        // Only the native failure is checked by its message.
        assertEquals(1, logged("原生广告加载失败：code id is missing"));
        // Both retry timers are cancelled, so their background threads cannot fire into later
        // tests.
        plugin.timerBottomNative.cancel();
        plugin.bannerRetryTimer.cancel();
    }

    @Test
    public void dislikeHidesLayoutAndSchedulesReload() {
        plugin.showNative("100000002", false);
        idle();
        // The current timer is kept here so the test can show that the dislike replaced it with a
        // new one.
        Timer refresh = plugin.timerBottomNative;
        ((ViewGroup) plugin.bottomLayout.getChildAt(0)).getChildAt(0).performClick();
        // The Close tap is reported by the stub as a dislike.
        idle();
        assertEquals(View.GONE, plugin.bottomLayout.getVisibility());
        assertNotNull(plugin.timerBottomNative);
        assertNotSame(refresh, plugin.timerBottomNative);
        // The new reload timer is cancelled so it does not fire after the test.
        plugin.timerBottomNative.cancel();
    }
}
