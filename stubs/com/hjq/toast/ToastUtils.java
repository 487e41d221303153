// Stand-in for the hjq Toast library (com.github.getActivity:ToastUtils); the app only initialises it.
package com.hjq.toast;

import android.app.Application;

public final class ToastUtils {
    private ToastUtils() {
    }

    public static void init(Application application) {
    }
}
