/*
 * Gives the current Unix time in whole seconds as text; integer division drops the milliseconds.
 */
package com.syvador.game.slsdk.utils;

public class SLTimeUtil {

    // 当前时间戳（秒）
    public static String unixTimeString() {
        return String.valueOf(System.currentTimeMillis() / 1000);
    }
}
