/*
 * Singleton registry of live activities. addActivity and removeActivity keep it current, and
 * finishAllActivity finishes each entry from the oldest up and then empties the stack, as app exit
 * needs.
 */
package cn.fenmenix.gdininfo.util;

import android.app.Activity;

import java.util.Stack;

/**
 * Activities to finish when the app exits.
 */
public class ActivityStack {
    private static final ActivityStack INSTANCE = new ActivityStack();
    private final Stack<Activity> activities = new Stack<>();

    public static ActivityStack getInstance() {
        return INSTANCE;
    }

    public void addActivity(Activity activity) {
        activities.add(activity);
    }

    public void removeActivity(Activity activity) {
        // Removing an activity that was never added does nothing.
        activities.remove(activity);
    }

    public void finishAllActivity() {
        for (Activity activity : activities) {
            activity.finish();
        }
        activities.clear();
    }
}
