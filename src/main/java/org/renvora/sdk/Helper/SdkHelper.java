/*
 * Reads manifest meta-data values as strings, through a given Application or through the activity
 * that xfxsdk holds, and declares the native hook that hands a verified reward to the game.
 */
package org.renvora.sdk.Helper;

import android.app.Application;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;

import org.renvora.sdk.xfxsdk;

public class SdkHelper {

    /**
     * Returns the application's meta-data value as a String, numbers included, or null when it is
     * missing.
     */
    public static String getMetaDataWithApplication(Application application, String key) {
        return getMetaData(application, key);
    }

    public static String getMetaData(String key) {
        // This needs xfxsdk.init to have run first, because before that getContext returns null
        // and the lookup has no context to use.
        return getMetaData(xfxsdk.getContext(), key);
    }

    private static String getMetaData(Context context, String key) {
        try {
            Bundle metaData = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA).metaData;
            // A manifest with no meta-data block gives a null Bundle, so every key then counts as
            // missing.
            Object value = metaData == null ? null : metaData.get(key);
            // Android stores a numeric meta-data value as a number, so String.valueOf turns an
            // Integer 1234567 into "1234567".
            return value == null ? null : String.valueOf(value);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    /**
     * Hands a verified reward to the game. The game engine's native library implements it.
     */
    public static native void nativeVerifyRewardAd();
}
