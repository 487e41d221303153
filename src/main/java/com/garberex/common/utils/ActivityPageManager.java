package com.garberex.common.utils;

import android.app.Activity;

import java.lang.ref.WeakReference;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The app's open activities, oldest first, and the one that is resumed now.
 * BaseActivity adds and removes itself; the application's lifecycle callbacks report resume and
 * pause.
 */
public class ActivityPageManager {

    private static volatile ActivityPageManager instance;

    /** Open activities, oldest first. */
    public final List<Activity> mActivityStack = new CopyOnWriteArrayList<>();

    private WeakReference<Activity> resumedActivity;

    private ActivityPageManager() {
    }

    public static ActivityPageManager getInstance() {
        if (instance == null) {
            synchronized (ActivityPageManager.class) {
                if (instance == null) {
                    instance = new ActivityPageManager();
                }
            }
        }
        return instance;
    }

    public void addActivity(Activity activity) {
        if (activity != null && !mActivityStack.contains(activity)) {
            mActivityStack.add(activity);
        }
    }

    public void removeActivity(Activity activity) {
        if (activity == null) {
            return;
        }
        mActivityStack.remove(activity);
        if (getCurrentResumedActivity() == activity) {
            resumedActivity = null;
        }
    }

    public void onActivityResumed(Activity activity) {
        resumedActivity = activity == null ? null : new WeakReference<>(activity);
    }

    public void onActivityPaused(Activity activity) {
        if (activity != null && getCurrentResumedActivity() == activity) {
            resumedActivity = null;
        }
    }

    /** The newest open activity, or null when none is open. */
    public Activity getCurrentActivity() {
        int size = mActivityStack.size();
        return size == 0 ? null : mActivityStack.get(size - 1);
    }

    /** The activity that is resumed now, or null between a pause and the next resume. */
    public Activity getCurrentResumedActivity() {
        WeakReference<Activity> ref = resumedActivity;
        return ref == null ? null : ref.get();
    }
}
