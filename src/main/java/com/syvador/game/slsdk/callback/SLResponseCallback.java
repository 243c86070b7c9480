/*
 * Callback contract for every SL call; each answer arrives on exactly one of its two methods.
 */
package com.syvador.game.slsdk.callback;

import org.json.JSONObject;

/**
 * Answer of an SL SDK call: success or failure, each with its JSON.
 */
public interface SLResponseCallback {
    void success(JSONObject data);

    void failure(JSONObject data);
}
