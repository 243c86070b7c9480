/*
 * Runs the whole game flow without a device. main turns up to five positional arguments into
 * game.* system properties and runs play as a JUnit test under Robolectric. play walks from the
 * launcher splash into the game activity, then calls Bridge in the order a game script would.
 * Every answer passes through a print callback that bumps one shared counter, and each await waits
 * for that counter to reach a running total, which keeps the steps strictly ordered.
 */
package com.yw.Sea.quickgame;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.quicksdk.User;
import com.syvador.game.slsdk.model.SLOrder;
import com.syvador.game.slsdk.model.SLRoleData;
import com.syvador.game.slsdk.sdk.SLSDKConfig;
import com.yw.Sea.quickgame.Bridge.Bridge;
import com.yw.Sea.quickgame.Interface.ICallback;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import slserver.SLServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start: boots Robolectric as the Android host, launches the app as the launcher does, and
 * plays the game scripts' part through Bridge, printing every callback's answer. Not a test.
 * Arguments (all optional): channel uid, channel token, role name, goods name, amount.
 */
@RunWith(RobolectricTestRunner.class)
public class GameStart {
    private static final String[] ARGS = {"uid", "token", "role", "goods", "amount"};
    private static int answers;

    public static void main(String[] args) {
        // Arguments are matched to ARGS by position and extra ones are dropped; for example the
        // two arguments u2 t2 set game.uid and game.token, while role, goods and amount keep the
        // defaults that play supplies.
        for (int i = 0; i < args.length && i < ARGS.length; i++) {
            System.setProperty("game." + ARGS[i], args[i]);
        }
        Result result = JUnitCore.runClasses(GameStart.class);
        result.getFailures().forEach(failure -> System.out.println("failed: " + failure.getTrace()));
        // Exits with 1 when any failure was printed, for example a NumberFormatException from an
        // amount argument that is not a number.
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void play() throws Exception {
        SLServer.start(SLSDKConfig.getInstance().getServerUrl());
        User.getInstance().signIn(System.getProperty("game.uid", "player1"), System.getProperty("game.token", "channel-token-1"));

        Context app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Activity splash = Robolectric.buildActivity(LaunchActivity.class, launch).setup().get();
        // Idling the main looper runs the work the splash queued, after which it should have
        // started the next activity; without this step getNextStartedActivity can return null.
        shadowOf(Looper.getMainLooper()).idle();
        Intent next = shadowOf(splash).getNextStartedActivity();
        System.out.println("splash finished: " + splash.isFinishing() + ", next: " + next.getComponent().getClassName());
        // The game activity is built from the very intent the splash fired, so it receives
        // whatever that intent carries.
        YwActivity game = Robolectric.buildActivity(YwActivity.class, next).setup().get();
        System.out.println("Unity player shown: " + (game.mUnityPlayer.getParent() != null) + ", focused: " + game.mUnityPlayer.isFocused());
        System.out.println("channel id: " + Bridge.getChannelId());

        Bridge.init(print("init"));
        Bridge.setLoginCallback(print("login"));
        Bridge.setLogoutCallback(print("logout"));
        Bridge.setPayCallback(print("pay"));
        // Counts are cumulative: the init answer is the first one, so this is await(1), and each
        // later await expects exactly one more answer than the step before.
        await(1);
        Bridge.login();
        await(2);

        SLRoleData role = new SLRoleData();
        role.setServerid("1");
        role.setServerName("S1");
        role.setRoleId("10001");
        role.setRoleName(System.getProperty("game.role", "hero"));
        role.setRoleLevel("1");
        role.setVipLevel("0");
        Bridge.updateRoleDataCREATE(role, print("role createrole"));
        await(3);
        Bridge.updateRoleDataENTER(role, print("role enter"));
        await(4);

        SLOrder order = new SLOrder();
        order.setCpOrderID("cp-1");
        order.setGoodsID("gem60");
        order.setGoodsName(System.getProperty("game.goods", "60 gems"));
        order.setGoodsdesc("a bag of gems");
        order.setExtrasParams("");
        order.setCount(60);
        order.setAmount(Double.parseDouble(System.getProperty("game.amount", "6")));
        // Price mirrors amount, so the default amount of 6 sends 6.0 for both.
        order.setPrice(order.getAmount());
        // No callback is passed here, so the fifth answer can only arrive through one registered
        // earlier, such as the pay callback.
        Bridge.payOrder(order);
        await(5);
        Bridge.getGlobalUserId(print("global user id"));
        await(6);
        Bridge.logOut();
        await(7);
    }

    private static ICallback print(String job) {
        return new ICallback() {
            @Override
            public void onSuccess(int code, JSONObject data) {
                answers++;
                System.out.println(job + " onSuccess(" + code + ", " + data + ")");
            }

            @Override
            public void onError(int errorCode, JSONObject data) {
                answers++;
                System.out.println(job + " onError(" + errorCode + ", " + data + ")");
            }
        };
    }

    /** Runs the main looper until this many answers came. */
    private static void await(int count) {
        GameTestSupport.awaitMain(() -> answers >= count);
    }
}
