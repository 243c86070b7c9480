/*
 * Connects the game's own SDK layer (SLGameSDK, SLHttpManager, SLSDKService) to the Quick SDK.
 * initData reads the channel keys from manifest metadata, registers the init, switch-account,
 * logout and exit notifiers, and then initializes the Quick SDK. A Quick SDK login or account
 * switch hands its uid and token to SLHttpManager.loginWithQG, and the server's answer goes to the
 * login callback held by SLQGSDK.instance. A payment first creates a server order, then fills a
 * Quick SDK OrderInfo from the returned JSON. initData must run before login, logout or pay, and
 * the app* methods forward Activity lifecycle events to Sdk.
 */
package com.syvador.qg_sdk;

import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;

import com.quicksdk.Extend;
import com.quicksdk.Payment;
import com.quicksdk.QuickSDK;
import com.quicksdk.Sdk;
import com.quicksdk.User;
import com.quicksdk.entity.GameRoleInfo;
import com.quicksdk.entity.OrderInfo;
import com.quicksdk.entity.UserInfo;
import com.quicksdk.notifier.ExitNotifier;
import com.quicksdk.notifier.InitNotifier;
import com.quicksdk.notifier.LoginNotifier;
import com.quicksdk.notifier.LogoutNotifier;
import com.quicksdk.notifier.PayNotifier;
import com.quicksdk.notifier.SwitchAccountNotifier;
import com.syvador.game.slsdk.callback.SLResponseCallback;
import com.syvador.game.slsdk.model.SLOrder;
import com.syvador.game.slsdk.model.SLRoleData;
import com.syvador.game.slsdk.networking.SLHttpManager;
import com.syvador.game.slsdk.networking.SLHttpParamUtil;
import com.syvador.game.slsdk.sdk.SLGameSDK;
import com.syvador.game.slsdk.sdk.SLSDKConfig;
import com.syvador.game.slsdk.services.SLSDKService;
import com.syvador.game.slsdk.utils.SLCommonUtils;
import com.syvador.game.slsdk.utils.SLTimeUtil;
import com.syvador.game.slsdk.utils.SLUIManager;

import org.json.JSONObject;

public class SLQGService {

    /**
     * The callback hears back once: with an error right away if the metadata can't be read, or
     * later through the InitNotifier when the Quick SDK finishes initializing. On the error path
     * it returns before any notifier is registered or Sdk.init is called.
     */
    public static void initData(final SLResponseCallback callback) {
        try {
            // A missing meta-data block or key makes getString return null, and the following
            // replace then throws. The catch below turns that into the "parameters missing" error.
            ApplicationInfo info = SLQGSDK.context.getPackageManager().getApplicationInfo(SLQGSDK.context.getPackageName(), PackageManager.GET_META_DATA);
            // replace removes every "qg_" in the value, not only a leading one; for example
            // "qg_12345" becomes "12345".
            SLQGAppData.QG_PRODUCT_CODE = info.metaData.getString("QG_P_CODE").replace("qg_", "");
            SLQGAppData.QG_PRODUCT_KEY = info.metaData.getString("QG_P_KEY").replace("qg_", "");
            SLCommonUtils.log("QG_PRODUCT_CODE:" + SLQGAppData.QG_PRODUCT_CODE);
            SLCommonUtils.log("QG_PRODUCT_KEY:" + SLQGAppData.QG_PRODUCT_KEY);

        } catch (Exception e) {
            SLCommonUtils.log("quick sdk渠道参数不正确,请检查参数是否配置");
            SLHttpParamUtil.errorCall("quick sdk渠道参数缺失", callback);
            return;
        }


        // This notifier is registered before Sdk.init runs below, so that the init result can
        // reach the callback.
        QuickSDK.getInstance().setInitNotifier(new InitNotifier() {
            @Override
            public void onSuccess() {
                SLCommonUtils.log("quick sdk初始化成功");
                SLHttpParamUtil.successCall("quick sdk初始化成功", callback);
            }

            @Override
            public void onFailed(String message, String trace) {
                SLCommonUtils.log("quick sdk初始化失败");
                SLHttpParamUtil.errorCall("quick sdk初始化失败", callback);
            }
        });


        // An account switch first ends the current server session, then logs in again with the new
        // uid and token. It passes isLogin false, so the game receives "isLogin":"0" and can tell
        // a switch from a fresh login.
        QuickSDK.getInstance().setSwitchAccountNotifier(new SwitchAccountNotifier() {
            @Override
            public void onSuccess(com.quicksdk.entity.UserInfo userInfo) {
                SLCommonUtils.log("quick game - setSwitchAccountNotifier - onSuccess：" + userInfo.toString());
                SLHttpManager.instance.loginOut();
                String uid = userInfo.getUID();
                String token = userInfo.getToken();

                // Concatenating with an empty string turns the channel type value into its text
                // form for the server request.
                String channelType = "" + Extend.getInstance().getChannelType();
                String parentChannelType = "" + Extend.getInstance().getParentChannelType();
                SLCommonUtils.log("qiuck sdk登录成功，uid：" + uid + "，channelType：" + channelType + "，parentChannelType：" + parentChannelType);
                loginWithChannelQG(uid, token, channelType, false);
            }

            @Override
            public void onCancel() {
                SLCommonUtils.log("quick game - setSwitchAccountNotifier - onCancel");
            }

            @Override
            public void onFailed(String message, String trace) {
                SLCommonUtils.log("quick game - setSwitchAccountNotifier - onFailed：" + message);
            }
        });

        // A successful Quick SDK logout clears the stored uid and the server session, but no game
        // callback is notified.
        QuickSDK.getInstance().setLogoutNotifier(new LogoutNotifier() {
            @Override
            public void onSuccess() {
                SLCommonUtils.log("quick sdk 用户注销成功");
                SLQGSDK.instance.setUid("");

                //退出sl登录
                SLHttpManager.instance.loginOut();
            }

            @Override
            public void onFailed(String message, String trace) {
                SLCommonUtils.log("quick sdk 用户注销失败");
            }
        });


        // When the Quick SDK's exit flow is confirmed, the activity held in SLQGSDK.context is
        // finished. A cancelled exit does nothing.
        QuickSDK.getInstance().setExitNotifier(new ExitNotifier() {
            @Override
            public void onSuccess() {
                // 添加游戏结束时的逻辑
                SLQGSDK.context.finish();
            }

            @Override
            public void onFailed(String message, String trace) {
                // 添加取消退出时的逻辑
            }
        });

        // This uses the product code and key parsed above, which is why this call comes after the
        // metadata block and the notifier setup.
        Sdk.getInstance().init(SLGameSDK.context, SLQGAppData.QG_PRODUCT_CODE, SLQGAppData.QG_PRODUCT_KEY);
    }


    /**
     * If the channel shows its own exit dialog, Sdk.exit is used and the result comes back through
     * the ExitNotifier set in initData. Otherwise the game's own exit alert is shown.
     */
    public static void exitGame() {
        if (QuickSDK.getInstance().isShowExitDialog()) {
            Sdk.getInstance().exit(SLQGSDK.context);
        } else {
            SLUIManager.showExitAlert();
        }
    }


    //登录
    public static void login() {

        // Each call to login replaces the login notifier. Cancel and failure report an error only
        // when SLQGSDK.instance holds a login callback; success goes on to the server login.
        QuickSDK.getInstance().setLoginNotifier(new LoginNotifier() {
            @Override
            public void onSuccess(com.quicksdk.entity.UserInfo userInfo) {
                String uid = userInfo.getUID();
                String token = userInfo.getToken();
                String channelType = "" + Extend.getInstance().getChannelType();
                String parentChannelType = "" + Extend.getInstance().getParentChannelType();
                SLCommonUtils.log("qiuck sdk登录成功，uid：" + uid + "，channelType：" + channelType + "，parentChannelType：" + parentChannelType);

                // The uid is stored before the server login, so it stays set even if
                // loginWithChannelQG later fails.
                SLQGSDK.instance.setUid(uid);
                loginWithChannelQG(uid, token, channelType, true);
            }

            @Override
            public void onCancel() {
                SLCommonUtils.log("取消登录...");
                if (SLQGSDK.instance.getLoginCallback() != null) {
                    SLHttpParamUtil.errorCall("quick sdk登录取消", SLQGSDK.instance.getLoginCallback());
                }
            }

            @Override
            public void onFailed(String message, String trace) {
                SLCommonUtils.log("登录失败：" + message + "，s1：" + trace);
                if (SLQGSDK.instance.getLoginCallback() != null) {
                    SLHttpParamUtil.errorCall("quick sdk登录失败", SLQGSDK.instance.getLoginCallback());
                }

            }
        });
        User.getInstance().login(SLGameSDK.context);
    }


    /**
     * Exchanges the Quick SDK uid, token and channel type for a server login. The flag isLogin is
     * written into both the success and the failure JSON as "1" for a normal login or "0" for an
     * account switch. The JSON is then passed to the login callback, if one is set.
     */
    static private void loginWithChannelQG(String uid, String token, String channelType, final boolean isLogin) {

        SLHttpManager.instance.loginWithQG(uid, token, channelType, new SLResponseCallback() {
            @Override
            public void success(JSONObject json) {
                try {
                    // An exception from put is swallowed, so the JSON is still forwarded, only
                    // without the flag.
                    json.put("isLogin", isLogin ? "1" : "0");
                } catch (Exception e) {

                }

                SLCommonUtils.log("quick game渠道登录成功：" + json);

                if (SLQGSDK.instance.getLoginCallback() != null) {
                    SLQGSDK.instance.getLoginCallback().success(json);
                }
            }

            @Override
            public void failure(JSONObject json) {
                try {
                    json.put("isLogin", isLogin ? "1" : "0");
                } catch (Exception e) {

                }

                SLCommonUtils.log("quick game渠道登录失败：" + json);
                if (SLQGSDK.instance.getLoginCallback() != null) {
                    SLQGSDK.instance.getLoginCallback().failure(json);

                }
            }
        });
    }


    //注销登录
    public static void loginOut() {
        // The logout call is posted to the main looper, so it runs on the UI thread whatever
        // thread calls loginOut. Its result arrives through the LogoutNotifier registered in
        // initData.
        Handler handler = new Handler(Looper.getMainLooper());
        handler.post(new Runnable() {

            @Override
            public void run() {

                User.getInstance().logout(SLGameSDK.context);
            }
        });
    }





    //角色上报
    public static void roleReport(SLRoleData roleData, SLResponseCallback responseCallback) {
        // Only the server, name, id, level and VIP fields come from roleData. The remaining
        // GameRoleInfo fields below get fixed placeholder values.
        GameRoleInfo roleInfo = new GameRoleInfo();
        roleInfo.setServerID(SLCommonUtils.text(roleData.getServerid()));
        roleInfo.setServerName(SLCommonUtils.text(roleData.getServerName()));
        roleInfo.setGameRoleName(SLCommonUtils.text(roleData.getRoleName()));
        roleInfo.setGameRoleID(SLCommonUtils.text(roleData.getRoleId()));
        roleInfo.setVipLevel(SLCommonUtils.text(roleData.getVipLevel()));
        roleInfo.setGameUserLevel(SLCommonUtils.text(roleData.getRoleLevel()));

        roleInfo.setGameBalance("0");
        roleInfo.setPartyName("无");
        roleInfo.setPartyId("0");
        roleInfo.setGameRoleGender("无");
        roleInfo.setPartyRoleId("0");
        roleInfo.setPartyRoleName("无");
        roleInfo.setProfessionId("-1");
        roleInfo.setProfession("-1");

        roleInfo.setGameRolePower("-1");
        roleInfo.setFriendlist("无");


        // "createrole" stamps the current Unix time and passes true for role creation. "enter" and
        // "roleup" pass false. Any other event name skips the Quick SDK report, but the server
        // update below still runs.
        if ("createrole".equals(roleData.getEventName())) {
            String createTime = SLTimeUtil.unixTimeString();
            SLCommonUtils.log("创角时间戳：" + createTime);

            roleInfo.setRoleCreateTime(createTime);

            User.getInstance().setGameRoleInfo(SLGameSDK.context, roleInfo, true);
        } else if ("enter".equals(roleData.getEventName())) {
            User.getInstance().setGameRoleInfo(SLGameSDK.context, roleInfo, false);
        } else if ("roleup".equals(roleData.getEventName())) {
            User.getInstance().setGameRoleInfo(SLGameSDK.context, roleInfo, false);

        }

        // The server report goes out for every event name, and responseCallback receives only its
        // result, not the Quick SDK's.
        SLSDKService.updateRoleData(roleData.getEventName(), roleData, responseCallback);

    }


    //订单
    public static void payOrder(SLOrder slorder, final SLRoleData roleData) {

        // Before creating the server order, the current account, token, the paytype "1012" and the
        // Quick SDK channel type are copied into slorder. If the server rejects the order, the pay
        // callback gets an error and the Quick SDK pay screen is never opened.
        slorder.setUserid(SLSDKConfig.getInstance().getChildAccount());
        slorder.setAccess_token(SLSDKConfig.getInstance().getSmallToken());
        slorder.setPaytype("1012");


        final String channelType = "" + Extend.getInstance().getChannelType();
        slorder.setCh_channel_type(channelType);


        SLHttpManager.instance.createOrder(slorder, new SLResponseCallback() {
            @Override
            public void success(JSONObject orderDic) {
                // The server's order JSON supplies every order field that reqQGPay hands to the
                // Quick SDK.
                reqQGPay(orderDic, roleData);
            }

            @Override
            public void failure(JSONObject json) {
                if (SLQGSDK.instance.getPayCallback() != null) {
                    SLHttpParamUtil.errorCall("quick下单失败", SLQGSDK.instance.getPayCallback());
                }
            }
        });
    }


    //下单
    static private void reqQGPay(JSONObject orderDic, SLRoleData roleData) {
        String cpOrderID = null;
        String goodsID = null;
        String goodsName = null;
        String goodsdesc = null;
        String extrasParams = null;
        int count = 0;
        double amount = 0;
        double price = 0;

        // fields parsed before a failure keep their values, the rest stay at defaults
        try {
            cpOrderID = orderDic.getString("cpOrderID");
            goodsID = orderDic.getString("goodsID");
            goodsName = orderDic.getString("goodsName");
            goodsdesc = orderDic.getString("goodsdesc");
            extrasParams = orderDic.getString("extrasParams");
            // count is read as an int, while amount and price are read as doubles. Any key missing
            // before these ends the try block early; for example, a missing "goodsdesc" leaves
            // extrasParams null and count, amount and price at 0.
            count = orderDic.getInt("count");
            amount = orderDic.getDouble("amount");
            price = orderDic.getDouble("price");

        } catch (Exception e) {
            SLCommonUtils.log("quick game sdk下单解析异常");
        }


        GameRoleInfo roleInfo = new GameRoleInfo();
        roleInfo.setServerID(SLCommonUtils.text(roleData.getServerid()));
        roleInfo.setServerName(SLCommonUtils.text(roleData.getServerName()));
        roleInfo.setGameRoleName(SLCommonUtils.text(roleData.getRoleName()));
        roleInfo.setGameRoleID(SLCommonUtils.text(roleData.getRoleId()));
        roleInfo.setGameUserLevel(SLCommonUtils.text(roleData.getRoleLevel()));
        roleInfo.setVipLevel(SLCommonUtils.text(roleData.getVipLevel()));
        //下面字段传默认值
        roleInfo.setGameBalance("0");//用户游戏币余额
        // For payment the role creation time is always sent as "0", unlike the timestamp sent by
        // roleReport for "createrole".
        roleInfo.setRoleCreateTime("0");
        roleInfo.setPartyName("无");//角色所在帮派


        OrderInfo orderInfo = new OrderInfo();
        orderInfo.setCpOrderID(SLCommonUtils.text(cpOrderID));// cp订单号
        orderInfo.setGoodsName(SLCommonUtils.text(goodsName));
        orderInfo.setCount(count);
        orderInfo.setAmount(amount);
        orderInfo.setPrice(price);
        orderInfo.setGoodsID(SLCommonUtils.text(goodsID));
        orderInfo.setGoodsDesc(SLCommonUtils.text(goodsdesc));// 商品描述
        orderInfo.setExtrasParams(SLCommonUtils.text(extrasParams));// 透传参数


        // Each payment replaces the pay notifier. Success, cancel and failure are each mapped to
        // the pay callback, when one is set.
        Payment.getInstance().pay(SLGameSDK.context, orderInfo, roleInfo);
        QuickSDK.getInstance().setPayNotifier(new PayNotifier() {
            @Override
            public void onSuccess(String sdkOrderID, String cpOrderID, String extrasParams) {
                SLCommonUtils.log("quick game sdk - onSuccess - sdkOrderID：" + sdkOrderID + "cpOrderID：" + cpOrderID);
                if (SLQGSDK.instance.getPayCallback() != null) {
                    SLHttpParamUtil.successCall("quick game支付成功", SLQGSDK.instance.getPayCallback());
                }
            }

            @Override
            public void onCancel(String s) {
                SLCommonUtils.log("quick 支付取消...");
                if (SLQGSDK.instance.getPayCallback() != null) {
                    SLHttpParamUtil.errorCall("quick game支付取消", SLQGSDK.instance.getPayCallback());
                }
            }

            @Override
            public void onFailed(String cpOrderID, String message, String trace) {
                SLCommonUtils.log("quick game支付失败：" + message + "，trace" + trace);
                if (SLQGSDK.instance.getPayCallback() != null) {
                    // The Quick SDK failure message is appended to the error text the game
                    // receives.
                    SLHttpParamUtil.errorCall("quick game支付失败：" + message, SLQGSDK.instance.getPayCallback());
                }

            }
        });
    }


    /**
     * Each app* method forwards one lifecycle event to Sdk with SLGameSDK.context. It is meant to
     * be called from the matching Activity callback.
     */
    public static void appOnResume() {
        Sdk.getInstance().onResume(SLGameSDK.context);
    }

    public static void appOnStart() {
        Sdk.getInstance().onStart(SLGameSDK.context);
    }

    public static void appOnCreate() {
        Sdk.getInstance().onCreate(SLGameSDK.context);
    }

    public static void appOnReStart() {
        Sdk.getInstance().onRestart(SLGameSDK.context);
    }

    public static void appOnPause() {
        Sdk.getInstance().onPause(SLGameSDK.context);
    }

    public static void appOnStop() {
        Sdk.getInstance().onStop(SLGameSDK.context);
    }

    public static void appOnDestory() {
        Sdk.getInstance().onDestroy(SLGameSDK.context);
    }

    /**
     * Unlike the other forwarders, onNewIntent is given only the intent and no context.
     */
    public static void appOnNewIntent(Intent intent) {
        Sdk.getInstance().onNewIntent(intent);
    }

    /**
     * The request and result codes and the data intent are passed through unchanged, so that
     * results of activities the Quick SDK started reach it.
     */
    public static void appOnActivityResult(int requestCode, int resultCode, Intent data) {
        Sdk.getInstance().onActivityResult(SLGameSDK.context, requestCode, resultCode, data);
    }


}
