/*
 * Collects device, system, display, user agent, storage and network details for the game SDK
 * through static methods. Those that read the shared SLGameSDK.context need it set before they are
 * called; getNetworkState, getOperatorName and isWifiConnected take a Context instead. getDeviceId
 * chains several identifier sources, falling through to getImei, then the OAID, then ANDROID_ID.
 * getNetType turns the integer code from getNetworkState into a text label. getImei and sdk_dir
 * check runtime permissions first and return an empty string when one is missing instead of
 * failing.
 */
package com.syvador.game.slsdk.model;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Environment;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;
import android.view.WindowManager;
import android.webkit.WebSettings;

import androidx.core.content.ContextCompat;

import com.syvador.game.slsdk.sdk.SLGameSDK;
import com.syvador.game.slsdk.sdk.SLSDKConfig;
import com.syvador.game.slsdk.utils.SLAppLogUtils;
import com.syvador.game.slsdk.utils.SLCommonUtils;
import com.syvador.game.slsdk.utils.SLDeviceUtil;

import java.io.File;

public class SLDeviceInfo {

    /**
     * Eagerly created shared instance; every method in this class is static, so callers can use
     * them without it.
     */
    private static SLDeviceInfo ourInstance = new SLDeviceInfo();

    public static SLDeviceInfo getInstance() {
        return ourInstance;
    }


    private static final String MY_SDK_VERSION = "3.3.10.11";//当前版本号

    /**
     * Codes returned by getNetworkState and turned into labels by getNetType; NETWORK_MOBILE is
     * the fallback for any cellular type not matched there.
     */
    public static final int NETWORK_NONE = 0;
    public static final int NETWORK_WIFI = 1;
    public static final int NETWORK_2G = 2;
    public static final int NETWORK_3G = 3;
    public static final int NETWORK_4G = 4;
    public static final int NETWORK_MOBILE = 5;


    // 获取设备Id（如果取不到imei则获取ANDROID_ID）
    public static String getDeviceId() {
        // Tries sources in order and returns the first usable one: the app-log id when isTouTiao
        // is set, then the IMEI, then the OAID, then ANDROID_ID. The result can still be empty,
        // null or the rejected OAID value, because the last step runs only with READ_PHONE_STATE
        // granted.
        String deviceId = "";
        if (SLSDKConfig.getInstance().isTouTiao) {
            deviceId = SLAppLogUtils.did();
        }
        // An empty app-log id, or isTouTiao being false, falls through to the IMEI.
        if (!"".equals(deviceId)) {
            return deviceId;
        }

        deviceId = getImei();
        // getImei returns an empty string when the permission is missing or the lookup throws,
        // which moves on to the OAID.
        if (deviceId.length() > 0) {
            return deviceId;
        }
        //获取OAID唯一标识符
        deviceId = SLDeviceUtil.OAID;
        SLCommonUtils.log("获取设备码OAID:" + deviceId);
        // Null, empty and OAID values that both start and end with 0000 are treated as unusable
        // and passed over.
        if (deviceId != null && !"".equals(deviceId) && !(deviceId.startsWith("0000") && deviceId.endsWith("0000"))) {
            return deviceId;
        }
        // ANDROID_ID is read only when READ_PHONE_STATE is granted; without it the rejected OAID
        // value itself is returned.
        if (("".equals(deviceId) || deviceId == null || (deviceId.startsWith("0000") && deviceId.endsWith("0000"))) && ContextCompat.checkSelfPermission(SLGameSDK.context,
                Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED) {
            deviceId = Settings.Secure.getString(SLGameSDK.context.getContentResolver(), Settings.Secure.ANDROID_ID);
            SLCommonUtils.log("获取设备码android id:" + deviceId);
        }
        return deviceId;
    }

    /**
     * 获取设备名称
     *
     * @return 设备名称
     */
    public static String getDeviceName() {
        String manufacturer = Build.MANUFACTURER; // 厂商如：OPPO
        String modelName = Build.MODEL; // 型号如：R9S

        // Avoids repeating the maker when the model already includes it: MANUFACTURER OPPO with
        // MODEL R9S gives OPPO R9S, while a model of OPPO R9S is returned just capitalized. The
        // prefix match is case-sensitive.
        if (modelName.startsWith(manufacturer)) {
            return capitalize(modelName);
        } else {
            return capitalize(manufacturer) + " " + modelName;
        }
    }

    private static String capitalize(String s) {

        // Null or empty input yields an empty string; otherwise only the first character is
        // upper-cased, e.g. samsung becomes Samsung and the rest is left as is.
        if (s == null || s.length() == 0) {
            return "";
        }
        char first = s.charAt(0);
        if (Character.isUpperCase(first)) {
            return s;
        } else {
            return Character.toUpperCase(first) + s.substring(1);
        }
    }

    /**
     * 获取设备型号
     */

    public static String getDeviceModel() {
        return Build.MODEL;
    }

    /**
     * 获取手机品牌
     */
    public static String getBrand() {
        String brand = "";
        try {
            brand = Build.BRAND;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return brand;
    }

    /**
     * 获取android的版本号
     */
    public static String getAndroidVersion() {
        return Build.VERSION.RELEASE;
    }

    /**
     * 获取android的SDK等级
     */
    public static String getAndroidSDKLevel() {
        return Build.VERSION.SDK_INT + "";
    }

    /**
     * 获取屏幕宽（像素，如：480px）
     */
    public static int getScreenWidth() {
        // Reads the default display's metrics, so width and height follow the current orientation.
        WindowManager wm = (WindowManager) SLGameSDK.context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics dm = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(dm);
        return dm.widthPixels;
    }

    /**
     * 获取屏幕高（像素，如：800p）
     */
    public static int getScreenHeight() {
        WindowManager wm = (WindowManager) SLGameSDK.context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics dm = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(dm);
        return dm.heightPixels;
    }

    /**
     * 获取UserAgent
     */
    public static String getUserAgent() {
        String userAgent;
        // WebSettings.getDefaultUserAgent needs API 17; below that, or if it throws, the JVM
        // http.agent property is used instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            try {
                userAgent = WebSettings.getDefaultUserAgent(SLGameSDK.context);
            } catch (Exception e) {
                userAgent = System.getProperty("http.agent");
            }
        } else {
            userAgent = System.getProperty("http.agent");
        }
        StringBuffer sb = new StringBuffer();
        // Escapes every control character and every character at or above 0x7F as backslash, u and
        // four lowercase hex digits, leaving only printable ASCII; e.g. é (0xE9) becomes the six
        // characters backslash, u, 0, 0, e, 9.
        for (int i = 0, length = userAgent.length(); i < length; i++) {
            char c = userAgent.charAt(i);
            if (c <= '\u001f' || c >= '\u007f') {
                sb.append(String.format("\\u%04x", (int) c));
            } else {
                sb.append(c);
            }
        }
        return sb.toString();
    }


    public static String getImei() {
        int readPermission = ContextCompat.checkSelfPermission(SLGameSDK.context,
                Manifest.permission.READ_PHONE_STATE);

        // Without READ_PHONE_STATE the TelephonyManager lookup is skipped and an empty string is
        // returned.
        if (readPermission != PackageManager.PERMISSION_GRANTED) {
            return "";
        }
        String imei = "";
        try {
            TelephonyManager tm = (TelephonyManager) SLGameSDK.context.getSystemService(Context.TELEPHONY_SERVICE);
            imei = SLCommonUtils.text(tm.getDeviceId());
        } catch (SecurityException e) {
            SLCommonUtils.log("获取imei报错");
        }
        return imei;
    }


    public static String sdk_dir() {
        String sdcard_dir;

        // Three outcomes: an empty string without WRITE_EXTERNAL_STORAGE, null when external
        // storage is not mounted, otherwise the path of an sl_sdk folder inside the app's external
        // files directory, created on first use. Callers must handle both empty and null.
        int writePermission = ContextCompat.checkSelfPermission(SLGameSDK.context,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);

        if (writePermission != PackageManager.PERMISSION_GRANTED) {
            return "";
        }
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            // 内置存储卡下面的文件夹
            String sl_sdk_dir = SLGameSDK.context.getApplication().getExternalFilesDir(null).getPath();
            sl_sdk_dir += (File.separator + "sl_sdk");
            File file = new File(sl_sdk_dir);
            if (!file.exists()) {
                file.mkdir();
            }
            sdcard_dir = file.getPath();
        } else {
            sdcard_dir = null;
        }
        return sdcard_dir;
    }

    public static String getNetType() {
        String type = "";
        int net;
        // Any exception while probing is logged and treated as NETWORK_NONE, so this method
        // returns a label rather than throwing.
        try {
            net = getNetworkState(SLGameSDK.context);
        } catch (Exception e) {
            net = NETWORK_NONE;
            SLCommonUtils.log("获取当前网络类型异常：" + e.toString());
        }
        // NETWORK_MOBILE is labelled 5g, so any cellular type getNetworkState did not match,
        // including unknown ones, is reported as 5g.
        switch (net) {
            case NETWORK_4G:
                type = "4g";
                break;
            case NETWORK_3G:
                type = "3g";
                break;
            case NETWORK_WIFI:
                type = "wifi";
                break;
            case NETWORK_2G:
                type = "2g";
                break;
            case NETWORK_NONE:
                type = "none";
                break;
            case NETWORK_MOBILE:
                type = "5g";
                break;
        }
        SLCommonUtils.log("当前网络类型：" + type);
        return type;
    }


    public static int getNetworkState(Context c) {
        ConnectivityManager cm = (ConnectivityManager) c.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (null == cm) {
            return NETWORK_NONE;
        }
        NetworkInfo networkInfo = cm.getActiveNetworkInfo();
        // No active network, or one that is not available, gives NETWORK_NONE before any type
        // checks.
        if (networkInfo == null || !networkInfo.isAvailable()) {
            return NETWORK_NONE;
        }

        // 判断是不是连接的是不是wifi
        networkInfo = cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        // Wi-Fi counts when its interface is connected or still connecting, even if another
        // network is the active one.
        if (null != networkInfo) {
            NetworkInfo.State state = networkInfo.getState();
            if (null != state) {
                if (state == NetworkInfo.State.CONNECTED || state == NetworkInfo.State.CONNECTING) {
                    return NETWORK_WIFI;
                }
            }
        }

        // 如果不是连接wifi则判断是什么流量类型
        TelephonyManager manager = (TelephonyManager) c.getSystemService(Context.TELEPHONY_SERVICE);
        // Any other active network, including Ethernet, is classified by the radio type;
        // exceptions thrown here propagate to the caller, and getNetType reports them as none.
        switch (manager.getNetworkType()) {
            // ~ 2G
            case TelephonyManager.NETWORK_TYPE_GPRS:
            case TelephonyManager.NETWORK_TYPE_EDGE:
            case TelephonyManager.NETWORK_TYPE_CDMA:
            case TelephonyManager.NETWORK_TYPE_1xRTT:
            case TelephonyManager.NETWORK_TYPE_IDEN:
                return NETWORK_2G;
            // ~ 3G
            case TelephonyManager.NETWORK_TYPE_EVDO_0:
            case TelephonyManager.NETWORK_TYPE_EVDO_A:
            case TelephonyManager.NETWORK_TYPE_UMTS:
            case TelephonyManager.NETWORK_TYPE_HSDPA:
            case TelephonyManager.NETWORK_TYPE_HSUPA:
            case TelephonyManager.NETWORK_TYPE_HSPA:
            case TelephonyManager.NETWORK_TYPE_EVDO_B:
            case TelephonyManager.NETWORK_TYPE_EHRPD:
            case TelephonyManager.NETWORK_TYPE_HSPAP:
                return NETWORK_3G;
            // ~4G
            case TelephonyManager.NETWORK_TYPE_LTE:
                return NETWORK_4G;
            // ~5G
            default:
                // Every type not listed above, including NETWORK_TYPE_UNKNOWN and newer ones,
                // lands here.
                return NETWORK_MOBILE;
        }
    }

    public static String getOperatorName(Context c) {
        TelephonyManager manager = (TelephonyManager) c.getSystemService(Context.TELEPHONY_SERVICE);
        // Reads the provider name from the SIM, which can be empty when none is available.
        return manager.getSimOperatorName();//eg:CHINA MOBILE
    }

    /**
     * 判断当前是否通过wifi或以太网连接
     */
    public static synchronized boolean isWifiConnected(Context context) {
        // Unlike getNetworkState, looks only at the active network: true only when it is Wi-Fi or
        // Ethernet and fully connected, so a Wi-Fi link still connecting gives false. Synchronized
        // on the class, so concurrent callers run one at a time.
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivityManager != null) {
            NetworkInfo info = connectivityManager.getActiveNetworkInfo();
            if (info != null) {
                switch (info.getType()) {
                    case ConnectivityManager.TYPE_WIFI:
                    case ConnectivityManager.TYPE_ETHERNET:
                        return info.isConnected();
                }
            }
        }
        return false;
    }

    public static String getMySDKVersion() {
        return MY_SDK_VERSION;
    }
}
