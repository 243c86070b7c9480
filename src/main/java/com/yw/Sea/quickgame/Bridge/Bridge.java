/*
 * Exposes static entry points that forward account, payment and role-data requests to
 * GameDelegate, moving each call onto the Android main thread through runOnUiThread. Callbacks
 * pass through unchanged, so results arrive via ICallback rather than return values. Channel id
 * and metadata lookups answer directly on the calling thread from SLSDKConfig and
 * YwActivity.appInfoBundle.
 */
package com.yw.Sea.quickgame.Bridge;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.syvador.game.slsdk.model.SLOrder;
import com.syvador.game.slsdk.model.SLRoleData;
import com.syvador.game.slsdk.sdk.SLSDKConfig;
import com.yw.Sea.quickgame.GameDelegate;
import com.yw.Sea.quickgame.Interface.ICallback;
import com.yw.Sea.quickgame.YwActivity;

public class Bridge {
    public static void init(final ICallback callback) {
        runOnUiThread(() -> GameDelegate.init(callback));
    }

    public static void login() {
        runOnUiThread(GameDelegate::login);
    }

    public static void setLogoutCallback(final ICallback callback) {
        runOnUiThread(() -> GameDelegate.setLogoutCallback(callback));
    }

    public static void setLoginCallback(final ICallback callback) {
        runOnUiThread(() -> GameDelegate.setLoginCallback(callback));
    }

    public static void setPayCallback(final ICallback callback) {
        runOnUiThread(() -> GameDelegate.setPayCallback(callback));
    }

    public static void switchAccount(final ICallback callback) {
        runOnUiThread(() -> GameDelegate.switchAccount(callback));
    }

    public static void getGlobalUserId(final ICallback callback) {
        runOnUiThread(() -> GameDelegate.getGlobalUserId(callback));
    }

    public static void logOut() {
        runOnUiThread(GameDelegate::logOut);
    }

    public static void payOrder(final SLOrder order) {
        runOnUiThread(() -> GameDelegate.payOrder(order));
    }

    public static void updateRoleData(final String event, final SLRoleData roleData, final ICallback callback) {
        runOnUiThread(() -> GameDelegate.updateRoleData(event, roleData, callback));
    }

    /**
     * Uses the fixed event name "createrole"; the ROLE_UP and ENTER variants below do the same
     * with "roleup" and "enter".
     */
    public static void updateRoleDataCREATE(final SLRoleData roleData, final ICallback callback) {
        runOnUiThread(() -> GameDelegate.updateRoleData("createrole", roleData, callback));
    }

    public static void updateRoleDataROLE_UP(final SLRoleData roleData, final ICallback callback) {
        runOnUiThread(() -> GameDelegate.updateRoleData("roleup", roleData, callback));
    }

    public static void updateRoleDataENTER(final SLRoleData roleData, final ICallback callback) {
        runOnUiThread(() -> GameDelegate.updateRoleData("enter", roleData, callback));
    }

    /**
     * Not posted to the main thread, so it runs synchronously on the caller's thread.
     */
    public static String getChannelId() {
        return SLSDKConfig.getInstance().getChannelId();
    }

    public static String getMetaDataStr(String key,String _default) {
        Bundle bundle = YwActivity.appInfoBundle;
        // The containsKey check sends a missing key to _default, as does a null bundle.
        if (bundle != null && bundle.containsKey(key)) { return bundle.getString(key); }
        return _default;
    }

    public static int getMetaDataInt(String key, int _default) {
        Bundle bundle = YwActivity.appInfoBundle;
        // A key present with a non-int value yields Bundle's 0, not _default.
        if (bundle != null && bundle.containsKey(key)) { return bundle.getInt(key); }
        return _default;
    }

    /**
     * On the main thread the runnable runs before the Bridge method returns; elsewhere it is
     * posted and runs later, so callers cannot assume the delegate call has happened yet.
     */
    private static void runOnUiThread(Runnable runnable) {
        if (Looper.myLooper() == Looper.getMainLooper()) { runnable.run(); }
        else { new Handler(Looper.getMainLooper()).post(runnable); }
    }
}
