/*
 * Keeps a static list of live activities in the order they were added, with the newest last;
 * currentActivity reads that last entry, and finishAll finishes every listed activity that is not
 * already finishing and then empties the list.
 */
package com.prividor.schoolrunning.utils;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * Activity 管理：记录已创建未销毁的 Activity，最后加入的为当前 Activity，可一次全部关闭
 */
public class ActivityCollector {
    private static final List<Activity> activities = new ArrayList<>();

    public static void addActivity(Activity activity) {
        // Removing first moves an activity that is added again to the end, so the list never holds
        // the same activity twice.
        activities.remove(activity);
        activities.add(activity);
    }

    public static void removeActivity(Activity activity) {
        activities.remove(activity);
    }

    /** 当前（最后加入）的 Activity，没有时为 null */
    public static Activity currentActivity() {
        return activities.isEmpty() ? null : activities.get(activities.size() - 1);
    }

    public static void finishAll() {
        // A copy is iterated, so removeActivity calls made while activities finish cannot disturb
        // the loop.
        for (Activity activity : new ArrayList<>(activities)) {
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
        activities.clear();
    }
}
