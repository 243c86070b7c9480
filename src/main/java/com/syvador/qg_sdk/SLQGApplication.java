/*
 * Application entry point that runs the parent setup first, then loads manifest configuration
 * through SLConfigManager.
 */
package com.syvador.qg_sdk;

import com.quicksdk.QuickSdkApplication;
import com.syvador.game.slsdk.utils.SLConfigManager;

public class SLQGApplication extends QuickSdkApplication {
    @Override
    public void onCreate() {
        super.onCreate();
        SLConfigManager.initManifestData(this);
    }
}
