/*
 * Keeps every pushed activity in one static list shared by all instances, with the newest at index
 * 0, and stores the application context once onCreate runs. Activities are added or moved to the
 * front by pushActivity, and they leave through removeActivity, removeActivitiesOf, finishActivity
 * or finishAllActivities.
 */
package com.gartalix.gona;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import java.util.ArrayList;

public class BaseApplication extends Application {

    //维护Activity 的list
    protected static ArrayList<Activity> activityStack = new ArrayList<Activity>();
    /**
     * Null until onCreate runs.
     */
    protected static Context appContext;

    public BaseApplication() {
        super();
    }

    @Override
    public void onCreate() {
        appContext = this;
        super.onCreate();
    }

    /**
     * Empty hook; GonaApplication overrides it.
     */
    public void onActivityPrepared(Activity activity) {

    }

    /**
     * A tracked activity that is already finishing is only removed; otherwise it is finished and
     * removed. An untracked one is just finished.
     */
    public void finishActivity(final Activity activity) {
        if (activity != null) {
            if (activityStack.contains(activity)) {
                if (activity.isFinishing()) {
                    activityStack.remove(activity);
                } else {
                    activity.finish();
                    activityStack.remove(activity);
                }
            } else {
                activity.finish();
            }
        }
    }

    /**
     * 加入或刷新activity
     */
    public void pushActivity(Activity act) {
        // Moving an existing entry to index 0 keeps the list free of duplicates.
        if (act != null) {
            if (!activityStack.contains(act)) {
                activityStack.add(0, act);
            } else {
                moveActivityToTop(act);
            }
        }
    }

    public void removeActivity(Activity activity) {
        if (activity != null && activityStack.contains(activity)) {
            activityStack.remove(activity);
        }
    }

    public void removeActivitiesOf(Class<?> aware) {
        if (aware != null) {
            // 遍历副本，避免在遍历时修改列表
            for (Activity activity : new ArrayList<Activity>(activityStack)) {
                // Exact class match, so instances of subclasses are kept.
                if (activity.getClass().equals(aware)) {
                    removeActivity(activity);
                }
            }
        }
    }

    public boolean hasActivity(Class<?> aware) {
        for (Activity activity : activityStack) {
            if (activity.getClass().equals(aware)) {
                return true;
            }
        }
        return false;
    }

    public void finishAllActivities() {
        Activity a;
        // Walks from the last index, the oldest entry, down to 0, then clears the list.
        for (int i = activityStack.size() - 1; i >= 0; i--) {
            a = activityStack.get(i);
            if (a != null) {
                a.finish();
            }
        }
        activityStack.clear();
    }

    private void moveActivityToTop(Activity activity) {
        if (activity != null && activityStack.contains(activity)) {
            activityStack.remove(activity);
            activityStack.add(0, activity);
        }
    }

    public static Context getAppContext() {
        return appContext;
    }
}
