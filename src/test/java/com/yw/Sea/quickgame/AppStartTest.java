/*
 * Robolectric tests of start-up. They check that the splash hands over to YwActivity and that the
 * game shows the Unity player only when the channel code is present. They also check that
 * Bridge.init fails on missing channel or SL settings, that the meta-data readers fall back to
 * defaults, and that GameDelegate.bind initializes through any activity it is given.
 */
package com.yw.Sea.quickgame;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Looper;
import android.view.ViewGroup;

import com.quicksdk.Sdk;
import com.syvador.game.slsdk.sdk.SLGameSDK;
import com.syvador.game.slsdk.sdk.SLSDKConfig;
import com.syvador.qg_sdk.SLQGAppData;
import com.yw.Sea.quickgame.Bridge.Bridge;
import com.yw.Sea.quickgame.GameTestSupport.Answer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @Test
    public void launcherShowsWhiteSplashThenStartsTheGame() {
        Context app = RuntimeEnvironment.getApplication();
        // Checked before any activity starts, so the channel id is already available from the
        // application alone.
        assertEquals("1001", Bridge.getChannelId());
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Activity splash = Robolectric.buildActivity(LaunchActivity.class, launch).setup().get();
        ViewGroup content = splash.findViewById(android.R.id.content);
        assertEquals(Color.WHITE, ((ColorDrawable) content.getChildAt(0).getBackground()).getColor());

        // Idling the main looper runs the splash's queued work, which starts the game activity and
        // finishes the splash.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(YwActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void gameShowsThePlayerAfterChannelInit() throws Exception {
        YwActivity game = GameTestSupport.launchGame();
        assertEquals("60417582", SLQGAppData.QG_PRODUCT_CODE);
        assertSame(game.mUnityPlayer, ((ViewGroup) game.findViewById(android.R.id.content)).getChildAt(0));
        assertTrue(game.mUnityPlayer.isFocused());
        // Sdk records its last lifecycle event, and onResume shows that the game activity passed
        // its resume along.
        assertEquals("onResume", Sdk.getInstance().lastEvent);

        Answer init = new Answer();
        Bridge.init(init);
        assertEquals("onSuccess", init.await().how);
        assertEquals(1, init.code);
    }

    @Test
    public void missingChannelCodeOrSlSettingsFailInit() throws Exception {
        // Edits the installed package's mutable meta-data in place, so the next launch sees no
        // QG_P_CODE.
        Bundle metaData = shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .getInternalMutablePackageInfo("com.fzl.quickgame").applicationInfo.metaData;
        String code = metaData.getString("QG_P_CODE");
        metaData.remove("QG_P_CODE");
        try {
            YwActivity game = GameTestSupport.launchGame();
            // Without the channel code, the Unity player is never attached to the view tree.
            assertNull(game.mUnityPlayer.getParent());
            Answer init = new Answer();
            Bridge.init(init);
            assertEquals("onError", init.await().how);
            assertEquals(1, init.code);
            assertEquals("quick sdk渠道参数缺失", init.msg());
        } finally {
            // Restores the key even when an assertion fails, so the SL check below runs with the
            // channel code present.
            metaData.putString("QG_P_CODE", code);
        }

        // Emptying only the server URL is enough to fail init, even with the channel code back in
        // place.
        SLSDKConfig.getInstance().setServerUrl("");
        Answer init = new Answer();
        Bridge.init(init);
        assertEquals("onError", init.await().how);
        assertEquals("SL参数缺失", init.msg());
    }

    @Test
    public void settingsReadersGiveManifestValuesOrDefaults() throws Exception {
        YwActivity game = GameTestSupport.launchGame();
        // The application reader returns the manifest text as stored, and the string default
        // covers a missing key.
        assertEquals("qg_60417582", game.getMetaDataStringApplication("QG_P_CODE", "none"));
        assertEquals("none", game.getMetaDataStringApplication("MISSING", "none"));
        // The integer overload returns an integer entry as an Integer, and returns its default
        // when the key is absent.
        assertEquals(Integer.valueOf(1001), game.getMetaDataStringApplication("SL_CHANNEL_ID", -1));
        assertEquals(Integer.valueOf(-1), game.getMetaDataStringApplication("MISSING", -1));
        // The activity's own meta-data has no QG_P_CODE, so the activity reader falls back to the
        // default even though the application has the key.
        assertEquals("none", game.getMetaDataStringFromActivity("QG_P_CODE", "none"));
        assertEquals("http://127.0.0.1:18631/", Bridge.getMetaDataStr("SL_SERVER_URL", "none"));
        assertEquals("none", Bridge.getMetaDataStr("MISSING", "none"));
        assertEquals(1001, Bridge.getMetaDataInt("SL_CHANNEL_ID", -1));
        assertEquals(-1, Bridge.getMetaDataInt("MISSING", -1));
    }

    @Test
    public void bindInitsThroughTheGivenActivity() throws Exception {
        GameTestSupport.launchGame();
        Activity other = Robolectric.buildActivity(Activity.class).create().get();
        // Clearing lastEvent first proves that the init event comes from bind and not from the
        // earlier launch.
        Sdk.getInstance().lastEvent = null;
        GameDelegate.bind(other);
        assertSame(other, SLGameSDK.context);
        assertEquals("init", Sdk.getInstance().lastEvent);
    }
}
