/*
 * Hosts the Unity player and drives the SLQGSDK lifecycle. onCreate builds the player, keeps this
 * activity in the static mContext and starts sdkInit. The player becomes the content view only
 * after init succeeds. Each lifecycle callback is forwarded to both the player and the SDK, and
 * key, touch and motion input goes to the player. getActivity gives GameDelegate Unity's current
 * activity, and the meta-data helpers read manifest meta-data at application or activity level,
 * falling back to a default.
 */
package com.yw.Sea.quickgame;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.Window;

import com.syvador.game.slsdk.callback.SLResponseCallback;
import com.syvador.qg_sdk.SLQGSDK;
import com.unity3d.player.UnityPlayer;

import java.lang.reflect.Field;

import org.json.JSONObject;

public class YwActivity extends Activity {
    private static Context mContext;
    public static Bundle appInfoBundle;

    //Unity
    protected UnityPlayer mUnityPlayer;
    public static Activity _unityActivity;
    /**
     * Reads the static UnityPlayer.currentActivity by reflection on first use and caches it.
     * Reflection failures are ignored and give null, and once a non-null value is cached it is
     * never read again.
     */
    static Activity getActivity() {
        if (_unityActivity == null) {
            try {
                Class<?> playerClass = Class.forName("com.unity3d.player.UnityPlayer");
                Field field = playerClass.getDeclaredField("currentActivity");
                _unityActivity = (Activity) field.get(playerClass);
            } catch (IllegalAccessException | ClassNotFoundException | NoSuchFieldException ignored) {
            }
        }
        return _unityActivity;
    }

    public static Context getContext() {
        return mContext;
    }

    /**
     * Subclass hook for changing the Unity command line. The default returns it unchanged, which
     * is null when the intent has no "unity" extra.
     */
    protected String updateUnityCommandLineArguments(String cmdLine) {
        return cmdLine;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        // Window features must be requested before any content is set; here that happens before
        // setContentView in showUnityPlayer.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        String cmdLine = updateUnityCommandLineArguments(getIntent().getStringExtra("unity"));
        Intent intent =  getIntent();
        // Writes the possibly changed command line back under "unity", so the intent already
        // carries it when the UnityPlayer is built below.
        intent.putExtra("unity", cmdLine);

        // Null if the package lookup fails, or if the application declares no meta-data.
        appInfoBundle = getAppMetaDataBundle(getPackageManager(),getPackageName());
        mUnityPlayer = new UnityPlayer(this);
        mContext = this;
        // QuickSDK初始化
        sl_init();
        SLQGSDK.instance.appOnCreate();
    }

    /**
     * SDK引导---初始化
     */
    public void sl_init() {
        // 初始化接口，应用启动的时候调用
        SLQGSDK.instance.sdkInit(this, new SLResponseCallback() {
            @Override
            public void success(JSONObject msg) {

                Log.e("QuickGame", "初始化：" + msg.toString());
                // Only a successful init shows the player. The failure handler is empty, so a
                // failed init leaves the activity without Unity content.
                showUnityPlayer();
            }

            @Override
            public void failure(JSONObject msg) {
            }
        });
    }

    private void showUnityPlayer() {
        setContentView(mUnityPlayer);
        mUnityPlayer.requestFocus();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        SLQGSDK.instance.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // QuickSDK回调
        SLQGSDK.instance.appOnActivityResult(requestCode, resultCode, data);
    }

    // 游戏退出的时候调用
    @Override
    protected void onDestroy() {
        // The player is torn down before the activity's own teardown, and the SDK is notified
        // last.
        mUnityPlayer.destroy();
        super.onDestroy();
        SLQGSDK.instance.appOnDestory();
    }

    // 游戏启动、从后台回到前台调用
    @Override
    protected void onResume() {
        mUnityPlayer.resume();
        super.onResume();

        SLQGSDK.instance.appOnResume();
    }

    // 游戏进入后台、不再可见时调用
    @Override
    protected void onStop() {
        super.onStop();
        // QuickSDK回调
        SLQGSDK.instance.appOnStop();
        // The SDK hears about stop before the player stops; in onStart the order is reversed, so
        // the SDK starts before the player.
        mUnityPlayer.stop();
    }
    // 游戏从后台回到前台调用
    @Override
    protected void onStart() {
        super.onStart();
        // QuickSDK回调
        SLQGSDK.instance.appOnStart();
        mUnityPlayer.start();
    }

    // 游戏从后台回到前台调用
    @Override
    protected void onRestart() {
        super.onRestart();
        // QuickSDK回调
        SLQGSDK.instance.appOnReStart();
    }

    // 游戏退到后台的时候调用
    @Override
    protected void onPause() {
        super.onPause();
        SLQGSDK.instance.appOnPause();
        mUnityPlayer.pause();
    }


    // java调用返回键
    @Override
    public void onBackPressed() {
        // QuickSDK回调
        SLQGSDK.instance.exitGame();
    }

    //get meta-data string parameter
    public String getMetaDataStringApplication(String name, String defaultValue) {
        PackageManager packageManager = this.getPackageManager();
        String packageName = this.getPackageName();
        Bundle bundle = getAppMetaDataBundle(packageManager, packageName);
        // If the entry is present but not a String (for example, the manifest parsed it as a
        // number), getString returns null rather than defaultValue.
        if ((bundle != null) && (bundle.containsKey(name))) {
            return bundle.getString(name);
        }
        return defaultValue;
    }

    //get meta-data int parameter
    public Integer getMetaDataStringApplication(String name, Integer defaultValue) {
        PackageManager packageManager = this.getPackageManager();
        String packageName = this.getPackageName();
        Bundle bundle = getAppMetaDataBundle(packageManager, packageName);
        if ((bundle != null) && (bundle.containsKey(name))) {
            Log.e("meta", name);
            return bundle.getInt(name);
        }
        return defaultValue;
    }

    /**
     * Queries the PackageManager again on each call. It returns null when the package is not found
     * or the application has no meta-data.
     */
    private Bundle getAppMetaDataBundle(PackageManager packageManager, String packageName) {
        try {
            ApplicationInfo applicationInfo = packageManager.getApplicationInfo(packageName, PackageManager.GET_META_DATA);
            return applicationInfo.metaData;
        } catch (PackageManager.NameNotFoundException e) {
            Log.e("getMetaDataBundle", e.getMessage(), e);
        }
        return null;
    }

    //get meta-data string parameter
    public String getMetaDataStringFromActivity(String name, String defaultValue) {
        PackageManager packageManager = this.getPackageManager();
        ComponentName activityComponent = this.getComponentName();
        Bundle bundle = getActivityMetaDataBundle(packageManager, activityComponent);
        if ((bundle != null) && (bundle.containsKey(name))) {
            return bundle.getString(name);
        }
        return defaultValue;
    }

    /**
     * Same as the application-level lookup, but reads the meta-data declared on this activity's
     * component.
     */
    private Bundle getActivityMetaDataBundle(PackageManager packageManager, ComponentName activityComponent) {
        try {
            ActivityInfo activityInfo = packageManager.getActivityInfo(activityComponent, PackageManager.GET_META_DATA);
            return activityInfo.metaData;
        } catch (PackageManager.NameNotFoundException e) {
            Log.e("getMetaDataBundle", e.getMessage(), e);
        }
        return null;

    }

    @Override
    protected void onNewIntent(Intent intent) {
        // Replaces the stored intent so that later getIntent calls return the new one before the
        // SDK sees it.
        setIntent(intent);
        SLQGSDK.instance.appOnNewIntent(intent);
    }

    @Override   public void onLowMemory()
    {
        super.onLowMemory();
        mUnityPlayer.lowMemory();
    }

    @Override   public void onTrimMemory(int level)
    {
        super.onTrimMemory(level);
        // Only the critical trim level is passed to the player as low memory; lower levels are not
        // forwarded.
        if (level == TRIM_MEMORY_RUNNING_CRITICAL)
            mUnityPlayer.lowMemory();
    }

    @Override   public void onConfigurationChanged(Configuration newConfig)
    {
        super.onConfigurationChanged(newConfig);
        mUnityPlayer.configurationChanged(newConfig);
    }

    @Override   public void onWindowFocusChanged(boolean hasFocus)
    {
        super.onWindowFocusChanged(hasFocus);
        mUnityPlayer.windowFocusChanged(hasFocus);
    }

    @Override   public boolean dispatchKeyEvent(KeyEvent event)
    {
        // ACTION_MULTIPLE events go straight to the player. Other key events follow normal
        // dispatch, which reaches the onKeyDown and onKeyUp overrides below.
        if (event.getAction() == KeyEvent.ACTION_MULTIPLE)
            return mUnityPlayer.injectEvent(event);

        return super.dispatchKeyEvent(event);
    }

    /**
     * Up and down key events are handed to the player, which decides whether they are consumed,
     * instead of the Activity's default handling.
     */
    @Override   public boolean onKeyUp(int keyCode, KeyEvent event)    {
        return mUnityPlayer.injectEvent(event);
    }

    @Override   public boolean onKeyDown(int keyCode, KeyEvent event)    {
        return mUnityPlayer.injectEvent(event);
    }

    @Override   public boolean onTouchEvent(MotionEvent event)
    {
        return mUnityPlayer.injectEvent(event);
    }

    @Override   public boolean onGenericMotionEvent(MotionEvent event)
    {
        return mUnityPlayer.injectEvent(event);
    }

}
