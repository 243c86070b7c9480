/*
 * Drives the game's Bridge through login, account switching, logout, role reports, pay and the
 * global user id, and checks what reaches the game's callbacks, the channel's User and Payment,
 * and the SLServer. Each test begins from startGame, which launches the game with nobody signed in
 * and keeps the SLServer for the configured URL so its recorded role reports and orders can be
 * read. Most answers arrive later on the main looper, so an Answer is awaited before its fields
 * are read. The tests share the singletons of SLQGSDK, SLSDKConfig, User and Payment, which only
 * launchGame resets between them.
 */
package com.yw.Sea.quickgame;

import android.os.Build;

import com.quicksdk.Payment;
import com.quicksdk.User;
import com.quicksdk.entity.GameRoleInfo;
import com.syvador.game.slsdk.model.SLDeviceInfo;
import com.syvador.game.slsdk.model.SLOrder;
import com.syvador.game.slsdk.model.SLRoleData;
import com.syvador.game.slsdk.sdk.SLSDKConfig;
import com.syvador.qg_sdk.SLQGSDK;
import com.yw.Sea.quickgame.Bridge.Bridge;
import com.yw.Sea.quickgame.GameTestSupport.Answer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import java.util.Map;

import slserver.SLServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class BridgeJobsTest {
    /**
     * Tests read its roleReports and orders lists and take the last entry as the request the step
     * just made.
     */
    private SLServer server;

    /**
     * Runs before every test; launchGame resets the shared singletons first, then the server for
     * the same URL is kept here.
     */
    @Before
    public void startGame() throws Exception {
        GameTestSupport.launchGame();
        server = SLServer.start(SLSDKConfig.getInstance().getServerUrl());
    }

    /**
     * Builds a fresh role on each call because the Bridge changes the role it is given: after
     * updateRoleDataROLE_UP its event name is "roleup".
     */
    private static SLRoleData role() {
        SLRoleData role = new SLRoleData();
        role.setServerid("1");
        role.setServerName("S1");
        role.setRoleId("r1");
        role.setRoleName("hero");
        role.setRoleLevel("5");
        role.setVipLevel("0");
        return role;
    }

    /**
     * A channel account with a token gives onSuccess with code 0 and isLogin "1". The
     * child_account and small_token handed to the game are the ones SLSDKConfig then holds, and
     * SLQGSDK keeps the channel uid "p1".
     */
    @Test
    public void loginBringsTheSlAccountToTheGame() throws Exception {
        Answer login = GameTestSupport.login("p1", "t1");
        assertEquals("onSuccess", login.how);
        assertEquals(0, login.code);
        assertEquals("1", login.data.getString("isLogin"));
        assertEquals("p1", SLQGSDK.instance.getUid());
        assertEquals(login.data.getString("child_account"), SLSDKConfig.getInstance().getChildAccount());
        assertEquals(login.data.getString("small_token"), SLSDKConfig.getInstance().getSmallToken());
    }

    @Test
    public void loginFailedCancelledOrRefused() throws Exception {
        // A null uid leaves no channel account, so User.login fires onFailed and the game gets
        // onError with the login-failed message.
        Answer failed = GameTestSupport.login(null, null);
        assertEquals("onError", failed.how);
        assertEquals("quick sdk登录失败", failed.msg());

        // cancelLogin calls the login notifier directly, without Bridge.login, so the login
        // callback has to be set by hand first.
        Answer cancelled = new Answer();
        Bridge.setLoginCallback(cancelled);
        User.getInstance().cancelLogin();
        assertEquals("quick sdk登录取消", cancelled.await().msg());

        // With an empty token the game gets onError, yet the code is 0 and isLogin is "1", and the
        // SL small token stays empty.
        Answer refused = GameTestSupport.login("p1", "");
        assertEquals("onError", refused.how);
        assertEquals(0, refused.code);
        assertEquals("1", refused.data.getString("isLogin"));
        assertEquals("", SLSDKConfig.getInstance().getSmallToken());
    }

    @Test
    public void channelSwitchEndsTheSessionAndLogsTheNewAccountIn() throws Exception {
        // Logs in as p1 first so that there is a session to end and a master_user_id to compare
        // with.
        Answer first = GameTestSupport.login("p1", "t1");
        Answer logout = new Answer();
        Bridge.setLogoutCallback(logout);
        Answer second = new Answer();
        Bridge.setLoginCallback(second);
        // switchAccount signs p2 in and fires the switch notifier. The logout callback is answered
        // before the call returns, since it is checked without awaiting, while the new login is
        // answered later on the looper with isLogin "0" and another master_user_id.
        User.getInstance().switchAccount("p2", "t2");
        assertEquals("onSuccess", logout.how);
        assertEquals("onSuccess", second.await().how);
        assertEquals("0", second.data.getString("isLogin"));
        assertEquals("p2", second.data.getString("uid"));
        assertNotEquals(first.data.getString("master_user_id"), second.data.getString("master_user_id"));
    }

    @Test
    public void switchAccountFromTheGameTellsItsCallback() throws Exception {
        GameTestSupport.login("p1", "t1");
        Answer switched = new Answer();
        // Switching from the game's side also answers onSuccess and empties the child account kept
        // in SLSDKConfig.
        Bridge.switchAccount(switched);
        assertEquals("onSuccess", switched.await().how);
        assertEquals("", SLSDKConfig.getInstance().getChildAccount());
    }

    @Test
    public void logoutEndsChannelAndSlSessions() throws Exception {
        GameTestSupport.login("p1", "t1");
        Answer logout = new Answer();
        Bridge.setLogoutCallback(logout);
        // Logging out clears both the SLQGSDK uid and the SL small token, so the global user id
        // asked for afterwards fails.
        Bridge.logOut();
        assertEquals("onSuccess", logout.await().how);
        assertEquals(0, logout.code);
        assertEquals("", SLQGSDK.instance.getUid());
        assertEquals("", SLSDKConfig.getInstance().getSmallToken());

        Answer global = new Answer();
        Bridge.getGlobalUserId(global);
        assertEquals("onError", global.await().how);
    }

    @Test
    public void roleReportsReachChannelAndServer() throws Exception {
        // Fixed values for Build.BRAND and MODEL let the report's brand and model fields be
        // checked exactly; they are set before login.
        ReflectionHelpers.setStaticField(Build.class, "BRAND", "abc");
        ReflectionHelpers.setStaticField(Build.class, "MODEL", "X1");
        GameTestSupport.login("p1", "t1");
        SLRoleData role = role();
        Answer created = new Answer();
        // A create report hands the role to the channel with isCreate true and a filled create
        // time. It also sends the server a "createrole" event carrying the role name, channel_id
        // "1001", the SDK version and the device name from SLDeviceInfo.
        Bridge.updateRoleDataCREATE(role, created);
        assertEquals("onSuccess", created.await().how);
        GameRoleInfo channelRole = User.getInstance().lastRole;
        assertTrue(User.getInstance().lastRoleCreate);
        assertEquals("r1", channelRole.getGameRoleID());
        assertFalse(channelRole.getRoleCreateTime().isEmpty());
        Map<String, String> report = server.roleReports.get(server.roleReports.size() - 1);
        assertEquals("createrole", report.get("event"));
        assertEquals("hero", report.get("role_name"));
        assertEquals("1001", report.get("channel_id"));
        assertEquals(SLDeviceInfo.getMySDKVersion(), report.get("sdk_version"));
        assertEquals(SLDeviceInfo.getDeviceName(), report.get("device_name"));
        assertEquals("abc", report.get("brand"));
        assertEquals("X1", report.get("model"));

        Answer roleUp = new Answer();
        // ROLE_UP is not a create for the channel and renames the role's event to "roleup".
        Bridge.updateRoleDataROLE_UP(role, roleUp);
        roleUp.await();
        assertFalse(User.getInstance().lastRoleCreate);
        assertEquals("roleup", role.getEventName());
        GameRoleInfo channelRoleUp = User.getInstance().lastRole;
        Answer other = new Answer();
        // Any other event name still reaches the server, but not the channel: User keeps the same
        // GameRoleInfo object it got from ROLE_UP.
        Bridge.updateRoleData("levelup", role, other);
        assertEquals("onSuccess", other.await().how);
        assertSame(channelRoleUp, User.getInstance().lastRole);
        assertEquals("levelup", server.roleReports.get(server.roleReports.size() - 1).get("event"));
    }

    @Test
    public void roleReportWithoutLoginIsRefused() {
        Answer enter = new Answer();
        Bridge.updateRoleDataENTER(role(), enter);
        assertEquals("onError", enter.await().how);
        assertEquals(0, enter.code);
    }

    /**
     * The order is first created on the server, then paid through the channel. Payment answers
     * unpaid unless answerNext is called for that pay, so the first payment fails and the second
     * succeeds.
     */
    @Test
    public void payCreatesTheOrderThenTheChannelAnswersUnpaid() throws Exception {
        GameTestSupport.login("p1", "t1");
        Bridge.updateRoleDataENTER(role(), new Answer());
        Answer pay = new Answer();
        Bridge.setPayCallback(pay);
        SLOrder order = new SLOrder();
        order.setGoodsID("gem60");
        order.setGoodsName("60 gems");
        order.setCount(60);
        order.setAmount(6);
        order.setPrice(6);
        Bridge.payOrder(order);
        assertEquals("onError", pay.await().how);
        assertEquals("quick game支付失败：unpaid", pay.msg());

        // The created order has paytype "1012", ch_channel_type "1" (the value
        // Extend.getChannelType gives) and the child account as userid. The channel then receives
        // an OrderInfo whose cpOrderID starts with "SLO" and whose amount is 6.0.
        Map<String, String> created = server.orders.get(server.orders.size() - 1);
        assertEquals("1012", created.get("paytype"));
        assertEquals("1", created.get("ch_channel_type"));
        assertEquals(SLSDKConfig.getInstance().getChildAccount(), created.get("userid"));
        assertTrue(Payment.getInstance().lastOrder.getCpOrderID().startsWith("SLO"));
        assertEquals(6.0, Payment.getInstance().lastOrder.getAmount(), 0);

        Answer paid = new Answer();
        Bridge.setPayCallback(paid);
        // answerNext applies to the next pay call only and is cleared when used, so it is set just
        // before payOrder; the same SLOrder is sent again.
        Payment.getInstance().answerNext("paid");
        Bridge.payOrder(order);
        assertEquals("quick game支付成功", paid.await().msg());
    }

    @Test
    public void payWithoutLoginIsRefusedByTheServer() {
        Bridge.updateRoleDataENTER(role(), new Answer());
        Answer pay = new Answer();
        Bridge.setPayCallback(pay);
        Bridge.payOrder(new SLOrder());
        assertEquals("onError", pay.await().how);
        assertEquals("quick下单失败", pay.msg());
    }

    @Test
    public void globalUserIdIsTheLoginsMasterUserId() throws Exception {
        // Before any login there is no master user id, so the request answers onError.
        Answer before = new Answer();
        Bridge.getGlobalUserId(before);
        assertEquals("onError", before.await().how);

        Answer login = GameTestSupport.login("p1", "t1");
        Answer global = new Answer();
        Bridge.getGlobalUserId(global);
        assertEquals("onSuccess", global.await().how);
        assertEquals(login.data.getString("master_user_id"), global.data.getString("master_user_id"));
    }
}
