// Stand-in for UnicornCore of the Qiyu customer-service SDK (com.qiyukf.unicorn): the in-process customer
// service. It holds the configuration, the session of the user handed in with setUserInfo, and each
// user's messages, which stay on this machine.
package com.qiyukf.unicorn;

import android.content.Context;

import com.qiyukf.unicorn.api.UnicornImageLoader;
import com.qiyukf.unicorn.api.YSFOptions;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class UnicornCore {
    private static Context context;
    private static YSFOptions options = new YSFOptions();
    private static UnicornImageLoader imageLoader;
    private static boolean initialized;
    private static boolean notificationsOn;
    private static String userId;
    private static String userData;
    private static final Map<String, List<String>> MESSAGES = new HashMap<>();

    private UnicornCore() {
    }

    public static YSFOptions getOptions() {
        return options;
    }

    public static synchronized void configure(Context appContext, YSFOptions ysfOptions, UnicornImageLoader loader) {
        context = appContext;
        options = ysfOptions != null ? ysfOptions : new YSFOptions();
        imageLoader = loader;
    }

    public static synchronized Context getContext() {
        return context;
    }

    public static synchronized UnicornImageLoader getImageLoader() {
        return imageLoader;
    }

    public static synchronized boolean isConfigured() {
        return context != null;
    }

    public static synchronized boolean isInitialized() {
        return initialized;
    }

    public static synchronized void setInitialized() {
        initialized = true;
    }

    public static synchronized void setNotifications(boolean on) {
        notificationsOn = on;
    }

    public static synchronized void openSession(String id, String data) {
        userId = id;
        userData = data;
    }

    public static synchronized void closeSession() {
        userId = null;
        userData = null;
    }

    public static synchronized String getUserId() {
        return userId;
    }

    /** The messages of the current user's session, oldest first. */
    public static synchronized List<String> getMessages() {
        List<String> list = userId == null ? null : MESSAGES.get(userId);
        return list == null ? new ArrayList<>() : new ArrayList<>(list);
    }

    /** Adds a message to the current user's session; false when no session is open. */
    public static synchronized boolean addMessage(String text) {
        if (userId == null) return false;
        List<String> list = MESSAGES.get(userId);
        if (list == null) {
            list = new ArrayList<>();
            MESSAGES.put(userId, list);
        }
        list.add(text);
        return true;
    }
}
