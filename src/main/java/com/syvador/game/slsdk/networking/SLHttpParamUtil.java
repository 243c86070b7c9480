/*
 * Gives both callback outcomes one JSON shape, so answers made locally look the same as the
 * server's.
 */
package com.syvador.game.slsdk.networking;

import com.syvador.game.slsdk.callback.SLResponseCallback;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Builds the {code, msg} JSON that the callbacks get; the SL server answers in the same shape.
 */
public class SLHttpParamUtil {

    public static final int CODE_SUCCESS = 1;
    public static final int CODE_FAILURE = 0;

    public static void errorCall(String msg, SLResponseCallback callback) {
        callback.failure(result(CODE_FAILURE, msg));
    }

    public static void successCall(String msg, SLResponseCallback callback) {
        callback.success(result(CODE_SUCCESS, msg));
    }

    /**
     * errorCall and successCall both build their answers here, so the only difference between them
     * is code 0 or 1 next to the given message.
     */
    public static JSONObject result(int code, String msg) {
        JSONObject json = new JSONObject();
        try {
            json.put("code", code);
            json.put("msg", msg);
        } catch (JSONException ignored) {
        }
        return json;
    }
}
