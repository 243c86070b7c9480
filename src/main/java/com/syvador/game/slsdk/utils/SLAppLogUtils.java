/*
 * Reads the attribution SDK's device id, giving an empty string for null.
 */
package com.syvador.game.slsdk.utils;

import com.bytedance.applog.AppLog;

public class SLAppLogUtils {

    // 广告归因SDK的设备id，取不到时为空
    public static String did() {
        return SLCommonUtils.text(AppLog.getDid());
    }
}
