/*
 * Process-wide holder: SLConfigManager fills in the channel id and server URL, the SL login fills
 * in the session fields, and SLHttpManager and SLGameSDK read them.
 */
package com.syvador.game.slsdk.sdk;

import com.syvador.game.slsdk.callback.SLResponseCallback;

/**
 * SL settings read from the manifest, and the SL session that the SL server's login answered.
 */
public class SLSDKConfig {

    /**
     * Created once when the class loads and shared by every caller.
     */
    private static SLSDKConfig ourInstance = new SLSDKConfig();

    public static SLSDKConfig getInstance() {
        return ourInstance;
    }

    /**
     * When true, SLDeviceInfo.getDeviceId can answer with the phone's device id, as
     * SLDeviceInfoTest shows.
     */
    public boolean isTouTiao;

    /**
     * Empty means not configured; sdkInit checks both values for emptiness.
     */
    private String channelId = "";
    private String serverUrl = "";

    // SL账号、token、全局用户id，登录成功后赋值
    private String childAccount = "";
    private String smallToken = "";
    private String masterUserId = "";

    /**
     * Registered by loginOutCallback and answered by SLHttpManager.loginOut; null means logout
     * runs without notifying anyone.
     */
    private SLResponseCallback loginOutCallback;

    public String getChannelId() {
        return channelId;
    }

    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }

    public String getServerUrl() {
        return serverUrl;
    }

    public void setServerUrl(String serverUrl) {
        this.serverUrl = serverUrl;
    }

    public String getChildAccount() {
        return childAccount;
    }

    public void setChildAccount(String childAccount) {
        this.childAccount = childAccount;
    }

    public String getSmallToken() {
        return smallToken;
    }

    public void setSmallToken(String smallToken) {
        this.smallToken = smallToken;
    }

    public String getMasterUserId() {
        return masterUserId;
    }

    public void setMasterUserId(String masterUserId) {
        this.masterUserId = masterUserId;
    }

    public SLResponseCallback getLoginOutCallback() {
        return loginOutCallback;
    }

    public void setLoginOutCallback(SLResponseCallback loginOutCallback) {
        this.loginOutCallback = loginOutCallback;
    }
}
