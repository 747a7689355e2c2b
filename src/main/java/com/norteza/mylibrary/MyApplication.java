/*
 * Keeps a process-wide list of the activities the SDK registers so that exit can finish them all
 * at once. It is a plain lazy singleton, not an Application subclass.
 */
package com.norteza.mylibrary;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * 保存 SDK 加入的 Activity，退出时全部关闭
 */
public class MyApplication {

    private static MyApplication instance;

    private List<Activity> activityList = new ArrayList<Activity>();

    public static MyApplication getInstance() {
        if (instance == null) {
            instance = new MyApplication();
        }
        return instance;
    }

    public void addActivity(Activity activity) {
        // contains compares with equals, so registering the same activity twice keeps a single
        // entry.
        if (!activityList.contains(activity)) {
            activityList.add(activity);
        }
    }

    //关闭所有 Activity
    public void exit() {
        for (Activity activity : activityList) {
            activity.finish();
        }
        // The list is cleared after finishing so a later exit does not finish the same activities
        // again. Activities leave the list only here.
        activityList.clear();
    }
}
