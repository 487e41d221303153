// Stand-in for the app's backend API server (the real one can't be had): a small working server on this machine.
// okhttp mockwebserver listens on 127.0.0.1 (a free port); the Dispatcher below is ours: it checks each request
// as the app signs it (RequestHeadersInterceptor), reads the params (RequestParams = {"data": "<json>"}), checks
// the session token where the endpoint needs one, and computes the reply {"code","msg","result"} from the
// in-memory store (Accounts, SmsGateway, published version). Endpoints are registered per module
// (AccountEndpoints, PlatformEndpoints); later issues register theirs the same way.
//
// Use: Backend b = Backend.start();  ... b.lastCode("13800000000") ...;  Backend.shutdown();
// start() sets the system property fjmyh.api.host to this server and points NetWorkConstants (and an already
// built RetrofitManager) at it.
package com.garberex.backend;

import com.garberex.common.network.RetrofitManager;
import com.garberex.common.network.config.NetWorkConstants;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.lang.reflect.Field;
import java.net.InetAddress;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import okhttp3.HttpUrl;
import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.RecordedRequest;
import okio.Buffer;
import okio.GzipSource;
import okio.Okio;

public final class Backend {
    public static final int CODE_OK = 200;
    public static final int CODE_TOKEN_INVALID = 401;
    public static final int CODE_BAN = 10007;
    public static final int CODE_FORCE_UPDATE = 20000;
    /** Refusals of a request the server can't carry out (bad sign, bad params, wrong SMS code...). */
    public static final int CODE_FAILED = 400;
    public static final int CODE_SIGN = 403;

    private static Backend running;

    final Gson gson = new GsonBuilder().serializeNulls().create();
    /** The okhttp MockWebServer that serves the requests; the answers are computed by dispatch. */
    private final MockWebServer server = new MockWebServer();
    private final Map<String, Route> routes = new ConcurrentHashMap<>();
    private final Map<String, Boolean> needsSession = new ConcurrentHashMap<>();
    /** Files served under json/ (the configs MainApp downloads), by name ("vip.json"). */
    final Map<String, String> jsonFiles = new ConcurrentHashMap<>();
    /** Web pages served (GET) by path ("share/sign.html"), made from the request URL. */
    final Map<String, java.util.function.Function<HttpUrl, String>> pages = new ConcurrentHashMap<>();

    private final Accounts accounts = new Accounts();
    /** Who follows whom (shared by the home and mine endpoints). */
    private final Follows follows = new Follows();
    /** The mine area's store (set by MineEndpoints). */
    MineStore mine;
    /** The calls' store: prices, cards, dials, rooms (set by CallEndpoints). */
    CallRooms calls;
    private final SmsGateway sms = new SmsGateway();
    private final MessageStore messages = new MessageStore();
    /** The newest version published to the server (VersionBean JSON), or null. */
    private volatile JsonObject published;

    private Backend() {
        AccountEndpoints.register(this);
        PlatformEndpoints.register(this);
        MineEndpoints.register(this);
        RewardEndpoints.register(this);
        HomeEndpoints.register(this);
        CallEndpoints.register(this);
        MessageEndpoints.register(this);
        MessageNotices.register(this);
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                return Backend.this.dispatch(request);
            }
        });
    }

    // ---- lifecycle ----

    /** Starts the server (once per process; a second call returns the running one) and points the app at it. */
    public static synchronized Backend start() {
        if (running != null) {
            return running;
        }
        Backend b = new Backend();
        try {
            b.server.start(InetAddress.getByName("127.0.0.1"), 0);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        running = b;
        System.setProperty(NetWorkConstants.HOST_PROPERTY, b.host());
        NetWorkConstants.selectBestHost();
        if (retrofitBuilt()) {
            RetrofitManager.INSTANCE.initRetrofit();
        }
        return b;
    }

    public static synchronized void shutdown() {
        if (running == null) {
            return;
        }
        try {
            running.server.shutdown();
        } catch (IOException e) {
            e.printStackTrace();
        }
        running = null;
    }

    /** The running server, or null. */
    public static synchronized Backend get() {
        return running;
    }

    /** Base URL, e.g. "http://127.0.0.1:40123/". */
    public String host() {
        return "http://127.0.0.1:" + server.getPort() + "/";
    }

    private static boolean retrofitBuilt() {
        try {
            Field f = RetrofitManager.class.getDeclaredField("retrofit");
            f.setAccessible(true);
            return f.get(null) != null;
        } catch (ReflectiveOperationException | RuntimeException e) {
            return false;
        }
    }

    // ---- what tests and the start command read or set ----

    /** The last SMS code the gateway made for phone, or null. */
    public String lastCode(String phone) {
        return sms.lastCode(phone);
    }

    public SmsGateway sms() {
        return sms;
    }

    public Accounts accounts() {
        return accounts;
    }

    public Follows follows() {
        return follows;
    }

    public MineStore mine() {
        return mine;
    }

    public MessageStore messages() {
        return messages;
    }

    /**
     * Publishes a new app version; Platform/GetNewVersion reports it to clients whose version is older, and
     * when force is set every other call of such a client is answered 20000 (force update).
     */
    public void publishVersion(int innerVersion, String version, boolean force, String downUrl, String updateContext) {
        JsonObject v = new JsonObject();
        v.addProperty("innerVersion", innerVersion);
        v.addProperty("isForceUpdate", force ? 1 : 0);
        v.addProperty("isHome", force ? 1 : 0);
        v.addProperty("isHuaWei", 0);
        v.addProperty("isMI", 0);
        v.addProperty("isOPPO", 0);
        v.addProperty("isVIVO", 0);
        v.addProperty("privateDownUrl", downUrl);
        v.addProperty("version", version);
        v.addProperty("updateContext", updateContext);
        published = v;
    }

    /** Device records by kind ("download", "register"), keyed by equipmentId. */
    final Map<String, Map<String, JsonObject>> devices = new ConcurrentHashMap<>();

    JsonObject recordDevice(String kind, ApiCall call) {
        devices.computeIfAbsent(kind, k -> new ConcurrentHashMap<>()).put(call.str("equipmentId"), call.params);
        JsonObject result = new JsonObject();
        result.addProperty("data", "0");
        return result;
    }

    JsonObject published() {
        return published;
    }

    /** Registers an endpoint ("Module/Action", as in the app's @POST/@GET paths without the query). */
    public void route(String path, boolean session, Route route) {
        routes.put(path, route);
        needsSession.put(path, session);
    }

    // ---- dispatch ----

    private MockResponse dispatch(RecordedRequest request) {
        HttpUrl url = request.getRequestUrl();
        String path = url == null ? "" : url.encodedPath();
        while (path.startsWith("/")) {
            path = path.substring(1);
        }
        if (path.startsWith("json/")) {
            String body = jsonFiles.get(path.substring("json/".length()));
            if (body == null || !"GET".equals(request.getMethod())) {
                return new MockResponse().setResponseCode(404);
            }
            return new MockResponse().setHeader("Content-Type", "application/json; charset=utf-8").setBody(body);
        }
        if (path.startsWith("imfile/") && "GET".equals(request.getMethod())) {
            // IM files (NetWorkConstants.IM_IMAGE_HTTP + key): the COS stand-in's objects in the app's files dir.
            java.io.File object = new java.io.File(com.garberex.common.ModuleApplication.getInstance().getFilesDir(),
                    path.substring("imfile/".length()));
            if (!object.isFile()) {
                return new MockResponse().setResponseCode(404);
            }
            try (Buffer body = new Buffer()) {
                body.writeAll(Okio.source(object));
                return new MockResponse().setBody(body);
            } catch (IOException e) {
                return new MockResponse().setResponseCode(500);
            }
        }
        if (pages.containsKey(path) && "GET".equals(request.getMethod())) {
            return new MockResponse().setHeader("Content-Type", "text/html; charset=utf-8")
                    .setBody(pages.get(path).apply(url));
        }
        Route route = routes.get(path);
        if (route == null) {
            return new MockResponse().setResponseCode(404).setBody("no such endpoint: " + path);
        }
        try {
            if (!signOk(request)) {
                throw new ApiException(CODE_SIGN, "签名校验失败");
            }
            ApiCall call = new ApiCall(path, request, params(request, url), request.getHeader("token"));
            JsonObject v = published;
            if (v != null && !"Platform/GetNewVersion".equals(path)
                    && v.get("isForceUpdate").getAsInt() == 1
                    && v.get("innerVersion").getAsInt() > call.clientVersion()) {
                throw new ApiException(CODE_FORCE_UPDATE, "发现新版本，请更新后使用");
            }
            if (Boolean.TRUE.equals(needsSession.get(path))) {
                call.user = accounts.session(call.token);
                if (call.user == null) {
                    throw new ApiException(CODE_TOKEN_INVALID, "登录已失效，请重新登录");
                }
                if (call.user.punishment != null) {
                    throw new ApiException(CODE_BAN, call.user.punishment);
                }
            }
            return reply(CODE_OK, "", route.handle(call));
        } catch (ApiException e) {
            return reply(e.code, e.getMessage(), e.result != null ? e.result : new JsonObject());
        } catch (RuntimeException e) {
            e.printStackTrace();
            return new MockResponse().setResponseCode(500).setBody(String.valueOf(e));
        }
    }

    private MockResponse reply(int code, String msg, Object result) {
        JsonObject o = new JsonObject();
        o.addProperty("code", code);
        o.addProperty("msg", msg);
        o.add("result", result == null ? JsonNull.INSTANCE : gson.toJsonTree(result));
        return new MockResponse()
                .setHeader("Content-Type", "application/json; charset=utf-8")
                .setBody(gson.toJson(o));
    }

    /** The sign header must be the md5 (upper-case hex) of the header string the app signs, with AES_KEY. */
    private static boolean signOk(RecordedRequest r) {
        String sign = r.getHeader("sign");
        if (sign == null) {
            return false;
        }
        String s = "token=" + h(r, "token")
                + "&timestamp=" + h(r, "timestamp")
                + "&randomstr=" + h(r, "randomstr")
                + "&version=" + h(r, "version")
                + "&source=" + h(r, "source")
                + "&deviceversion=" + h(r, "deviceversion")
                + "&devicename=" + h(r, "devicename")
                + "&deviceid=" + h(r, "deviceid")
                + "&signtype=" + h(r, "signtype")
                + "&key=" + NetWorkConstants.AES_KEY;
        return sign.equals(md5(s));
    }

    private static String h(RecordedRequest r, String name) {
        String v = r.getHeader(name);
        return v == null ? "" : v;
    }

    static String md5(String s) {
        try {
            byte[] d = MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder();
            for (byte b : d) {
                sb.append(String.format("%02X", b));
            }
            return sb.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** The params object: RequestParams' "data" (a JSON string or object), plus the query parameters. */
    private static JsonObject params(RecordedRequest request, HttpUrl url) throws ApiException {
        JsonObject params = new JsonObject();
        String text = bodyText(request);
        String type = request.getHeader("Content-Type");
        if (type != null && type.contains("x-www-form-urlencoded")) {
            // @FormUrlEncoded calls (ApiFcgService): each field is a param.
            HttpUrl form = HttpUrl.parse("http://form/?" + text);
            for (String name : form == null ? java.util.Set.<String>of() : form.queryParameterNames()) {
                params.addProperty(name, form.queryParameter(name));
            }
            text = "";
        }
        if (!text.trim().isEmpty()) {
            try {
                JsonElement body = JsonParser.parseString(text);
                JsonElement data = body.isJsonObject() ? body.getAsJsonObject().get("data") : null;
                if (data != null && data.isJsonPrimitive() && !data.getAsString().trim().isEmpty()) {
                    data = JsonParser.parseString(data.getAsString());
                }
                if (data != null && data.isJsonObject()) {
                    params = data.getAsJsonObject();
                } else if (body.isJsonObject() && data == null) {
                    params = body.getAsJsonObject();
                }
            } catch (RuntimeException e) {
                throw new ApiException(CODE_FAILED, "参数格式错误");
            }
        }
        if (url != null) {
            Map<String, String> query = new HashMap<>();
            for (String name : url.queryParameterNames()) {
                query.put(name, url.queryParameter(name));
            }
            for (Map.Entry<String, String> q : query.entrySet()) {
                if (!params.has(q.getKey())) {
                    params.addProperty(q.getKey(), q.getValue());
                }
            }
        }
        return params;
    }

    /** The body as text; a gzip body (the app labels every body gzip, but sends it plain) is unpacked. */
    private static String bodyText(RecordedRequest request) {
        Buffer body = request.getBody().clone();
        if (body.size() >= 2 && (body.getByte(0) & 0xff) == 0x1f && (body.getByte(1) & 0xff) == 0x8b) {
            try {
                return Okio.buffer(new GzipSource(body)).readUtf8();
            } catch (IOException e) {
                return "";
            }
        }
        return body.readUtf8();
    }
}
