// Stand-in for the channel SDK (quick sdk), which no registry serves: init, exit and the activity
// lifecycle, of which it keeps the last event so that the forwarding can be seen.
package com.quicksdk;

import android.app.Activity;
import android.content.Intent;

public class Sdk {
    private static final Sdk INSTANCE = new Sdk();

    public String lastEvent;
    public Intent lastIntent;

    public static Sdk getInstance() {
        return INSTANCE;
    }

    /** Succeeds when both channel parameters are given. */
    public void init(Activity activity, String productCode, String productKey) {
        lastEvent = "init";
        if (productCode == null || productCode.isEmpty() || productKey == null || productKey.isEmpty()) {
            QuickSDK.getInstance().initNotifier.onFailed("channel parameters missing", "");
        } else {
            QuickSDK.getInstance().initNotifier.onSuccess();
        }
    }

    /** The player confirms the channel's exit dialog. */
    public void exit(Activity activity) {
        lastEvent = "exit";
        QuickSDK.getInstance().exitNotifier.onSuccess();
    }

    public void onCreate(Activity activity) {
        lastEvent = "onCreate";
    }

    public void onStart(Activity activity) {
        lastEvent = "onStart";
    }

    public void onRestart(Activity activity) {
        lastEvent = "onRestart";
    }

    public void onResume(Activity activity) {
        lastEvent = "onResume";
    }

    public void onPause(Activity activity) {
        lastEvent = "onPause";
    }

    public void onStop(Activity activity) {
        lastEvent = "onStop";
    }

    public void onDestroy(Activity activity) {
        lastEvent = "onDestroy";
    }

    public void onNewIntent(Intent intent) {
        lastEvent = "onNewIntent";
        lastIntent = intent;
    }

    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        lastEvent = "onActivityResult " + requestCode + " " + resultCode;
        lastIntent = data;
    }
}
