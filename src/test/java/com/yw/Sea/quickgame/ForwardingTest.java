/*
 * Checks that YwActivity passes Android callbacks on to both the channel's Sdk and its Unity
 * player, and that the back key ends the game. After each step it reads Sdk.lastEvent and
 * mUnityPlayer.lastCall or lastArg, each of which holds only the latest value. The back-key test
 * covers the game's own AlertDialog and, when QuickSDK reports a channel exit dialog, the path
 * through Sdk.exit.
 */
package com.yw.Sea.quickgame;

import android.app.AlertDialog;
import android.content.ComponentCallbacks2;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.MotionEvent;

import com.quicksdk.QuickSDK;
import com.quicksdk.Sdk;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ForwardingTest {

    /**
     * Both fields keep only the latest event, so this is called right after each step, before the
     * next one overwrites them.
     */
    private static void assertForwarded(YwActivity game, String channelEvent, String unityCall) {
        assertEquals(channelEvent, Sdk.getInstance().lastEvent);
        assertEquals(unityCall, game.mUnityPlayer.lastCall);
    }

    @Test
    public void lifecycleReachesChannelAndUnity() throws Exception {
        // Called only to reset shared state and start the server; the activity it returns is not
        // used here.
        GameTestSupport.launchGame();
        // Built with create() alone, not setup(), so that each lifecycle step can be driven and
        // checked on its own.
        ActivityController<YwActivity> controller = Robolectric.buildActivity(YwActivity.class).create();
        YwActivity game = controller.get();
        assertEquals("onCreate", Sdk.getInstance().lastEvent);
        controller.start();
        assertForwarded(game, "onStart", "start");
        controller.resume();
        assertForwarded(game, "onResume", "resume");
        controller.pause();
        assertForwarded(game, "onPause", "pause");
        controller.stop();
        assertForwarded(game, "onStop", "stop");
        // onRestart is called directly, and only the channel's side is checked.
        game.onRestart();
        assertEquals("onRestart", Sdk.getInstance().lastEvent);

        Intent intent = new Intent("next");
        // The new intent becomes the activity's own intent, and the channel receives the same
        // object.
        controller.newIntent(intent);
        assertSame(intent, game.getIntent());
        assertSame(intent, Sdk.getInstance().lastIntent);
        // A resultCode of -1 is Activity.RESULT_OK; the Sdk records the event as "onActivityResult
        // 7 -1".
        game.onActivityResult(7, -1, intent);
        assertEquals("onActivityResult 7 -1", Sdk.getInstance().lastEvent);

        controller.destroy();
        assertForwarded(game, "onDestroy", "destroy");
    }

    @Test
    public void inputFocusMemoryAndConfigurationReachUnity() throws Exception {
        YwActivity game = GameTestSupport.launchGame();
        // This KeyEvent constructor makes an ACTION_MULTIPLE event that carries the characters
        // "ab" and no key code.
        KeyEvent multiple = new KeyEvent(0, "ab", 0, 0);
        assertTrue(game.dispatchKeyEvent(multiple));
        assertSame(multiple, game.mUnityPlayer.lastArg);
        KeyEvent down = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_A);
        assertTrue(game.onKeyDown(KeyEvent.KEYCODE_A, down));
        assertSame(down, game.mUnityPlayer.lastArg);
        MotionEvent touch = MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0);
        assertTrue(game.onTouchEvent(touch));
        assertSame(touch, game.mUnityPlayer.lastArg);
        // The touch event is reused here, and only the return value is checked for generic motion.
        assertTrue(game.onGenericMotionEvent(touch));

        // The focus change reaches only Unity: the channel's last event is still "onResume" from
        // launchGame's setup.
        game.onWindowFocusChanged(false);
        assertForwarded(game, "onResume", "windowFocusChanged");
        assertEquals(false, game.mUnityPlayer.lastArg);
        Configuration configuration = new Configuration(game.getResources().getConfiguration());
        game.onConfigurationChanged(configuration);
        assertSame(configuration, game.mUnityPlayer.lastArg);

        // TRIM_MEMORY_RUNNING_LOW does not reach Unity, so its last call is still
        // configurationChanged; RUNNING_CRITICAL is passed on as lowMemory.
        game.onTrimMemory(ComponentCallbacks2.TRIM_MEMORY_RUNNING_LOW);
        assertEquals("configurationChanged", game.mUnityPlayer.lastCall);
        game.onTrimMemory(ComponentCallbacks2.TRIM_MEMORY_RUNNING_CRITICAL);
        assertEquals("lowMemory", game.mUnityPlayer.lastCall);
        // Cleared so that the lowMemory seen next comes from onLowMemory itself and not from the
        // earlier trim.
        game.mUnityPlayer.lastCall = null;
        game.onLowMemory();
        assertEquals("lowMemory", game.mUnityPlayer.lastCall);
    }

    @Test
    public void backExitsThroughChannelDialogOrOwnAlert() throws Exception {
        YwActivity game = GameTestSupport.launchGame();
        // QuickSDK reports no exit dialog by default, so the game shows its own AlertDialog.
        game.onBackPressed();
        AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(alert.isShowing());
        // The negative button only closes the dialog; idling the main looper runs the work the
        // click posted, and the game keeps running.
        alert.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(alert.isShowing());
        assertFalse(game.isFinishing());
        game.onBackPressed();
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(game.isFinishing());

        // A new game is launched because the first one is already finishing.
        game = GameTestSupport.launchGame();
        // QuickSDK is a shared singleton, so the flag is restored in finally to keep later tests
        // on the game's own dialog.
        QuickSDK.getInstance().setShowExitDialog(true);
        try {
            game.onBackPressed();
        } finally {
            QuickSDK.getInstance().setShowExitDialog(false);
        }
        // Back now goes through Sdk.exit, whose exit notifier answers onSuccess at once, and the
        // game finishes without its own dialog.
        assertEquals("exit", Sdk.getInstance().lastEvent);
        assertTrue(game.isFinishing());
    }
}
