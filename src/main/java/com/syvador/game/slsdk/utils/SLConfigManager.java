/*
 * Copies SL_CHANNEL_ID and SL_SERVER_URL from the application's manifest meta-data into
 * SLSDKConfig as text.
 */
package com.syvador.game.slsdk.utils;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;

import com.syvador.game.slsdk.sdk.SLSDKConfig;

public class SLConfigManager {

    // 读取AndroidManifest中application的SL配置
    public static void initManifestData(Context context) {
        try {
            // metaData is null when the application declares no meta-data, and metaValue then
            // gives empty strings.
            Bundle metaData = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA).metaData;
            SLSDKConfig.getInstance().setChannelId(metaValue(metaData, "SL_CHANNEL_ID"));
            SLSDKConfig.getInstance().setServerUrl(metaValue(metaData, "SL_SERVER_URL"));
            SLCommonUtils.log("SL渠道id：" + SLSDKConfig.getInstance().getChannelId() + "，SL服务器：" + SLSDKConfig.getInstance().getServerUrl());
        } catch (PackageManager.NameNotFoundException e) {
            // On failure the config keeps its empty defaults, so a later sdkInit reports missing
            // settings.
            SLCommonUtils.log("读取SL配置失败：" + e.getMessage());
        }
    }

    private static String metaValue(Bundle metaData, String key) {
        // A numeric value in the manifest arrives as an Integer, so it is read as an object.
        Object value = metaData == null ? null : metaData.get(key);
        // For example an integer 1001 becomes the text 1001, and an absent key becomes an empty
        // string.
        return value == null ? "" : value.toString();
    }
}
