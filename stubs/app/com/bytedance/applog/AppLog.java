// Stand-in for the ad-attribution SDK, which no registry serves: it has no device id to give.
package com.bytedance.applog;

public class AppLog {

    public static String getDid() {
        return null;
    }
}
