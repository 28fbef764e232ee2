/*
 * Drives the plug-in the way a game would, one call per step. After each step it drains the main
 * looper, so posted SDK callbacks and visibility changes take effect. It then prints the new
 * tagged log lines, the latest toast and the state of both ad layouts. It asserts nothing, and its
 * output is the trace.
 */
package org.renvora.pangle;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.renvora.sdk.Helper.SdkHelper;
import org.renvora.sdk.pf.SdkPlugin;
import org.renvora.sdk.xfxsdk;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/**
 * The start: the game's part, run once under Robolectric (mvn -B test -Dtest=PluginExample). It
 * prints the plug-in's log and what the game sees after each step.
 */
@RunWith(RobolectricTestRunner.class)
public class PluginExample {
    private SdkPlugin plugin;
    /**
     * Index of the first tagged log entry not yet printed. It only grows, so each step prints just
     * the lines that its own calls added.
     */
    private int logsShown;

    @Test
    public void run() {
        // setup() takes the activity to the resumed state before the SDK sees it.
        Activity game = Robolectric.buildActivity(Activity.class).setup().get();
        xfxsdk.init(game);
        plugin = xfxsdk.getPlugin();
        step("xfxsdk.init");
        // The position id comes from manifest meta-data, and a missing key is passed on as null.
        plugin.showReward(SdkHelper.getMetaData("_rewardPosId"));
        step("showReward");
        plugin.showReward(SdkHelper.getMetaData("_rewardPosId"));
        step("showReward again");
        // No idle runs between these two calls, so none of the callbacks posted by the first call
        // has run when the second is made.
        plugin.showReward(SdkHelper.getMetaData("_rewardPosId"));
        plugin.showReward(SdkHelper.getMetaData("_rewardPosId"));
        step("showReward twice without waiting: the second finds no ad ready");
        plugin.showNative(SdkHelper.getMetaData("_nativePosId"), false);
        step("showNative");
        plugin.closeNative();
        step("closeNative");
        plugin.showNative(SdkHelper.getMetaData("_nativePosId"), false);
        step("showNative again");
        ((ViewGroup) plugin.bottomLayout.getChildAt(0)).getChildAt(0).performClick();
        // The tap above reaches the stub ad's Close button: the bottom layout's first child is the
        // ad view, and that view's first child is the button.
        step("the user taps the native ad's Close button (a dislike; a new load follows in 60 s)");
        // This code id is a literal, not a value read from meta-data.
        plugin.showBanner("100000003", false);
        step("showBanner");
        plugin.closeBanner();
        step("closeBanner");
    }

    private void step(String what) {
        System.out.println("== " + what);
        // Runs every task posted to the main looper, which is where the stub SDK delivers its
        // callbacks and where layout visibility changes land.
        shadowOf(Looper.getMainLooper()).idle();
        List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("xfxsdk");
        for (; logsShown < logs.size(); logsShown++) {
            System.out.println("  log: " + logs.get(logsShown).msg);
        }
        // The toast is reset after printing, so a later step does not print the same toast again.
        if (ShadowToast.getTextOfLatestToast() != null) {
            System.out.println("  toast: " + ShadowToast.getTextOfLatestToast());
            ShadowToast.reset();
        }
        System.out.println("  bottom layout: " + describe(plugin.bottomLayout));
        System.out.println("  banner layout: " + describe(plugin.bannerLayout));
    }

    private static String describe(ViewGroup layout) {
        // GONE and INVISIBLE both print as hidden.
        String visibility = layout.getVisibility() == View.VISIBLE ? "visible" : "hidden";
        return visibility + ", " + layout.getChildCount() + " ad view(s)";
    }
}
