/*
 * Splash screen on a white background; when the splash stops it starts YwActivity and finishes
 * itself, so Back does not return to it.
 */
package com.yw.Sea.quickgame;

import android.content.Intent;
import android.graphics.Color;

import com.quicksdk.QuickSdkSplashActivity;

public class LaunchActivity extends QuickSdkSplashActivity {

    // 默认背景色白色
    @Override
    public int getBackgroundColor() {
        return Color.WHITE;
    }

    // 启动页加载完成
    @Override
    public void onSplashStop() {
        // Unity入口
        Intent intent = new Intent(this, YwActivity.class);
        startActivity(intent);
        finish();
    }
}
