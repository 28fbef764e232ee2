/* Stand-in (stubs/): a plain replacement for the ad SDK, which no registry here serves. */
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

/**
 * Entry point of the stand-in. Every callback runs later on the main looper, as the real SDK calls
 * back on the main thread.
 */
public class TTAdSdk {

    public interface InitCallback {
        void success();

        void fail(int code, String message);
    }

    public static TTAdManager getAdManager() {
        return new TTAdManager();
    }

    /** Succeeds when the config has an app id. */
    public static void init(Context context, TTAdConfig config, InitCallback callback) {
        post(() -> {
            // Only an empty app id fails in this stub, whereas the real init can also fail for
            // other reasons.
            if (TextUtils.isEmpty(config.appId)) {
                callback.fail(4000, "app id is missing");
            } else {
                callback.success();
            }
        });
    }

    static void post(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }
}
