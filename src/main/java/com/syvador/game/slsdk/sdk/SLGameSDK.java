/*
 * Shared part of every channel SDK. sdkInit records the activity and answers from the SL settings
 * alone, without any network call. masterUserId answers from the session that SLHttpManager's
 * login saved.
 */
package com.syvador.game.slsdk.sdk;

import android.app.Activity;

import com.syvador.game.slsdk.callback.SLResponseCallback;
import com.syvador.game.slsdk.networking.SLHttpParamUtil;
import com.syvador.game.slsdk.utils.SLCommonUtils;

import org.json.JSONObject;

/**
 * Base of the channel SDKs: keeps the game activity, checks the SL settings and answers the SL
 * session's global user id. Each channel supplies login and logout.
 */
public abstract class SLGameSDK {

    /**
     * Static and shared by every instance; sdkInit sets it, and the device parameters and the exit
     * dialog read it, so both need sdkInit to have run first.
     */
    public static Activity context;

    //SDK初始化
    public void sdkInit(Activity ctx, SLResponseCallback callback) {
        context = ctx;
        SLSDKConfig config = SLSDKConfig.getInstance();
        // Settings default to empty strings, so a manifest entry that is missing or was never read
        // fails init here, for example an empty SL_SERVER_URL.
        if ("".equals(config.getChannelId()) || "".equals(config.getServerUrl())) {
            SLCommonUtils.log("SL参数缺失，请检查AndroidManifest中的SL_CHANNEL_ID、SL_SERVER_URL");
            SLHttpParamUtil.errorCall("SL参数缺失", callback);
            return;
        }
        SLHttpParamUtil.successCall("SL初始化成功", callback);
    }

    //账号登陆
    public abstract void login();

    //注销登录
    public abstract void loginOut();

    //注销回调，SL会话结束时通知
    public void loginOutCallback(SLResponseCallback callback) {
        SLSDKConfig.getInstance().setLoginOutCallback(callback);
    }

    //全局用户id
    public void masterUserId(SLResponseCallback callback) {
        String masterUserId = SLSDKConfig.getInstance().getMasterUserId();
        // Empty means there has been no successful SL login yet, or a logout has cleared it.
        if ("".equals(masterUserId)) {
            SLHttpParamUtil.errorCall("用户未登录", callback);
            return;
        }
        try {
            JSONObject json = SLHttpParamUtil.result(SLHttpParamUtil.CODE_SUCCESS, "获取全局用户id成功");
            json.put("master_user_id", masterUserId);
            callback.success(json);
        } catch (Exception e) {
            SLHttpParamUtil.errorCall("获取全局用户id异常", callback);
        }
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Stops at the shorter array, so arrays of different lengths only log the pairs that both
        // cover.
        for (int i = 0; i < permissions.length && i < grantResults.length; i++) {
            SLCommonUtils.log("权限结果：" + requestCode + "，" + permissions[i] + "：" + grantResults[i]);
        }
    }
}
