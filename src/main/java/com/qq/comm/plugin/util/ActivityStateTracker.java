/*
 * Tracks Android activity lifecycle callbacks per task. For each task id it keeps an
 * insertion-ordered map from each activity's hash code to that activity's latest lifecycle state
 * code. Every callback writes its state through recordState, which creates the task's map on first
 * use via getTaskStates. On creation, the task's last-inserted entry is inspected: a leftover
 * configuration-change entry is dropped, and a stopped one makes the new activity's hash the
 * topActivityHash. That hash is cleared when the matching activity is destroyed, and getInstance
 * hands out one shared tracker.
 */
package com.qq.comm.plugin.util;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.util.SparseArray;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

import java.util.LinkedHashMap;
import java.util.Map;

public class ActivityStateTracker implements Application.ActivityLifecycleCallbacks {
    /**
     * Volatile so the double-checked locking in getInstance never publishes a partly built tracker
     * to another thread.
     */
    public static volatile ActivityStateTracker instance;
    /**
     * Keyed by task id; each inner LinkedHashMap keeps activities in the order they were first
     * recorded.
     */
    public SparseArray<LinkedHashMap<Integer, Integer>> taskActivityStates = new SparseArray<>();
    /**
     * Zero means no activity is currently marked, which is also the value after the marked
     * activity is destroyed.
     */
    public int topActivityHash;

    /**
     * Lazily creates and stores an empty map, so every caller, including read-only getLastState,
     * gets a non-null map.
     */
    private LinkedHashMap<Integer, Integer> getTaskStates(Activity activity) {
        LinkedHashMap<Integer, Integer> states = this.taskActivityStates.get(activity.getTaskId());
        if (states != null) {
            return states;
        }
        LinkedHashMap<Integer, Integer> newStates = new LinkedHashMap<>();
        this.taskActivityStates.put(activity.getTaskId(), newStates);
        return newStates;
    }

    // States: 1 created, 2 started, 3 resumed, 4 paused, 5 stopped, 6 destroyed for a configuration change
    private void recordState(Activity activity, int state) {
        // Re-putting an existing key overwrites its state but keeps its original position, so
        // state changes never move an activity to the end of the order.
        getTaskStates(activity).put(Integer.valueOf(activity.hashCode()), Integer.valueOf(state));
    }

    private void recordEvent(Activity activity, String str) {
    }

    public static ActivityStateTracker getInstance() {
        // First check skips locking once the instance exists; the second check inside the lock
        // stops two racing threads from each creating one.
        if (instance == null) {
            synchronized (ActivityStateTracker.class) {
                if (instance == null) {
                    instance = new ActivityStateTracker();
                }
            }
        }
        return instance;
    }

    private Map.Entry<Integer, Integer> getLastState(Activity activity) {
        LinkedHashMap<Integer, Integer> taskStates = getTaskStates(activity);
        Map.Entry<Integer, Integer> entry = null;
        // LinkedHashMap has no direct last-entry access, so the loop walks to the end; an empty
        // map leaves null.
        for (Map.Entry<Integer, Integer> current : taskStates.entrySet()) {
            entry = current;
        }
        return entry;
    }

    public int getTopActivityHash() {
        return this.topActivityHash;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle bundle) {
        // Example: after a rotation the old instance was recorded with 6; the new instance sees
        // that as the last entry, removes it, then records itself as 1. If the last entry were 5
        // instead, this new activity becomes topActivityHash.
        Map.Entry<Integer, Integer> lastState = getLastState(activity);
        if (lastState != null) {
            if (lastState.getValue().intValue() == 6) {
                getTaskStates(activity).remove(lastState.getKey());
            } else if (lastState.getValue().intValue() == 5) {
                this.topActivityHash = activity.hashCode();
            }
        }
        recordEvent(activity, HexDecryptUtils.decrypt(new byte[]{}, 34));
        recordState(activity, 1);
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        // Keeping the entry as 6 during a configuration change lets the next onActivityCreated in
        // the task find and remove it; otherwise the entry is dropped at once.
        if (activity.isChangingConfigurations()) {
            recordState(activity, 6);
        } else {
            getTaskStates(activity).remove(Integer.valueOf(activity.hashCode()));
        }
        // Clears the marker only when the destroyed activity is the one that set it.
        if (((long) activity.hashCode()) == ((long) this.topActivityHash)) {
            this.topActivityHash = 0;
        }
        recordEvent(activity, Base64DecryptUtils.decrypt(new byte[]{}, 54));
    }

    @Override
    public void onActivityPaused(Activity activity) {
        recordEvent(activity, Base64DecryptUtils.decrypt(new byte[]{}, 211));
        recordState(activity, 4);
    }

    @Override
    public void onActivityResumed(Activity activity) {
        recordEvent(activity, Base64DecryptUtils.decrypt(new byte[]{}, 176));
        recordState(activity, 3);
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
        recordEvent(activity, Base64DecryptUtils.decrypt(new byte[]{}, 188));
        recordState(activity, 2);
    }

    @Override
    public void onActivityStopped(Activity activity) {
        recordEvent(activity, Base64DecryptUtils.decrypt(new byte[]{}, 243));
        recordState(activity, 5);
    }
}
