/*
 * Lazily created singleton using double-checked locking that holds a list of activities. add and
 * remove synchronize on the instance, and add skips null and activities already listed, so each
 * activity appears at most once.
 */
package com.privalio.dxb.utils;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * 记录已打开的页面（单例）。
 */
public class ActivityManager {

    /**
     * volatile, so the double-checked creation publishes a fully built instance to other threads.
     */
    private static volatile ActivityManager sInstance;

    private final List<Activity> mActivities = new ArrayList<>();

    private ActivityManager() {
    }

    public static ActivityManager getInstance() {
        if (sInstance == null) {
            synchronized (ActivityManager.class) {
                if (sInstance == null) {
                    sInstance = new ActivityManager();
                }
            }
        }
        return sInstance;
    }

    public synchronized void addActivity(Activity activity) {
        if (activity != null && !mActivities.contains(activity)) {
            mActivities.add(activity);
        }
    }

    public synchronized void removeActivity(Activity activity) {
        mActivities.remove(activity);
    }
}
