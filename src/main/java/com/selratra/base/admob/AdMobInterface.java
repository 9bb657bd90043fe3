/*
 * Static bridge between the Cocos2d-x script side and AdMobBean. The script names a global
 * function with setShowVideoCallback, calls showRewardVideo, and later receives the result string
 * through that function. The show is posted to the main handler after 48 ms. The result then
 * passes through runOnResume and runOnGLThreadDelay with 48 before the script is evaluated.
 */
package com.selratra.base.admob;

import android.util.Log;

import org.cocos2dx.javascript.AppActivity;
import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;

public class AdMobInterface  {
    public static String SIG  = "AdMobInterface";
    /**
     * Holds the script function name. It is read when each result arrives, so a later
     * setShowVideoCallback changes where pending results go.
     */
    protected static String showRewardVideoCallback;

    /**
     * Builds a call such as onAd('success'); from funcName "onAd" and parmas "success", or onAd();
     * when parmas is empty. The value goes between single quotes without escaping, so it must not
     * contain a quote.
     */
    protected static void scriptCallback(String funcName, String parmas){
        if(funcName != null && funcName.length() > 0){
            String script;
            if(parmas != null && parmas.length() > 0){
                Log.d(SIG, "scriptCallback in fb interface with params, func ="+funcName);
                script = funcName + "('" + parmas +"');";
            } else {
                Log.d(SIG, "scriptCallback in fb interface no params, func ="+funcName);
                script = funcName + "();";
            }
            Cocos2dxJavascriptJavaBridge.evalString(script);
        }else{
            Log.e(SIG, "scriptCallback error funcName null");

        }
    }

    public static void setShowVideoCallback(String funcName){
        showRewardVideoCallback = funcName;
    }

    public static void showRewardVideo(final String unitId){
        Log.d(SIG, "showRewardVideo unitId:" + unitId);
        // Without an AdMobBean the request is dropped and the script never gets a result.
        final AdMobBean admobBean = AppActivity.getContext().getAdMobBean();
        if(admobBean != null) {
            AppActivity.getContext().getMainHandler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    admobBean.showRewardVideo(unitId, new ShowRewardVideoCallback() {
                        @Override
                        public void call(final String result) {
                            Log.d(SIG, "showRewardVideo result = "+ result);
                            if(AppActivity.getContext() != null) {
                                AppActivity.getContext().runOnResume(new Runnable() {
                                    @Override
                                    public void run() {
                                        AppActivity.getContext().runOnGLThreadDelay(new Runnable() {
                                            @Override
                                            public void run() {
                                                scriptCallback(showRewardVideoCallback, result);
                                            }
                                        }, 48);
                                    }
                                });
                            }
                        }
                    });
                }
            }, 48);
        }

    }

    public interface ShowRewardVideoCallback{
        public void call(String status);
    }
}
