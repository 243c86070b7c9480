/*
 * Holds a numeric code and a JSON payload in public, mutable fields.
 */
package com.yw.Sea.quickgame.Bridge;

import org.json.JSONObject;

public class Result {
    public int code;
    public JSONObject data;
    public Result(final int code, final JSONObject data) { this.code = code; this.data = data; }
}
