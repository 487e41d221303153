// Stand-in for ARouter's (com.alibaba:arouter-api) Postcard: a route path plus the extras, flags and
// options that go into the Intent when it is navigated.
package com.alibaba.android.arouter.facade;

import android.content.Context;
import android.os.Bundle;

import androidx.core.app.ActivityOptionsCompat;

import com.alibaba.android.arouter.facade.callback.NavigationCallback;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.launcher.ARouter;

import java.io.Serializable;

public final class Postcard extends RouteMeta {
    private final Bundle mBundle = new Bundle();
    private int flags;
    private Bundle optionsCompat;

    public Postcard(String path) {
        setPath(path);
    }

    public Bundle getExtras() {
        return mBundle;
    }

    public int getFlags() {
        return flags;
    }

    public Bundle getOptionsBundle() {
        return optionsCompat;
    }

    public Postcard withString(String key, String value) {
        mBundle.putString(key, value);
        return this;
    }

    public Postcard withInt(String key, int value) {
        mBundle.putInt(key, value);
        return this;
    }

    public Postcard withBoolean(String key, boolean value) {
        mBundle.putBoolean(key, value);
        return this;
    }

    public Postcard withDouble(String key, double value) {
        mBundle.putDouble(key, value);
        return this;
    }

    public Postcard withSerializable(String key, Serializable value) {
        mBundle.putSerializable(key, value);
        return this;
    }

    public Postcard withFlags(int flag) {
        this.flags = flag;
        return this;
    }

    public Postcard addFlags(int flag) {
        this.flags |= flag;
        return this;
    }

    /**
     * A null compat clears an earlier options bundle in this stub, whereas ARouter's Postcard
     * ignores a null and keeps the bundle it had.
     */
    public Postcard withOptionsCompat(ActivityOptionsCompat compat) {
        this.optionsCompat = compat == null ? null : compat.toBundle();
        return this;
    }

    public Object navigation() {
        return navigation(null);
    }

    public Object navigation(Context context) {
        return navigation(context, null);
    }

    public Object navigation(Context context, NavigationCallback callback) {
        return ARouter.getInstance().navigation(context, this, callback);
    }
}
