/*
 * Game SDK entry point for this channel: login, payment, logout, role reporting, activity
 * lifecycle hooks and exit are each forwarded unchanged to a static method of SLQGService.
 * Initialization runs in two stages: the base SDK initializes first, and only on its success does
 * SLQGService.initData receive the caller's callback. The shared instance also holds the login and
 * payment callbacks and the user id, which stay null until set through their setters.
 */
package com.syvador.qg_sdk;

import android.app.Activity;
import android.content.Intent;

import com.syvador.game.slsdk.callback.SLResponseCallback;
import com.syvador.game.slsdk.model.SLOrder;
import com.syvador.game.slsdk.model.SLRoleData;
import com.syvador.game.slsdk.sdk.SLGameSDK;

import org.json.JSONObject;

public class SLQGSDK extends SLGameSDK {

    /**
     * Eagerly created shared instance whose fields keep the login and payment callbacks and user
     * id across calls.
     */
    public static SLQGSDK instance = new SLQGSDK();
    private SLResponseCallback loginCallback;
    private SLResponseCallback payCallback;
    private String uid;

    //SDK初始化
    @Override
    public void sdkInit(Activity ctx, SLResponseCallback callback) {
        // Wraps the caller's callback: a base failure goes straight to it, while on success the
        // caller's callback is handed to SLQGService.initData, so the caller hears back only from
        // that second step. The base success data is not passed on.
        super.sdkInit(ctx, new SLResponseCallback() {
            @Override
            public void success(JSONObject data) {
                SLQGService.initData(callback);
            }

            @Override
            public void failure(JSONObject data) {
                callback.failure(data);
            }
        });

    }

    //账号登陆
    @Override
    public void login() {
        SLQGService.login();
    }

    //支付
    public void payOrder(SLOrder order, SLRoleData roleData) {
        SLQGService.payOrder(order, roleData);
    }

    //切换账号
    @Override
    public void loginOut() {
        SLQGService.loginOut();
    }

    //角色上报
    public static void roleReport(SLRoleData roleData, SLResponseCallback callback) {
        // Static, unlike the other forwarders, so it can be called without the shared instance.
        SLQGService.roleReport(roleData, callback);
    }

    //onResume
    public void appOnResume() {
        SLQGService.appOnResume();
    }

    //onStart
    public void appOnStart() {
        SLQGService.appOnStart();
    }

    //onCreate
    public void appOnCreate() {
        SLQGService.appOnCreate();
    }

    //onRestart
    public void appOnReStart() {
        SLQGService.appOnReStart();
    }

    //onPause
    public void appOnPause() {
        SLQGService.appOnPause();
    }

    //onStop
    public void appOnStop() {
        SLQGService.appOnStop();
    }

    //onDestory
    public void appOnDestory() {
        SLQGService.appOnDestory();
    }

    //onNewIntent
    public void appOnNewIntent(Intent intent) {
        SLQGService.appOnNewIntent(intent);
    }

    //onActivityResult
    public void appOnActivityResult(int requestCode, int resultCode, Intent intent) {
        SLQGService.appOnActivityResult(requestCode, resultCode, intent);
    }

    //exitGame
    public void exitGame() {
        SLQGService.exitGame();
    }

    /**
     * Plain accessors with no null checks, so readers must expect null before the setters run.
     */
    public SLResponseCallback getLoginCallback() {
        return loginCallback;
    }

    public void setLoginCallback(SLResponseCallback loginCallback) {
        this.loginCallback = loginCallback;
    }

    public SLResponseCallback getPayCallback() {
        return payCallback;
    }

    public void setPayCallback(SLResponseCallback payCallback) {
        this.payCallback = payCallback;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }
}
