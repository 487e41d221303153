// Part of the stand-in for the app's backend API server (not available; see Backend): one API request as the
// dispatcher read it: endpoint path ("Login/Login"), headers, the params object (the JSON inside RequestParams'
// "data", merged with the query string) and the account of the session token, if any.
package com.garberex.backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import okhttp3.mockwebserver.RecordedRequest;

public final class ApiCall {
    public final String path;
    public final RecordedRequest request;
    public final JsonObject params;
    public final String token;
    /** The account of the token; set before a route that needs a session runs, else null. */
    public Account user;

    ApiCall(String path, RecordedRequest request, JsonObject params, String token) {
        this.path = path;
        this.request = request;
        this.params = params;
        this.token = token;
    }

    public String header(String name) {
        String v = request.getHeader(name);
        return v == null ? "" : v;
    }

    public boolean has(String name) {
        JsonElement e = params.get(name);
        return e != null && !e.isJsonNull();
    }

    public String str(String name) {
        JsonElement e = params.get(name);
        if (e == null || e.isJsonNull()) {
            return "";
        }
        return e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    public int integer(String name, int fallback) {
        String s = str(name).trim();
        if (s.isEmpty()) {
            return fallback;
        }
        try {
            return (int) Double.parseDouble(s);
        } catch (NumberFormatException e) {
            return fallback;
        }
    }

    /** The client's API version, from the "version" header (the app sends "331"). */
    public int clientVersion() {
        try {
            return Integer.parseInt(header("version").trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
