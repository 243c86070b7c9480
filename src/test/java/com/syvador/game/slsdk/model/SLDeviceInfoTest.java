package com.syvador.game.slsdk.model;

import android.Manifest;
import android.app.Activity;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Environment;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import com.syvador.game.slsdk.sdk.SLGameSDK;
import com.syvador.game.slsdk.sdk.SLSDKConfig;
import com.syvador.game.slsdk.utils.SLDeviceUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowConnectivityManager;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowWebSettings;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SLDeviceInfoTest {
    private Activity activity;

    @Before
    public void setContext() {
        activity = Robolectric.buildActivity(Activity.class).create().get();
        SLGameSDK.context = activity;
        SLDeviceUtil.OAID = "";
    }

    @Test
    public void deviceIdFallsBackFromImeiToOaidToAndroidId() {
        Settings.Secure.putString(activity.getContentResolver(), Settings.Secure.ANDROID_ID, "android-1");
        assertEquals("", SLDeviceInfo.getDeviceId());
        SLDeviceUtil.OAID = "oaid-1";
        assertEquals("oaid-1", SLDeviceInfo.getDeviceId());
        SLDeviceUtil.OAID = "0000-0000";
        assertEquals("0000-0000", SLDeviceInfo.getDeviceId());

        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        assertEquals("android-1", SLDeviceInfo.getDeviceId());
        shadowOf(activity.getSystemService(TelephonyManager.class)).setDeviceId("imei-1");
        SLSDKConfig.getInstance().isTouTiao = true;
        try {
            assertEquals("imei-1", SLDeviceInfo.getDeviceId());
        } finally {
            SLSDKConfig.getInstance().isTouTiao = false;
        }
    }

    @Test
    public void networkTypeMapsTheActiveConnection() {
        ShadowConnectivityManager connectivity = shadowOf(activity.getSystemService(ConnectivityManager.class));
        connectivity.setActiveNetworkInfo(null);
        assertEquals("none", SLDeviceInfo.getNetType());

        connectivity.setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_MOBILE, 0, true, NetworkInfo.State.CONNECTED));
        connectivity.setNetworkInfo(ConnectivityManager.TYPE_WIFI, ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.DISCONNECTED));
        TelephonyManager telephony = activity.getSystemService(TelephonyManager.class);
        int[] types = {TelephonyManager.NETWORK_TYPE_EDGE, TelephonyManager.NETWORK_TYPE_UMTS, TelephonyManager.NETWORK_TYPE_LTE, TelephonyManager.NETWORK_TYPE_NR};
        String[] labels = {"2g", "3g", "4g", "5g"};
        for (int i = 0; i < types.length; i++) {
            shadowOf(telephony).setNetworkType(types[i]);
            assertEquals(labels[i], SLDeviceInfo.getNetType());
        }
        assertFalse(SLDeviceInfo.isWifiConnected(activity));

        connectivity.setNetworkInfo(ConnectivityManager.TYPE_WIFI, ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTING,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTING));
        assertEquals("wifi", SLDeviceInfo.getNetType());
        connectivity.setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_ETHERNET, 0, true, NetworkInfo.State.CONNECTED));
        assertTrue(SLDeviceInfo.isWifiConnected(activity));
    }

    @Test
    public void deviceNameAndUserAgentAreCleanedUp() {
        ReflectionHelpers.setStaticField(Build.class, "MANUFACTURER", "abc");
        ReflectionHelpers.setStaticField(Build.class, "MODEL", "abc X1");
        assertEquals("Abc X1", SLDeviceInfo.getDeviceName());
        ReflectionHelpers.setStaticField(Build.class, "MODEL", "X1");
        assertEquals("Abc X1", SLDeviceInfo.getDeviceName());

        ShadowWebSettings.setDefaultUserAgent("UA\u0001\u00e9/1");
        assertEquals("UA\\u0001\\u00e9/1", SLDeviceInfo.getUserAgent());
    }

    @Test
    public void sdkDirNeedsWritePermissionAndMountedStorage() {
        assertEquals("", SLDeviceInfo.sdk_dir());
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        String dir = SLDeviceInfo.sdk_dir();
        assertTrue(dir.endsWith("/sl_sdk"));
        assertTrue(new File(dir).isDirectory());
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_REMOVED);
        assertNull(SLDeviceInfo.sdk_dir());
    }
}
