// Stand-in for the com.sdk.plus keep-alive/wake-up SDK. Nothing is kept alive or woken on this host.
package com.sdk.plus;

import android.content.Context;

public final class WusManager {
    private static final WusManager INSTANCE = new WusManager();

    private WusManager() {
    }

    public static WusManager getInstance() {
        return INSTANCE;
    }

    public void registerUserActivity(Class<?> activity) {
    }

    public void registerUserService(Class<?> service) {
    }

    public void registerProvider(Class<?> provider) {
    }

    public void init(Context context) {
    }
}
