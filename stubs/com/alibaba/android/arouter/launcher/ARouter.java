// Stand-in for ARouter (com.alibaba:arouter-api): builds Postcards, runs the interceptors, then starts the
// activity whose @Route path matches (route table: core.LogisticsCenter).
package com.alibaba.android.arouter.launcher;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import androidx.core.content.ContextCompat;

import com.alibaba.android.arouter.core.LogisticsCenter;
import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.callback.InterceptorCallback;
import com.alibaba.android.arouter.facade.callback.NavigationCallback;
import com.alibaba.android.arouter.facade.template.IInterceptor;
import com.alibaba.android.arouter.facade.template.ISyringe;

import java.util.List;

public final class ARouter {
    private static final ARouter INSTANCE = new ARouter();
    private static Context mContext;
    private static final Handler mainHandler = new Handler(Looper.getMainLooper());

    private ARouter() {
    }

    public static void init(Application application) {
        mContext = application;
        LogisticsCenter.init(application);
    }

    public static ARouter getInstance() {
        // This stub throws IllegalStateException, whereas ARouter throws its own InitException
        // with the same message.
        if (mContext == null) throw new IllegalStateException("ARouter::Init::Invoke init(context) first!");
        return INSTANCE;
    }

    /**
     * This switch and openDebug do nothing in this stub, whereas ARouter uses them to turn on its
     * logging and debug mode.
     */
    public static void openLog() {
    }

    public static void openDebug() {
    }

    public Postcard build(String path) {
        return new Postcard(path);
    }

    /** Runs the generated injector of the target, "<target class>$$ARouter$$Autowired", if it has one. */
    public void inject(Object thiz) {
        try {
            Class<?> syringe = Class.forName(thiz.getClass().getName() + "$$ARouter$$Autowired");
            ((ISyringe) syringe.getDeclaredConstructor().newInstance()).inject(thiz);
        } catch (ClassNotFoundException e) {
            // no @Autowired fields in this class
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Looks up a provider service by type; no providers are registered in this app, so none is found. */
    public <T> T navigation(Class<? extends T> service) {
        return null;
    }

    /**
     * Unlike ARouter, this stub returns null for every route and runs the interceptors in turn on
     * the calling thread, with no timeout and no green-channel bypass.
     */
    public Object navigation(Context context, Postcard postcard, NavigationCallback callback) {
        LogisticsCenter.completion(postcard);
        if (postcard.getDestination() == null) {
            if (callback != null) callback.onLost(postcard);
            return null;
        }
        if (callback != null) callback.onFound(postcard);
        intercept(LogisticsCenter.interceptors(), 0, postcard, context, callback);
        return null;
    }

    private void intercept(List<IInterceptor> interceptors, int index, Postcard postcard, Context context,
                           NavigationCallback callback) {
        if (index == interceptors.size()) {
            start(context, postcard, callback);
            return;
        }
        interceptors.get(index).process(postcard, new InterceptorCallback() {
            @Override
            public void onContinue(Postcard card) {
                intercept(interceptors, index + 1, card, context, callback);
            }

            @Override
            public void onInterrupt(Throwable exception) {
                if (callback != null) callback.onInterrupt(postcard);
            }
        });
    }

    private void start(Context context, Postcard postcard, NavigationCallback callback) {
        Context current = context == null ? mContext : context;
        Intent intent = new Intent(current, postcard.getDestination());
        intent.putExtras(postcard.getExtras());
        if (postcard.getFlags() != 0) intent.setFlags(postcard.getFlags());
        if (!(current instanceof Activity)) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Runnable launch = () -> {
            ContextCompat.startActivity(current, intent, postcard.getOptionsBundle());
            if (callback != null) callback.onArrival(postcard);
        };
        if (Looper.myLooper() == Looper.getMainLooper()) {
            launch.run();
        } else {
            mainHandler.post(launch);
        }
    }
}
