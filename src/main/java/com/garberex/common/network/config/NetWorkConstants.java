package com.garberex.common.network.config;

/**
 * Hosts, keys and shared call state of the network layer.
 * Written in Java so Kotlin callers can read both the isDeBug field and isDeBug(), and set
 * quickDating_WINNER_Id either way.
 * The API host comes from the system property "fjmyh.api.host" (the backend on this machine);
 * file and json addresses hang off the same host.
 */
public class NetWorkConstants {

    /** System property that names the API host, e.g. "http://127.0.0.1:18080/". */
    public static final String HOST_PROPERTY = "fjmyh.api.host";

    public static final String DEFAULT_HOST = "http://127.0.0.1:18080/";

    public static boolean isDeBug = false;

    /** Base URL of the API, ends with "/". */
    public static String HTTP_HOST = readHost();

    /** Prefix of uploaded files (images, audio, video). */
    public static String IMAGE_HTTP = HTTP_HOST + "file/";

    /** Prefix of files uploaded for IM messages. */
    public static String IM_IMAGE_HTTP = HTTP_HOST + "imfile/";

    public static String VIP_JSON_URL = HTTP_HOST + "json/vip.json";
    public static String EDUCATION_JSON_URL = HTTP_HOST + "json/education.json";
    public static String HEIGHT_JSON_URL = HTTP_HOST + "json/height.json";
    public static String SALARY_JSON_URL = HTTP_HOST + "json/salary.json";
    public static String CHARACTER_JSON_URL = HTTP_HOST + "json/character.json";
    public static String POSITION_JSON_URL = HTTP_HOST + "json/position.json";
    public static String CHAT_JSON_URL = HTTP_HOST + "json/chat.json";

    /** Invite page, set from the agreement the server returns. */
    public static String INVITE_URL = "";

    public static final String AES_KEY = "YOUR_AES_KEY";
    public static final String PARAMS_AES_KEY = "YOUR_PARAMS_AES_KEY";

    public static final int SDKAPPID = 0;
    public static final String CRASH_REPORT_APP_ID = "YOUR_CRASH_REPORT_APP_ID";

    /** Quick dating: "0" idle, otherwise the call type being waited for ("1" voice, "2" video). */
    public static String QUICK_DATING_WATING_TAG = "0";

    /** Quick dating: the user who took the order, and the room type of that call. */
    public static int quickDating_WINNER_Id = 0;
    public static int quickDating_WINNER_RoomType = 0;

    public static boolean isDeBug() {
        return isDeBug;
    }

    public static void setQuickDating_WINNER_Id(int id) {
        quickDating_WINNER_Id = id;
    }

    /**
     * Reads the host setting again and points every address at it. Blocking; callers run it off
     * the main thread before RetrofitManager.initRetrofit().
     */
    public static void selectBestHost() {
        String host = readHost();
        HTTP_HOST = host;
        IMAGE_HTTP = host + "file/";
        IM_IMAGE_HTTP = host + "imfile/";
        VIP_JSON_URL = host + "json/vip.json";
        EDUCATION_JSON_URL = host + "json/education.json";
        HEIGHT_JSON_URL = host + "json/height.json";
        SALARY_JSON_URL = host + "json/salary.json";
        CHARACTER_JSON_URL = host + "json/character.json";
        POSITION_JSON_URL = host + "json/position.json";
        CHAT_JSON_URL = host + "json/chat.json";
    }

    private static String readHost() {
        String host = System.getProperty(HOST_PROPERTY, DEFAULT_HOST);
        if (host == null || host.trim().isEmpty()) {
            host = DEFAULT_HOST;
        }
        host = host.trim();
        return host.endsWith("/") ? host : host + "/";
    }
}
