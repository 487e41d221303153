// Stand-in for RichAuth of the RichAuth one-click login SDK (com.rich.oauth.core). One-click login needs the
// carrier's gateway, which can't be had here: it reports "not available" (init, pre-login and login fail),
// so the app falls back to SMS login.
package com.rich.oauth.core;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.rich.oauth.callback.InitCallback;
import com.rich.oauth.callback.PreLoginCallback;
import com.rich.oauth.callback.TokenCallback;
import com.rich.oauth.util.JsonBuildUtil;

public class RichAuth {
    /** Operator type when no carrier answers. */
    public static final String OPERATOR_UNKNOWN = "0";
    private static final String UNAVAILABLE = "一键登录不可用";
    private static final RichAuth INSTANCE = new RichAuth();

    private final Handler main = new Handler(Looper.getMainLooper());
    private Context appContext;
    private RequestQueue queue;
    private boolean debug;
    private long overTime = 8000;

    public static RichAuth getInstance() {
        return INSTANCE;
    }

    public void init(Context context, String appId, final InitCallback callback) {
        appContext = context.getApplicationContext();
        main.post(() -> callback.onInitFailure(JsonBuildUtil.getJsonString(-1, UNAVAILABLE)));
    }

    public void setDebugMode(boolean debug) {
        this.debug = debug;
    }

    public void setOverTime(long overTime) {
        this.overTime = overTime;
    }

    public void preLogin(Activity activity, final PreLoginCallback callback) {
        main.post(() -> callback.onPreLoginFailure(JsonBuildUtil.getJsonString(-1, UNAVAILABLE)));
    }

    public void login(Activity activity, UIConfigBuild config, final TokenCallback callback) {
        main.post(() -> callback.onTokenFailureResult(JsonBuildUtil.getJsonString(-1, UNAVAILABLE)));
    }

    public void closeOauthPage() {
    }

    public String getOperatorType(Context context) {
        return OPERATOR_UNKNOWN;
    }

    public synchronized RequestQueue getQueue() {
        if (queue == null) queue = Volley.newRequestQueue(appContext);
        return queue;
    }
}
