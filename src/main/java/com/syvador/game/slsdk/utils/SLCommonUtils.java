/*
 * Logs under one fixed tag and supplies the null-to-empty helper used for request parameters.
 */
package com.syvador.game.slsdk.utils;

import android.util.Log;

public class SLCommonUtils {

    private static final String TAG = "SLSDK";

    public static void log(String msg) {
        Log.d(TAG, msg);
    }

    // null转为空字符串
    public static String text(String str) {
        return str == null ? "" : str;
    }
}
