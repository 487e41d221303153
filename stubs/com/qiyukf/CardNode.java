// Part of the Qiyu customer-service SDK stand-in (com.qiyukf): an SDK-internal type the app's patched
// files use: one node of a card message, read from its JSON.
package com.qiyukf;

import org.json.JSONObject;

public class CardNode {
    private final JSONObject json;

    public CardNode(JSONObject json) {
        this.json = json != null ? json : new JSONObject();
    }

    /** The value under key, or null. */
    public Object get(String key) {
        return json.opt(key);
    }
}
