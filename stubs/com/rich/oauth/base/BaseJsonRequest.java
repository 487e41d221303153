// Stand-in for BaseJsonRequest of the RichAuth one-click login SDK (com.rich.oauth.base): a JSON POST.
package com.rich.oauth.base;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.JsonObjectRequest;

import org.json.JSONObject;

public class BaseJsonRequest extends JsonObjectRequest {
    public BaseJsonRequest(String url, JSONObject body, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        super(Request.Method.POST, url, body, listener, errorListener);
    }
}
