/*
 * Keeps the game's activity and the current ad plug-in in static fields. Both getters return null
 * until init runs.
 */
package org.renvora.sdk;

import android.app.Activity;

import org.renvora.pangle.Plugin;
import org.renvora.sdk.pf.SdkPlugin;

/**
 * The framework's entry point. The game's activity calls init once; the plug-in then reaches the
 * activity through getContext, and the game reaches the plug-in through getPlugin.
 */
public class xfxsdk {
    private static Activity context;
    private static SdkPlugin plugin;

    public static void init(Activity activity) {
        context = activity;
        // Every init call replaces the plug-in with a fresh, initialized Plugin.
        plugin = new Plugin();
        plugin.init();
    }

    public static Activity getContext() {
        return context;
    }

    public static SdkPlugin getPlugin() {
        return plugin;
    }
}
