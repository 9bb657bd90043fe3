/*
 * Loads and shows rewarded ads, keeping one static b and static flags so that only one load runs
 * at a time across instances. showRewardVideo shows a ready ad or starts a load that shows it on
 * success, and closing an ad preloads the next one. Outcomes reach the stored
 * ShowRewardVideoCallback as strings: "success", or "failed" or "loadfaild" followed by the error
 * code.
 */
package com.selratra.base.admob;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.widget.Toast;

import com.google.android.gms.ads.d_2;
import com.google.android.gms.ads.g.a;
import com.google.android.gms.ads.g.b;
import com.google.android.gms.ads.g.c;
import com.google.android.gms.ads.g.d;
import com.google.android.gms.ads.l;
import com.google.android.gms.ads.p;
import com.selratra.base.framework.IBean;

import org.cocos2dx.javascript.AppActivity;

public class AdMobBean implements IBean {
    public static String SIG = "AdMobBean";
    protected AdMobInterface.ShowRewardVideoCallback showRewardVideoCallback;
    public static boolean isLoading = false;
    private static b rewardedAd;
    /**
     * Records that a show was asked for while a load was running, so that load shows or reports
     * when it finishes; both load callbacks clear it.
     */
    private static boolean showWhenLoaded = false;

    public AdMobBean() {
    }
    //展示广告
    public void doShowRewardVideo(final String unitId) {
        // Within this class it runs only after a readiness check or a load success, so rewardedAd
        // is set by then.
        Log.d(SIG, "doShowRewardVideo");
        c adCallback = new c() {
            @Override
            public void onRewardedAdOpened() {
                // Ad opened.
            }

            // Preloads the next ad with isShow false, so it waits for the next showRewardVideo
            // call instead of opening.
            @Override
            public void onRewardedAdClosed() {
                // Ad closed.
                preloadRewardedVedio(unitId, false);
            }

            @Override
            public void onUserEarnedReward(a reward) {
                // User earned reward.
                showRewardVideoCallback.call("success");
            }

            @Override
            public void onRewardedAdFailedToShow(int errorCode) {
                // Ad failed to display
                showRewardVideoCallback.call("failed"+errorCode);
            }
        };
        rewardedAd.a(AppActivity.getContext(), adCallback);
    }

    /**
     *  验证是否为Ture
     */
    protected Boolean isRewardedVideoReady(){
        // False until a b exists, so the first showRewardVideo call always starts a load.
        boolean isReady = false;
        if (rewardedAd != null && rewardedAd.a()){
            Log.d(SIG, "checkRewardedVideo is exist and validated");
            isReady = true;
        }
        return isReady;
    }





    /**
     *  广告调用方法
     */
    public void showRewardVideo(final String unitId, final AdMobInterface.ShowRewardVideoCallback callback){
        Log.d(SIG, "showRewardVideo " + unitId);
        showRewardVideoCallback = callback;
        if (isRewardedVideoReady()){
            doShowRewardVideo(unitId);
        } else {
            preloadRewardedVedio(unitId, true);
        }
    }
    /**
     * 初始化admob
     */
    @Override
    public void onCreate(Activity activity, Bundle savedInstanceState) {
        l.a(activity, new com.google.android.gms.ads.e.c() {
            @Override
            public void onInitializationComplete(com.google.android.gms.ads.e.b status) {
            }
        });
    }
    //加载广告
    public void preloadRewardedVedio(final String unitId, final Boolean isShow){
        // A second call while loading starts nothing, but a true isShow is kept in showWhenLoaded.
        // For example, a close-triggered preload (false) followed by a user request (true) gives
        // false || true = true.
        if(isLoading){
            Log.d(SIG, "preloadRewardedVedio return is loading");
            showWhenLoaded = showWhenLoaded || isShow;
            return;
        }
        //如果广告对象不为空，不需要再次加载
        if (rewardedAd != null && rewardedAd.a()) {
            return;
        }
        //初始化广告加载对象
        rewardedAd = new b(AppActivity.getContext(), unitId);
        isLoading = true;
        d callback = new d() {
            //广告加载成功
            @Override
            public void onRewardedAdLoaded() {
                isLoading = false;
                // Merges this call's isShow with any request that arrived during loading, then
                // clears the flag so it does not carry into the next load.
                boolean show = isShow || showWhenLoaded;
                showWhenLoaded = false;
                p responseInfo = rewardedAd.b();
                Log.d(SIG, "preloadRewardedVedio load success class name: "+ responseInfo.a());
                if (show){
                    doShowRewardVideo(unitId);
                }
                Toast.makeText(AppActivity.getContext(), "Ad load success", Toast.LENGTH_SHORT).show();
            }
            //广告加载失败
            @Override
            public void onRewardedAdFailedToLoad(int errorCode) {
                isLoading = false;
                boolean show = isShow || showWhenLoaded;
                showWhenLoaded = false;
                // Reports only when a show was wanted and a callback is stored; background
                // preloads fail with just the toast.
                if (show && showRewardVideoCallback!=null){
                    showRewardVideoCallback.call("loadfaild"+errorCode);
                }
                Toast.makeText(AppActivity.getContext(), "Ad load failed code:"+errorCode, Toast.LENGTH_SHORT).show();
            }
        };
        //调用加载广告
        rewardedAd.a(new d_2.a().a(), callback);
    }
    /**
     * The remaining IBean hooks are empty; only onCreate does work here.
     */
    @Override
    public void onStart(Activity activity) {

    }

    @Override
    public void onResume(Activity activity) {

    }

    @Override
    public void onPause(Activity activity) {

    }

    @Override
    public void onStop(Activity activity) {

    }

    @Override
    public void onDestroy(Activity activity) {

    }

    @Override
    public void onRestoreInstanceState(Activity activity, Bundle savedInstanceState) {

    }

    @Override
    public void onSaveInstanceState(Activity activity, Bundle outState) {

    }

    @Override
    public void onRestart(Activity activity) {

    }

    @Override
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {

    }

}
