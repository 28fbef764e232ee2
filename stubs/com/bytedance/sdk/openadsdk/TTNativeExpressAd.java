/* Stand-in (stubs/): a plain replacement for the ad SDK, which no registry here serves. */
package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;

/**
 * An express ad. render() makes its view: a solid block of the accepted size with a close button.
 * A tap on the block is a click; the close button is the user's dislike.
 */
public class TTNativeExpressAd {
    /** The height in dp of a slot that accepts any height. */
    private static final float ANY_HEIGHT = 90;
    private final Context context;
    private final AdSlot slot;
    private final int color;
    private ExpressAdInteractionListener listener;
    private TTAdDislike.DislikeInteractionCallback dislikeCallback;

    TTNativeExpressAd(Context context, AdSlot slot, int color) {
        this.context = context;
        this.slot = slot;
        this.color = color;
    }

    public interface ExpressAdInteractionListener {
        void onAdClicked(View view, int type);

        void onAdShow(View view, int type);

        void onRenderFail(View view, String msg, int code);

        void onRenderSuccess(View view, float width, float height);
    }

    public interface ExpressVideoAdListener {
        void onVideoLoad();

        void onVideoError(int errorCode, int extraCode);

        void onVideoAdStartPlay();

        void onVideoAdPaused();

        void onVideoAdContinuePlay();

        void onProgressUpdate(long current, long duration);

        void onVideoAdComplete();

        void onClickRetry();
    }

    public void setExpressInteractionListener(ExpressAdInteractionListener listener) {
        this.listener = listener;
    }

    /**
     * The activity is ignored here, whereas the real SDK uses it to show its own dislike dialog,
     * whose choice reaches onSelected.
     */
    public void setDislikeCallback(Activity activity, TTAdDislike.DislikeInteractionCallback callback) {
        dislikeCallback = callback;
    }

    /** The stand-in's ads open a page when clicked and play no video. */
    public int getInteractionType() {
        return 3;
    }

    /**
     * The body is empty, so the listener is dropped and never called, whereas the real SDK reports
     * video events of video ads to it.
     */
    public void setVideoAdListener(ExpressVideoAdListener listener) {
    }

    /** Releases the ad: its listeners are dropped, so its view reports nothing more. */
    public void destroy() {
        listener = null;
        dislikeCallback = null;
    }

    /**
     * This stub draws the view itself and never calls onAdShow, whereas the real SDK renders
     * content from its server and reports onAdShow when the view is displayed.
     */
    public void render() {
        float height = slot.height > 0 ? slot.height : ANY_HEIGHT;
        float density = context.getResources().getDisplayMetrics().density;
        FrameLayout view = new FrameLayout(context);
        view.setBackgroundColor(color);
        view.setLayoutParams(new ViewGroup.LayoutParams((int) (slot.width * density), (int) (height * density)));
        view.setOnClickListener(v -> {
            if (listener != null) {
                listener.onAdClicked(v, getInteractionType());
            }
        });
        Button close = new Button(context);
        close.setText("Close");
        close.setOnClickListener(v -> {
            if (dislikeCallback != null) {
                dislikeCallback.onSelected(0, "Close", false);
            }
        });
        view.addView(close, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));
        TTAdSdk.post(() -> listener.onRenderSuccess(view, slot.width, height));
    }
}
