// Stand-in for JsonBuildUtil of the RichAuth one-click login SDK (com.rich.oauth.util): error answers as JSON.
package com.rich.oauth.util;

import org.json.JSONException;
import org.json.JSONObject;

public class JsonBuildUtil {
    /** E.g. {"resultCode":50021,"resultMsg":"..."}. */
    public static String getJsonString(int code, String msg) {
        JSONObject json = new JSONObject();
        try {
            json.put("resultCode", code);
            json.put("resultMsg", msg);
        } catch (JSONException ignored) {
        }
        return json.toString();
    }
}
