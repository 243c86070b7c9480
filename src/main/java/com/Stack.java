package com;

import android.content.ContentResolver;
import android.provider.Settings;
import android.telephony.TelephonyManager;

/**
 * Pass-throughs to the platform's device identifier calls, kept in one place.
 */
public class Stack {

    public static String secureGetString(ContentResolver resolver, String name) {
        return Settings.Secure.getString(resolver, name);
    }

    public static String getDeviceId(TelephonyManager tm) {
        return tm.getDeviceId();
    }
}
