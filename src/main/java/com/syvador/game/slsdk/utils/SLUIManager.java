/*
 * Shows a two-button exit dialog on the activity that sdkInit recorded.
 */
package com.syvador.game.slsdk.utils;

import android.app.Activity;
import android.app.AlertDialog;

import com.syvador.game.slsdk.sdk.SLGameSDK;

public class SLUIManager {

    // 游戏自带的退出弹窗：确定结束游戏，取消继续游戏
    public static void showExitAlert() {
        // Needs SLGameSDK.context to have been set by sdkInit; confirming finishes that activity,
        // and cancelling only dismisses the dialog.
        final Activity activity = SLGameSDK.context;
        new AlertDialog.Builder(activity)
                .setTitle("退出游戏")
                .setMessage("确定要退出游戏吗？")
                .setPositiveButton("确定", (dialog, which) -> activity.finish())
                .setNegativeButton("取消", (dialog, which) -> dialog.dismiss())
                .show();
    }
}
