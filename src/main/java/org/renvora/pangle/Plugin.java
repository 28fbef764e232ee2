/*
 * Connects the host SDK's ad calls to the ad SDK. init reads the app id and name from metadata and
 * starts the SDK; when the SDK reports success, it preloads a reward video. showReward plays the
 * cached reward ad and relies on the ad's close callback to preload the next one, and a verified
 * reward is passed on through SdkHelper.nativeVerifyRewardAd. showNative and showBanner each load
 * one express ad, render it and put the rendered view into bottomLayout or bannerLayout on the UI
 * thread. A failed load retries after 3 seconds, and a loaded native ad schedules its own refresh
 * after 30 seconds.
 */
package org.renvora.pangle;

import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdConfig;
import com.bytedance.sdk.openadsdk.TTAdDislike;
import com.bytedance.sdk.openadsdk.TTAdLoadType;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;

import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.renvora.sdk.Helper.SdkHelper;
import org.renvora.sdk.pf.SdkPlugin;
import org.renvora.sdk.xfxsdk;

public class Plugin extends SdkPlugin {
    /**
     * Built when the plugin object is constructed and used only for reward video loads; native and
     * banner loads each create a fresh TTAdNative instead.
     */
    TTAdNative mTTAdNative = TTAdSdk.getAdManager().createAdNative(xfxsdk.getContext());
    /**
     * Holds the cached reward ad between onRewardVideoCached and showReward, which clears it so
     * each ad object is shown at most once.
     */
    TTRewardVideoAd mttRewardVideoAd = null;
    /**
     * Set false at the start of every reward load and true by either cached callback; showReward
     * needs this flag and a non-null mttRewardVideoAd together.
     */
    Boolean mIsLoaded = false;
    Boolean mInterstitialAdIsLoadSuccess;
    int mInterstitialAdDelay = 3000;
    long mInterstitialAdShowTime = 0;
    long bannerTimer = 0;
    long timerBottom = 0;
    /**
     * Pending retry for a failed banner load; showBanner cancels it before each new request so
     * that path queues at most one retry.
     */
    Timer bannerRetryTimer = null;
    /**
     * Pending retry or refresh for the native ad; showNative and the dislike callback cancel it
     * before scheduling a new one, so one chain of reloads runs at a time.
     */
    Timer timerBottomNative;

    //通用方法
    @Override
    public void init() {
        insertNativeLayout();
        // appid 名字 动态读取
        String appid = SdkHelper.getMetaData("_appid");
        String appname = SdkHelper.getMetaData("_appname");
        TTAdConfig config = new TTAdConfig.Builder()
                .appId(appid)
                .useTextureView(true) //使用TextureView控件播放视频,默认为SurfaceView,当有SurfaceView冲突的场景，可以使用TextureView
                .appName(appname)
                .titleBarTheme(1) //落地页主题
                .allowShowNotify(true) //是否允许sdk展示通知栏提示
                .debug(true) //打开调试日志
                .directDownloadNetworkType(4) //允许直接下载的网络状态集合
                .supportMultiProcess(false)//是否支持多进程，true支持
                .build();
        // Only the success callback starts the first reward preload; after a failure no reward ad
        // exists until showReward's failure path asks for one.
        TTAdSdk.init(xfxsdk.getContext(), config, new TTAdSdk.InitCallback() {
            @Override
            public void success() {
                Log.v(TAG, "穿山甲初始化成功");
                createRewardAd();
            }

            @Override
            public void fail(int code, String msg) {
                Log.e(TAG, "fail:  code = " + code + " msg = " + msg);
            }
        });
    }

    public void loadRewardAd() {
    }


    /**
     * Starts one reward video load and resets mIsLoaded so a show cannot use stale state while
     * this load runs. Results come back through the listener: an error schedules another attempt,
     * and the cached callback stores the ad and hooks its close and reward events.
     */
    public void createRewardAd() {
        Log.v(TAG, "加载激励广告");
        mIsLoaded = false;
        // Orientation is 1 when the activity's requested orientation is
        // SCREEN_ORIENTATION_PORTRAIT or SCREEN_ORIENTATION_SENSOR_PORTRAIT, and 2 for any other
        // value; for example a landscape or unspecified request gives 2.
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(SdkHelper.getMetaData("_rewardPosId"))
                .setExpressViewAcceptedSize(100, 100)
                // 竖屏为1，其余为2（横屏）
                .setOrientation(xfxsdk.getContext().getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT && xfxsdk.getContext().getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_PORTRAIT ? 2 : 1)
                .setAdLoadType(TTAdLoadType.PRELOAD)//用于标注此次的广告请求用途为预加载（当做缓存）
                .build();
        mTTAdNative.loadRewardVideoAd(adSlot, new TTAdNative.RewardVideoAdListener() {

            @Override
            public void onError(int code, String msg) {
                Log.v(TAG, "激励视频加载失败: code: " + code + ", msg: " + msg);
                // Each failure creates a new Timer that reloads after 5000 ms, with no limit on
                // attempts, so a slot that keeps failing is retried every 5 seconds.
                new Timer().schedule(new TimerTask() {
                    @Override
                    public void run() {
                        createRewardAd();
                    }
                }, 5000);
            }

            @Override
            public void onRewardVideoAdLoad(TTRewardVideoAd ttRewardVideoAd) {
                // Only logs; the ad object is not kept until the cached callback delivers it.
                Log.v(TAG, "激励视频加载");
            }


            @Override
            public void onRewardVideoCached() {
                Log.v(TAG, "激励视频已缓存");
                // Sets the flag without supplying an ad, so showReward still fails until the other
                // cached callback stores mttRewardVideoAd.
                mIsLoaded = true;
            }

            @Override
            public void onRewardVideoCached(TTRewardVideoAd ttRewardVideoAd) {
                Log.v(TAG, "激励视频缓存成功");
                mIsLoaded = true;
                mttRewardVideoAd = ttRewardVideoAd;
                // The interaction listener is attached here, at cache time, so each newly cached
                // ad gets its own close and reward handling.
                mttRewardVideoAd.setRewardAdInteractionListener(new TTRewardVideoAd.RewardAdInteractionListener() {
                    @Override
                    public void onAdShow() {

                    }

                    @Override
                    public void onSkippedVideo() {

                    }

                    @Override
                    public void onAdVideoBarClick() {

                    }

                    @Override
                    public void onAdClose() {
                        // After a successful show, closing the ad is what starts the next preload.
                        createRewardAd();
                    }

                    @Override
                    public void onVideoComplete() {

                    }

                    @Override
                    public void onVideoError() {

                    }

                    @Override
                    public void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName, int code, String error) {
                        // Only a verified reward reaches the host; the amount, name and error code
                        // are ignored.
                        if (rewardVerify) {
                            SdkHelper.nativeVerifyRewardAd();
                        }
                    }

                    @Override
                    public void onRewardArrived(boolean isRewardValid, int rewardType, Bundle extraInfo) {

                    }
                });
            }
        });
    }

    @Override
    public void showReward(String rewardPosId) {
        // With no stored ad or the cached flag false, the call shows a toast on the UI thread and
        // starts a new load so a later call can succeed.
        if (mttRewardVideoAd == null || mIsLoaded == false) {
            xfxsdk.getContext().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(xfxsdk.getContext(), "广告展示失败，请重试", Toast.LENGTH_SHORT).show();
                }
            });
            createRewardAd();
        } else {
            // Cleared before the show is posted, so the same ad object is never shown twice, even
            // when a second call comes before the UI thread runs the first. showReward fails until
            // onAdClose has reloaded and the new ad is cached.
            TTRewardVideoAd ad = mttRewardVideoAd;
            mttRewardVideoAd = null;
            xfxsdk.getContext().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Showing needs the activity, so it runs on the UI thread using the local copy
                    // captured before the field was cleared.
                    ad.showRewardVideoAd(xfxsdk.getContext());
                }
            });
        }
    }

    public void createInterstitialAd() {
    }

    @Override
    public void showInterstitial(String interstitialPosId) {

    }

    @Override
    public void showNative(String posId, Boolean refresh) {
        // Returns without loading when fewer than 30000 ms have passed since timerBottom.
        if ((System.currentTimeMillis() - timerBottom) < 30000) {
            return;
        }
        // Only a first call with refresh false shows the bottom layout; retries and timed
        // refreshes pass true and leave its visibility as it is.
        if (refresh == false) {
            showBottomLayout();
        }
        // Cancelling the pending timer keeps a single reload chain, so a direct call does not run
        // alongside an already queued retry or refresh.
        if (timerBottomNative != null) {
            timerBottomNative.cancel();
            timerBottomNative = null;
        }
        // Requests one express ad of 360 by 140 dp for posId, marked as a preload.
        TTAdSdk.getAdManager().createAdNative(xfxsdk.getContext()).loadNativeExpressAd(new AdSlot.Builder()
                .setCodeId(posId)
                .setAdCount(1)
                .setExpressViewAcceptedSize(360, 140) //期望模板广告view的size,单位dp
                .setAdLoadType(TTAdLoadType.PRELOAD)//用于标注此次的广告请求用途为预加载（当做缓存）
                .build(), new TTAdNative.NativeExpressAdListener() {
            @Override
            public void onError(int code, String message) {
                Log.e(TAG, "原生广告加载失败：" + message);
                // On error the same posId is retried after 3000 ms with refresh true, so the
                // layout is not shown again by the retry.
                timerBottomNative = new Timer();
                timerBottomNative.schedule(new TimerTask() {
                    @Override
                    public void run() {
                        Log.v(TAG, "加载失败，3秒后重试");
                        showNative(posId, true);
                    }
                }, 3000L);
            }

            @Override
            public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
                // An empty or null list returns without scheduling anything, which ends the
                // refresh chain until showNative is called again.
                if (ads == null || ads.size() == 0) {
                    return;
                }
                // Only the first returned ad is used, and mTTAd keeps a reference to it. The ad it
                // replaces is destroyed first, so each refresh releases the previous one.
                if (mTTAd != null) {
                    mTTAd.destroy();
                }
                mTTAd = ads.get(0);
                bindAdListener(mTTAd);
                mTTAd.render();
                // After a successful load the next refresh of the same posId is queued for 30000
                // ms; the new ad's view replaces the old one only once it renders.
                timerBottomNative = new Timer();
                timerBottomNative.schedule(new TimerTask() {
                    @Override
                    public void run() {
                        Log.v(TAG, "原生模板30秒刷新");
                        showNative(posId, true);
                    }
                }, 30000L);
            }
        });
    }

    /**
     * Hooks display and dislike handling onto a native ad: a rendered view replaces the
     * bottomLayout contents, and a dislike hides the layout and schedules a later reload.
     */
    private void bindAdListener(TTNativeExpressAd ad) {
        ad.setExpressInteractionListener(new TTNativeExpressAd.ExpressAdInteractionListener() {
            @Override
            public void onAdClicked(View view, int type) {
                Log.v(TAG, "广告被点击");
            }

            @Override
            public void onAdShow(View view, int type) {
                Log.v(TAG, "广告展示");

            }

            @Override
            public void onRenderFail(View view, String msg, int code) {
                Log.v(TAG, msg + " code:" + code);

            }

            @Override
            public void onRenderSuccess(View view, float width, float height) {
                Log.v(TAG, "原生广告，宽=" + width + ", 高=" + height);
                //返回view的宽高 单位 dp
                xfxsdk.getContext().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Clearing first keeps exactly one ad view in the layout after each
                        // render.
                        bottomLayout.removeAllViews();
                        bottomLayout.addView(view);
                    }
                });
            }
        });
        //dislike设置
        ad.setDislikeCallback(xfxsdk.getContext(), new TTAdDislike.DislikeInteractionCallback() {
            @Override
            public void onSelected(int position, String value, boolean enforce) {
                // A dislike hides the layout and replaces any queued refresh with one that, after
                // 60000 ms, reloads the "_nativePosId" slot with refresh false, so the layout is
                // shown again.
                hideBottomLayout();
                if(timerBottomNative != null)
                {
                    timerBottomNative.cancel();
                    timerBottomNative = null;
                }

                timerBottomNative = new Timer();
                timerBottomNative.schedule(new TimerTask() {
                    @Override
                    public void run() {
                        Log.v(TAG, "原生模板30秒刷新");
                        showNative(SdkHelper.getMetaData("_nativePosId"), false);
                    }
                }, 60000L);
            }

            @Override
            public void onCancel() {

            }

            @Override
            public void onShow() {

            }
        });
        // 仅交互类型为4时设置视频监听
        if (ad.getInteractionType() != 4) {
            return;
        }
        ad.setVideoAdListener(new TTNativeExpressAd.ExpressVideoAdListener() {
            @Override
            public void onVideoLoad() {

            }

            @Override
            public void onVideoError(int errorCode, int extraCode) {

            }

            @Override
            public void onVideoAdStartPlay() {

            }

            @Override
            public void onVideoAdPaused() {

            }

            @Override
            public void onVideoAdContinuePlay() {

            }

            @Override
            public void onProgressUpdate(long current, long duration) {

            }

            @Override
            public void onVideoAdComplete() {

            }

            @Override
            public void onClickRetry() {

            }
        });
    }

    /**
     * Current native ad; the next successful native load destroys it before storing its
     * replacement.
     */
    private TTNativeExpressAd mTTAd;

    @Override
    public void closeNative() {
        // Only hides the layout; timerBottomNative keeps running, so a queued refresh still loads
        // and renders into the hidden layout.
        hideBottomLayout();
    }

    @Override
    public void showNativeImageText(String posId, Boolean refresh) {

    }

    @Override
    public void showNativeVideo(String posId, Boolean refresh) {

    }


    @Override
    public void showBanner(String posId, Boolean isRefresh) {
        // A first call with isRefresh false shows the banner layout; the 3-second retries pass
        // true.
        if (isRefresh == false) {
            showBannerLayout();
        }
        if (bannerRetryTimer != null) {
            bannerRetryTimer.cancel();
            bannerRetryTimer = null;
        }

        // Each call creates a new TTAdNative and asks for one banner express ad for posId. Unlike
        // showNative there is no timed refresh, only a retry after a load error.
        TTAdSdk.getAdManager().createAdNative(xfxsdk.getContext()).loadBannerExpressAd(new AdSlot.Builder()
                .setCodeId(posId)
                .setSupportDeepLink(true)
                .setAdCount(1)
                .setExpressViewAcceptedSize(600, 0)
                .build(), new TTAdNative.NativeExpressAdListener() {
            @Override
            public void onError(int code, String message) {
                Log.e(TAG, "Banner: " + message);
                // The retry timer is stored in bannerRetryTimer so the next showBanner call can
                // cancel it.
                bannerRetryTimer = new Timer();
                bannerRetryTimer.schedule(new TimerTask() {
                    @Override
                    public void run() {
                        Log.v(TAG, "加载失败，3秒后重试");
                        showBanner(posId, true);
                    }
                }, 3000L);
            }

            @Override
            public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
                // An empty or null list returns without scheduling a retry.
                if (ads == null || ads.size() == 0) {
                    return;
                }
                // Only the first ad is used; it is rendered right away and its view goes into
                // bannerLayout when rendering succeeds.
                TTNativeExpressAd ad = ads.get(0);

                ad.setExpressInteractionListener(new TTNativeExpressAd.ExpressAdInteractionListener() {

                    @Override
                    public void onAdClicked(View view, int type) {
                    }

                    @Override
                    public void onAdShow(View view, int type) {
                    }

                    @Override
                    public void onRenderFail(View view, String msg, int code) {

                    }

                    @Override
                    public void onRenderSuccess(View view, float width, float height) {
                        xfxsdk.getContext().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // Clearing first keeps exactly one banner view in the layout.
                                bannerLayout.removeAllViews();
                                bannerLayout.addView(view);
                            }
                        });
                    }
                });
                ad.render();
            }
        });
    }

    @Override
    public void closeBanner() {
        // Only hides the banner layout; a pending retry in bannerRetryTimer is left as it is.
        hideBannerLayout();
    }

    @Override
    public void showAllScreenVideo(String posId) {


    }
}
