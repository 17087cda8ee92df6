/*
 * Keeps the one Application object in a static field so static helpers can reach a Context, and
 * holds a list of open activities that extiApp finishes together.
 */
package com.belvavex.tigerspider.util;

import android.app.Activity;
import android.app.Application;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 应用入口（清单里的 application），静态工具类用它作 Context；
 * 同时记下打开过的 Activity，退出登录时一起关闭。
 */
public class MyApplication extends Application {

    private static MyApplication instance;

    private final List<Activity> activityList = new ArrayList<>();

    public static MyApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Until onCreate has run, getInstance returns null, so helpers that use it fail if called
        // earlier.
        instance = this;
    }

    /**
     * 记下一个 Activity（CommonActivity.onCreate 调用）
     */
    public void addActivity(Activity activity) {
        // Pruning on every add stops finished activities from piling up and being held by this
        // list.
        removeFinished();
        if (!activityList.contains(activity)) {
            activityList.add(activity);
        }
    }

    /**
     * 关闭所有记下的 Activity
     */
    public void extiApp() {
        for (Activity activity : activityList) {
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
        // Clearing after finishing means later adds start from an empty list.
        activityList.clear();
    }

    /** 已关闭或已销毁的 Activity 不再保留 */
    private void removeFinished() {
        Iterator<Activity> it = activityList.iterator();
        while (it.hasNext()) {
            Activity activity = it.next();
            if (activity.isFinishing() || activity.isDestroyed()) {
                it.remove();
            }
        }
    }
}
