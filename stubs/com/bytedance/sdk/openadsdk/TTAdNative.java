/* Stand-in (stubs/): a plain replacement for the ad SDK, which no registry here serves. */
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

/** Loads ads for a slot: a missing code id is a load error, any other id gets its ads. */
public class TTAdNative {
    private static final int NO_CODE_ID = 40004;
    private final Context context;

    TTAdNative(Context context) {
        this.context = context;
    }

    public interface RewardVideoAdListener {
        void onError(int code, String message);

        void onRewardVideoAdLoad(TTRewardVideoAd ad);

        void onRewardVideoCached();

        void onRewardVideoCached(TTRewardVideoAd ad);
    }

    public interface NativeExpressAdListener {
        void onError(int code, String message);

        void onNativeExpressAdLoad(List<TTNativeExpressAd> ads);
    }

    public void loadRewardVideoAd(AdSlot slot, RewardVideoAdListener listener) {
        TTAdSdk.post(() -> {
            // Any non-empty code id loads at once in this stub, with no network request, whereas
            // the real SDK fetches ads from its server and can fail for other reasons.
            if (TextUtils.isEmpty(slot.codeId)) {
                listener.onError(NO_CODE_ID, "code id is missing");
                return;
            }
            TTRewardVideoAd ad = new TTRewardVideoAd();
            listener.onRewardVideoAdLoad(ad);
            listener.onRewardVideoCached(ad);
        });
    }

    /** Native ads show as green blocks. */
    public void loadNativeExpressAd(AdSlot slot, NativeExpressAdListener listener) {
        loadExpressAds(slot, listener, Color.rgb(46, 125, 50));
    }

    /** Banners show as blue blocks. */
    public void loadBannerExpressAd(AdSlot slot, NativeExpressAdListener listener) {
        loadExpressAds(slot, listener, Color.rgb(21, 101, 192));
    }

    private void loadExpressAds(AdSlot slot, NativeExpressAdListener listener, int color) {
        TTAdSdk.post(() -> {
            if (TextUtils.isEmpty(slot.codeId)) {
                listener.onError(NO_CODE_ID, "code id is missing");
                return;
            }
            List<TTNativeExpressAd> ads = new ArrayList<>();
            for (int i = 0; i < slot.adCount; i++) {
                ads.add(new TTNativeExpressAd(context, slot, color));
            }
            listener.onNativeExpressAdLoad(ads);
        });
    }
}
