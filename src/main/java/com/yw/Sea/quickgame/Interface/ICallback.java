/*
 * Reports an operation's outcome as a code plus JSON, split into success and error.
 */
package com.yw.Sea.quickgame.Interface;

import org.json.JSONObject;

public interface ICallback {
    void onSuccess(final int code, final JSONObject data);
    void onError(final int errorCode, final JSONObject data);
}
