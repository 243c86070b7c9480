/*
 * Shared setup for the game tests. launchGame clears the static state earlier tests left behind,
 * then brings up a fresh YwActivity. login signs a channel account in and runs the game's
 * Bridge.login. Answer records what the callbacks received, and awaitMain keeps running the main
 * looper, because answers arrive posted or from other threads.
 */
package com.yw.Sea.quickgame;

import android.os.Looper;

import com.quicksdk.User;
import com.syvador.game.slsdk.networking.SLHttpManager;
import com.syvador.game.slsdk.sdk.SLSDKConfig;
import com.syvador.qg_sdk.SLQGSDK;
import com.yw.Sea.quickgame.Bridge.Bridge;
import com.yw.Sea.quickgame.Interface.ICallback;

import org.json.JSONObject;
import org.robolectric.Robolectric;

import java.util.function.BooleanSupplier;

import slserver.SLServer;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Starts the game as the launcher's next step does, against the SL server stand-in. */
class GameTestSupport {

    /** The game activity, created, started and resumed, with nobody logged in. */
    static YwActivity launchGame() throws Exception {
        // Started before the activity exists, so the game's first requests find a server at the
        // configured URL.
        SLServer.start(SLSDKConfig.getInstance().getServerUrl());
        // Clears the static activity, the SL logout callback, the SL session, SLQGSDK's callbacks
        // and the channel account. All of these outlive a test and would otherwise leak into the
        // next one.
        YwActivity._unityActivity = null;
        SLSDKConfig.getInstance().setLoginOutCallback(null);
        SLHttpManager.instance.loginOut();
        SLQGSDK.instance.setLoginCallback(null);
        SLQGSDK.instance.setPayCallback(null);
        User.getInstance().signIn(null, null);
        // setup() creates, starts, resumes and shows the activity, which is the state every test
        // expects.
        return Robolectric.buildActivity(YwActivity.class).setup().get();
    }

    /** The channel user signs in as uid and the game logs in; the answer the game got. */
    static Answer login(String uid, String token) {
        // Must come before Bridge.login, since User.login answers from whichever account is signed
        // in at that moment.
        User.getInstance().signIn(uid, token);
        Answer answer = new Answer();
        // The callback is set before login starts so that an answer, even an immediate one, is not
        // missed.
        Bridge.setLoginCallback(answer);
        Bridge.login();
        return answer.await();
    }

    /** Runs the main looper until done, for ten seconds at most. */
    static void awaitMain(BooleanSupplier done) {
        // A ten-second deadline, after which the final assert fails the test.
        long end = System.currentTimeMillis() + 10000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            // Runs the tasks queued on the main looper; answers posted from other threads arrive
            // later, hence the short sleep and the repeated loop.
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                // An interrupt fails the test instead of being swallowed.
                throw new AssertionError(e);
            }
        }
        assertTrue("no answer in time", done.getAsBoolean());
    }

    /** A game callback that keeps the last answer. */
    static class Answer implements ICallback {
        String how;
        int code;
        JSONObject data;

        @Override
        public void onSuccess(int code, JSONObject data) {
            this.how = "onSuccess";
            this.code = code;
            this.data = data;
        }

        @Override
        public void onError(int errorCode, JSONObject data) {
            this.how = "onError";
            this.code = errorCode;
            this.data = data;
        }

        Answer await() {
            awaitMain(() -> how != null);
            return this;
        }

        String msg() {
            // Gives "" when data has no "msg"; a null data would throw here.
            return data.optString("msg");
        }
    }
}
