/*
 * Forwards the game's SDK calls (init, login, logout, payment, user id and role reporting) to
 * SLQGSDK.instance, and relays each SDK response to a caller-supplied ICallback as onSuccess or
 * onError. The code passed is 1 for init and 0 for everything else. login, logOut and payOrder
 * take no callback, so their results reach the caller only through the callbacks registered with
 * setLoginCallback, setLogoutCallback and setPayCallback. The static roleData is written by
 * updateRoleData and read by payOrder, so the role reported last is the one sent with an order.
 */
package com.yw.Sea.quickgame;

import android.app.Activity;
import android.util.Log;

import com.syvador.game.slsdk.callback.SLResponseCallback;
import com.syvador.game.slsdk.model.SLOrder;
import com.syvador.game.slsdk.model.SLRoleData;
import com.syvador.qg_sdk.SLQGSDK;
import com.yw.Sea.quickgame.Bridge.Result;
import com.yw.Sea.quickgame.Interface.ICallback;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Objects;
import java.util.concurrent.atomic.AtomicReference;

import org.json.JSONObject;

public class GameDelegate {
    /**
     * Eagerly created singleton that holds the instance-level init state used by bind.
     */
    public static final GameDelegate mInstance = new GameDelegate();


    /**
     * Callbacks waiting for init to succeed; bind's success handler notifies each one once and
     * then removes it.
     */
    private final ArrayList<ICallback> mInitCallbacks = new ArrayList<>();
    /**
     * Holds the Result (code 1 plus the SDK message) of the most recent successful init through
     * bind.
     */
    private final AtomicReference<Result> initResult = new AtomicReference<>();



    /**
     * Initializes the SDK against the given activity. On failure nothing happens, so queued
     * callbacks stay in the list.
     */
    public static void bind(Activity activity) {


        SLQGSDK.instance.sdkInit(activity, new SLResponseCallback() {
            @Override
            public void success(JSONObject msg) {
                mInstance.initResult.set(new Result(1, msg));
                // Removing through the iterator clears the list during the loop without a
                // ConcurrentModificationException, so no callback is notified twice.
                Iterator<ICallback> it = mInstance.mInitCallbacks.iterator();
                while (it.hasNext()) {
                    ICallback callback = it.next();
                    callback.onSuccess(1, msg);
                    it.remove();
                }
            }

            @Override
            public void failure(JSONObject msg) {
            }
        });
    }

    private static SLRoleData roleData;
    /**
     * Unlike bind, this takes the activity from YwActivity.getActivity(), which reads Unity's
     * current activity, and reports straight to the given callback.
     */
    public static void init(final ICallback callback) {

        SLQGSDK.instance.sdkInit(YwActivity.getActivity(), new SLResponseCallback() {
            @Override
            public void success(JSONObject msg) {
                callback.onSuccess(1,msg);
            }

            @Override
            public void failure(JSONObject msg){
                callback.onError(1,msg);
            }
        });
    }

    public static void login() {
        Log.e("QuickGame", "调用登录接口");
        SLQGSDK.instance.login();
    }

    public static void setLoginCallback(final ICallback callback) {
        // Rejects a null callback here, at registration, instead of failing later inside an SDK
        // response.
        Objects.requireNonNull(callback);
        SLQGSDK.instance.setLoginCallback(new SLResponseCallback() {
            @Override
            public void success(JSONObject msg){
                Log.e("QuickGame", "登录成功：" + msg.toString());
                callback.onSuccess(0, msg);
            }

            @Override
            public void failure(JSONObject msg) {
                Log.e("QuickGame", "登录失败：" + msg.toString());
                callback.onError(0, msg);
            }
        });

    }

    public static void setLogoutCallback(ICallback callback) {
        Objects.requireNonNull(callback);
        SLQGSDK.instance.loginOutCallback(new SLResponseCallback() {
            @Override
            public void success(JSONObject msg) {
                Log.e("QuickGame", "退出登录成功：" + msg.toString());
                callback.onSuccess(0, msg);
            }

            @Override
            public void failure(JSONObject msg) {
                Log.e("QuickGame", "退出登录失败：" + msg.toString());
                callback.onError(0, msg);
            }
        });
    }

    public static void setPayCallback(ICallback cb) {
        Objects.requireNonNull(cb);
        SLQGSDK.instance.setPayCallback(new SLResponseCallback() {
            @Override
            public void success(JSONObject msg) {
                cb.onSuccess(0,msg);
            }

            @Override
            public void failure(JSONObject msg) {
                cb.onError(0,msg);
            }
        });

    }

    public static void logOut() {
        Log.e("QuickGame", "调用登出接口");
        SLQGSDK.instance.loginOut();
    }

    public static void payOrder(SLOrder order) {
        // roleData is what updateRoleData last stored, and stays null until that has been called.
        SLQGSDK.instance.payOrder(order, roleData);
    }

    /**
     * Asks the SDK for the master user id and relays the JSON response with code 0.
     */
    public static void getGlobalUserId(final ICallback callback) {

        SLQGSDK.instance.masterUserId(new SLResponseCallback() {
            @Override
            public void success(JSONObject msg){
                callback.onSuccess(0,msg);
            }

            @Override
            public void failure(JSONObject msg){
                callback.onError(0,msg);
            }
        });
    }

    public static void switchAccount(ICallback callback) {
        // 切换账号：callback成为注销回调，注销渠道账号后SL会话结束时告知callback
        setLogoutCallback(callback);
        // Registering first matters: logOut takes no callback, so its result can only reach the
        // callback set on the line above.
        logOut();
    }

    /**
     * Modifies the caller's roleData by setting its event name. A null roleData is stored first
     * and then throws at setEventName.
     */
    public static void updateRoleData(String eventName,SLRoleData roleData, final ICallback callback) {
        GameDelegate.roleData = roleData;
        roleData.setEventName(eventName);

        SLQGSDK.instance.roleReport(roleData, new SLResponseCallback() {
            @Override
            public void success(JSONObject msg) {
                callback.onSuccess(0, msg);
            }

            @Override
            public void failure(JSONObject msg) {
                callback.onError(0, msg);
            }
        });
    }
}
