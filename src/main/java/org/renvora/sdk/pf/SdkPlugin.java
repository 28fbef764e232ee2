/*
 * Defines what an ad plug-in must offer the game and gives it two ad containers.
 * insertNativeLayout adds them to the activity that xfxsdk holds, and the show and hide helpers
 * toggle them. A subclass fills the layouts with ad views and calls the helpers, so
 * insertNativeLayout must have set both fields before any helper runs.
 */
package org.renvora.sdk.pf;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import org.renvora.sdk.xfxsdk;

/**
 * The base of an ad plug-in: the entry points that the game calls, and the two layouts that the
 * ads go into. The visibility methods post to the UI thread, since timer threads call them too.
 */
public abstract class SdkPlugin {
    /**
     * The tests read logs under this tag, so changing it breaks their log checks.
     */
    protected String TAG = "xfxsdk";
    public FrameLayout bottomLayout;
    public FrameLayout bannerLayout;

    public abstract void init();

    public abstract void showReward(String rewardPosId);

    public abstract void showInterstitial(String interstitialPosId);

    public abstract void showNative(String posId, Boolean refresh);

    public abstract void closeNative();

    public abstract void showNativeImageText(String posId, Boolean refresh);

    public abstract void showNativeVideo(String posId, Boolean refresh);

    public abstract void showBanner(String posId, Boolean isRefresh);

    public abstract void closeBanner();

    public abstract void showAllScreenVideo(String posId);

    /**
     * Adds the hidden bottom and banner layouts to the activity's content view, docked to its
     * bottom and top edges.
     */
    protected void insertNativeLayout() {
        // The banner layout is added second, so it is drawn above the bottom one where they
        // overlap. Both fill the width and wrap their content's height.
        bottomLayout = insertLayout(Gravity.BOTTOM);
        bannerLayout = insertLayout(Gravity.TOP);
    }

    private FrameLayout insertLayout(int gravity) {
        FrameLayout layout = new FrameLayout(xfxsdk.getContext());
        // The layout starts GONE, so an empty container takes no space until an ad is shown.
        layout.setVisibility(View.GONE);
        // In a standard activity the content view is a FrameLayout, which honours the gravity in
        // these layout params and docks each container.
        ViewGroup content = xfxsdk.getContext().findViewById(android.R.id.content);
        content.addView(layout, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, gravity));
        return layout;
    }

    protected void showBottomLayout() {
        setVisibility(bottomLayout, View.VISIBLE);
    }

    protected void hideBottomLayout() {
        setVisibility(bottomLayout, View.GONE);
    }

    protected void showBannerLayout() {
        setVisibility(bannerLayout, View.VISIBLE);
    }

    protected void hideBannerLayout() {
        setVisibility(bannerLayout, View.GONE);
    }

    private void setVisibility(View layout, int visibility) {
        // Views may change only on the UI thread. From another thread the change lands later, when
        // the main looper runs it. On the UI thread, runOnUiThread applies it at once, which is
        // why closeNative takes effect in the tests without an idle.
        xfxsdk.getContext().runOnUiThread(() -> layout.setVisibility(visibility));
    }
}
