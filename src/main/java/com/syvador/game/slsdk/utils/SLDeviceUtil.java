/*
 * Holds the device OAID as a shared static string, empty until something sets it.
 */
package com.syvador.game.slsdk.utils;

public class SLDeviceUtil {

    // 设备OAID，取不到时为空
    public static String OAID = "";
}
