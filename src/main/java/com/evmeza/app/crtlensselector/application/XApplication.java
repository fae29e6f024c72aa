package com.evmeza.app.crtlensselector.application;

import android.app.Activity;
import android.app.Application;

import com.evmeza.app.crtlensselector.data.DataManager;
import com.facebook.drawee.backends.pipeline.Fresco;

import java.util.ArrayList;
import java.util.List;

/**
 * 应用入口：初始化图片库和数据管理，并记录打开中的 Activity（BaseActivity 在 onCreate/onDestroy 时加入/移除）。
 */
public class XApplication extends Application {
    /**
     * Null until onCreate runs. getInstance and getDataManager return whatever has been set by
     * then.
     */
    private static XApplication instance;
    private static DataManager dataManager;

    /**
     * Activity 栈，最后加入的在末尾
     */
    private final List<Activity> activityStack = new ArrayList<>();

    public static XApplication getInstance() {
        return instance;
    }

    public static DataManager getDataManager() {
        return dataManager;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Set first: the DataManager below already calls the server API, which reads its base URL
        // through this instance.
        instance = this;
        Fresco.initialize(this);
        dataManager = new DataManager(getApplicationContext());
    }

    public void addActivity(Activity activity) {
        activityStack.add(activity);
    }

    /**
     * Removes the activity from the stack and finishes it unless it is already finishing or
     * destroyed (BaseActivity calls this from onDestroy).
     */
    public void finishActivity(Activity activity) {
        // remove drops only the first equal entry. An activity not in the stack leaves it
        // unchanged.
        activityStack.remove(activity);
        if (!activity.isFinishing() && !activity.isDestroyed()) {
            activity.finish();
        }
    }

    /**
     * The last added activity, or null when the stack is empty.
     */
    public Activity currentActivity() {
        return activityStack.isEmpty() ? null : activityStack.get(activityStack.size() - 1);
    }

    /**
     * The topmost activity whose simple class name is activityClassName, e.g. "MainActivity";
     * null when none is in the stack.
     */
    public Activity getActivityWithClassNameInStack(String activityClassName) {
        // Searched from the end so the most recently added match wins when a class appears twice.
        for (int i = activityStack.size() - 1; i >= 0; i--) {
            Activity activity = activityStack.get(i);
            if (activity.getClass().getSimpleName().equals(activityClassName)) {
                return activity;
            }
        }
        return null;
    }

    /**
     * Finishes every activity above the topmost one named activityClassName (all of them when it
     * is not in the stack).
     */
    public void backToActivity(String activityClassName) {
        // Walks from the top down. finishActivity removes the entry at i, so the lower indices
        // still to be visited stay valid.
        for (int i = activityStack.size() - 1; i >= 0; i--) {
            Activity activity = activityStack.get(i);
            if (activity.getClass().getSimpleName().equals(activityClassName)) {
                return;
            }
            finishActivity(activity);
        }
    }
}
