/*
 * Builds form parameters for the login, order and role-report requests, starting each from the
 * same device and channel fields, and hands them to post. post encodes them, sends them on a new
 * thread and reposts the parsed answer to the main looper. The login path also stores the returned
 * SL account, token and global user id in SLSDKConfig, which roleReport reads and loginOut clears.
 * Network answers always reach callbacks through the main looper, while an encoding failure is
 * answered directly on the caller's thread.
 */
package com.syvador.game.slsdk.networking;

import android.os.Handler;
import android.os.Looper;

import com.syvador.game.slsdk.callback.SLResponseCallback;
import com.syvador.game.slsdk.model.SLDeviceInfo;
import com.syvador.game.slsdk.model.SLOrder;
import com.syvador.game.slsdk.model.SLRoleData;
import com.syvador.game.slsdk.sdk.SLGameSDK;
import com.syvador.game.slsdk.sdk.SLSDKConfig;
import com.syvador.game.slsdk.utils.SLCommonUtils;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Requests to the SL server at the manifest's SL_SERVER_URL: form posts sent on a background
 * thread, whose JSON answers reach the callbacks on the main thread (code 1 is success).
 */
public class SLHttpManager {

    /**
     * One shared instance, created when the class loads; the class keeps no per-request state.
     */
    public static SLHttpManager instance = new SLHttpManager();

    //渠道账号登录SL，保存SL账号、token和全局用户id
    public void loginWithQG(String uid, String token, String channelType, final SLResponseCallback callback) {
        Map<String, String> params = deviceParams();
        params.put("uid", SLCommonUtils.text(uid));
        params.put("token", SLCommonUtils.text(token));
        params.put("channel_type", SLCommonUtils.text(channelType));
        // Wraps the caller's callback so the session is saved before the caller hears of success;
        // a failure passes straight through and leaves any earlier session in place.
        post("login", params, new SLResponseCallback() {
            @Override
            public void success(JSONObject json) {
                SLSDKConfig config = SLSDKConfig.getInstance();
                // optString gives an empty string for a missing key, so a success answer without
                // master_user_id leaves that field empty, and a later masterUserId call then
                // reports that the user is not logged in.
                config.setChildAccount(json.optString("child_account"));
                config.setSmallToken(json.optString("small_token"));
                config.setMasterUserId(json.optString("master_user_id"));
                callback.success(json);
            }

            @Override
            public void failure(JSONObject json) {
                callback.failure(json);
            }
        });
    }

    //下单
    public void createOrder(SLOrder order, SLResponseCallback callback) {
        Map<String, String> params = deviceParams();
        params.put("userid", SLCommonUtils.text(order.getUserid()));
        params.put("access_token", SLCommonUtils.text(order.getAccess_token()));
        params.put("paytype", SLCommonUtils.text(order.getPaytype()));
        params.put("ch_channel_type", SLCommonUtils.text(order.getCh_channel_type()));
        params.put("cpOrderID", SLCommonUtils.text(order.getCpOrderID()));
        params.put("goodsID", SLCommonUtils.text(order.getGoodsID()));
        params.put("goodsName", SLCommonUtils.text(order.getGoodsName()));
        params.put("goodsdesc", SLCommonUtils.text(order.getGoodsdesc()));
        params.put("extrasParams", SLCommonUtils.text(order.getExtrasParams()));
        params.put("count", String.valueOf(order.getCount()));
        params.put("amount", String.valueOf(order.getAmount()));
        params.put("price", String.valueOf(order.getPrice()));
        post("order", params, callback);
    }

    //角色上报
    public void roleReport(String eventName, SLRoleData roleData, SLResponseCallback callback) {
        Map<String, String> params = deviceParams();
        // Account and token come from the saved session, not from the role data; before login or
        // after loginOut they are empty strings.
        params.put("userid", SLSDKConfig.getInstance().getChildAccount());
        params.put("access_token", SLSDKConfig.getInstance().getSmallToken());
        params.put("event", SLCommonUtils.text(eventName));
        params.put("serverid", SLCommonUtils.text(roleData.getServerid()));
        params.put("server_name", SLCommonUtils.text(roleData.getServerName()));
        params.put("role_id", SLCommonUtils.text(roleData.getRoleId()));
        params.put("role_name", SLCommonUtils.text(roleData.getRoleName()));
        params.put("role_level", SLCommonUtils.text(roleData.getRoleLevel()));
        params.put("vip_level", SLCommonUtils.text(roleData.getVipLevel()));
        post("role", params, callback);
    }

    //退出SL登录
    public void loginOut() {
        // Logout is local only: no request is made, the three session fields are emptied, and the
        // registered logout callback, if there is one, gets a code 1 answer synchronously.
        SLSDKConfig config = SLSDKConfig.getInstance();
        config.setChildAccount("");
        config.setSmallToken("");
        config.setMasterUserId("");
        if (config.getLoginOutCallback() != null) {
            SLHttpParamUtil.successCall("SL退出登录成功", config.getLoginOutCallback());
        }
    }

    // 每个请求都带上渠道id和设备信息
    private Map<String, String> deviceParams() {
        // A LinkedHashMap keeps insertion order, so the body lists the device fields first and
        // each request's own fields after them, in a fixed order.
        Map<String, String> params = new LinkedHashMap<>();
        params.put("channel_id", SLSDKConfig.getInstance().getChannelId());
        params.put("device_id", SLCommonUtils.text(SLDeviceInfo.getDeviceId()));
        params.put("device_name", SLDeviceInfo.getDeviceName());
        params.put("model", SLDeviceInfo.getDeviceModel());
        params.put("brand", SLDeviceInfo.getBrand());
        params.put("os_version", SLDeviceInfo.getAndroidVersion());
        params.put("sdk_level", SLDeviceInfo.getAndroidSDKLevel());
        params.put("sdk_version", SLDeviceInfo.getMySDKVersion());
        params.put("screen", SLDeviceInfo.getScreenWidth() + "x" + SLDeviceInfo.getScreenHeight());
        params.put("user_agent", SLDeviceInfo.getUserAgent());
        params.put("net_type", SLDeviceInfo.getNetType());
        // wifi is sent as the text 1 or 0; this field and the operator read SLGameSDK.context,
        // which sdkInit sets.
        params.put("wifi", SLDeviceInfo.isWifiConnected(SLGameSDK.context) ? "1" : "0");
        params.put("operator", SLCommonUtils.text(SLDeviceInfo.getOperatorName(SLGameSDK.context)));
        params.put("sdk_dir", SLCommonUtils.text(SLDeviceInfo.sdk_dir()));
        return params;
    }

    private void post(String path, Map<String, String> params, final SLResponseCallback callback) {
        String base = SLSDKConfig.getInstance().getServerUrl();
        // Joins base and path with exactly one slash: a base ending in / gets login appended
        // directly, and a base without one gets a slash inserted first, so both forms give the
        // same URL.
        final String url = base.endsWith("/") ? base + path : base + "/" + path;
        final Handler mainHandler = new Handler(Looper.getMainLooper());
        StringBuilder body = new StringBuilder();
        try {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                if (body.length() > 0) {
                    body.append('&');
                }
                // Keys and values are URL-encoded as UTF-8 and joined as key=value pairs separated
                // by &, for example a=1&b=x+y for the value x y.
                body.append(URLEncoder.encode(entry.getKey(), "UTF-8")).append('=').append(URLEncoder.encode(entry.getValue(), "UTF-8"));
            }
        } catch (Exception e) {
            // Any encoding error answers the failure immediately on the calling thread, and no
            // request is sent.
            SLHttpParamUtil.errorCall("请求参数异常", callback);
            return;
        }
        new Thread(() -> {
            try {
                HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
                // Allows ten seconds each for connecting and for reading; a timeout throws and
                // ends up in the catch below.
                conn.setConnectTimeout(10000);
                conn.setReadTimeout(10000);
                conn.setRequestMethod("POST");
                conn.setDoOutput(true);
                conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
                try (OutputStream out = conn.getOutputStream()) {
                    out.write(body.toString().getBytes(StandardCharsets.UTF_8));
                }
                ByteArrayOutputStream answer = new ByteArrayOutputStream();
                // For an HTTP error status getInputStream throws, so such answers are reported as
                // a network failure and not passed to failure with the server's body.
                try (InputStream in = conn.getInputStream()) {
                    byte[] buffer = new byte[4096];
                    for (int n; (n = in.read(buffer)) != -1; ) {
                        answer.write(buffer, 0, n);
                    }
                }
                // A body that is not a JSON object throws here and is also reported as a network
                // failure.
                final JSONObject json = new JSONObject(answer.toString("UTF-8"));
                SLCommonUtils.log("SL请求" + path + "返回：" + json);
                mainHandler.post(() -> {
                    // Only code 1 counts as success; a missing code reads as 0 and goes to failure
                    // along with the full answer.
                    if (json.optInt("code") == SLHttpParamUtil.CODE_SUCCESS) {
                        callback.success(json);
                    } else {
                        callback.failure(json);
                    }
                });
            } catch (Exception e) {
                SLCommonUtils.log("SL请求" + path + "失败：" + e);
                // Failures are posted to the main looper as well, so callbacks never run on the
                // worker thread.
                mainHandler.post(() -> SLHttpParamUtil.errorCall("SL网络请求失败", callback));
            }
        }).start();
    }
}
