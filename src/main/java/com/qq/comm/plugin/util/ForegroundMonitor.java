package com.qq.comm.plugin.util;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import com.android.lib.string.decrypt.HexDecryptUtils;
import com.qq.e.comm.plugin.config.ConfigManager;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 前台监视器, 提供前台变后台以及后台编前台的回调通知.
 */
public class ForegroundMonitor {
    public Context context;
    public final List<Task> listeners = new ArrayList<Task>();
    public volatile int state = State.UNKNOWN;
    public int resumedActivityHash;

    public final Application.ActivityLifecycleCallbacks lifecycleCallbacks = new Application.ActivityLifecycleCallbacks() {
        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        }

        @Override
        public void onActivityStarted(Activity activity) {
            int lastHash = resumedActivityHash;
            resumedActivityHash = activity != null ? activity.hashCode() : lastHash;
            if (lastHash == 0) {
                enterForeground();
            }
        }

        @Override
        public void onActivityResumed(Activity activity) {
            int lastHash = resumedActivityHash;
            if (activity != null) {
                resumedActivityHash = activity.hashCode();
            }
            if (lastHash == 0) {
                enterForeground();
            }
        }

        @Override
        public void onActivityPaused(Activity activity) {
            int lastHash = resumedActivityHash;
            if (lastHash == 0 && activity != null) {
                resumedActivityHash = activity.hashCode();
            }
        }

        @Override
        public void onActivityStopped(Activity activity) {
            if (activity != null && !activity.isChangingConfigurations() && activity.hashCode() == resumedActivityHash) {
                resumedActivityHash = 0;
                enterBackground();
            }
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
        }

    };

    public static class Singleton {
        public static final ForegroundMonitor INSTANCE = new ForegroundMonitor();

        public static ForegroundMonitor getInstance() {
            return INSTANCE;
        }
    }

    /**
     * 返回 true 时从监听列表中移除.
     */
    public interface Task {
        boolean shouldRemoveOnForeground();

        boolean shouldRemoveOnBackground();
    }

    public interface DelayedTask extends Task {
        void onTimeout();
    }

    public static class State {
        public static int UNKNOWN = -1;
        public static int BACKGROUND = 0;
        public static int FOREGROUND = 1;
    }

    public static ForegroundMonitor getInstance() {
        return Singleton.getInstance();
    }

    public void init(Context context) {
        this.context = context;
        if (context instanceof Application) {
            ((Application) context).registerActivityLifecycleCallbacks(lifecycleCallbacks);
        }
    }

    public void addTask(final Task task) {
        if (task != null) {
            Dispatcher.post(new Runnable() {
                @Override
                public void run() {
                    if (!listeners.contains(task)) {
                        listeners.add(task);
                    }
                }
            });
        }
    }

    public boolean scheduleTask(final DelayedTask delayedTask) {
        if (!isForeground()) {
            return false;
        }
        addTask(delayedTask);
        long delayMillis = ConfigManager.getInstance().getSdkConfig().getInt(HexDecryptUtils.decrypt(new byte[]{}, 189), 2000);
        Dispatcher.postDelayed(new Runnable() {

            @Override
            public void run() {
                removeTask(delayedTask);
                if (delayedTask != null) {
                    delayedTask.onTimeout();
                }
            }

        }, delayMillis);
        return true;
    }

    public void removeTask(final Task task) {
        if (task != null) {
            Dispatcher.post(new Runnable() {
                @Override
                public void run() {
                    listeners.remove(task);
                }
            });
        }
    }

    public boolean isForeground() {
        if (state == State.UNKNOWN) {
            state = DeviceUtil2.isAppInForeground(context) ? State.FOREGROUND : State.BACKGROUND;
        }
        return state == State.FOREGROUND;
    }

    private void enterForeground() {
        state = State.FOREGROUND;
        Dispatcher.post(new Runnable() {
            @Override
            public void run() {
                Iterator<Task> iterator = listeners.iterator();
                while (iterator.hasNext()) {
                    Task task = iterator.next();
                    if (task.shouldRemoveOnForeground()) {
                        iterator.remove();
                    }
                }
            }
        });
    }

    private void enterBackground() {
        state = State.BACKGROUND;
        Dispatcher.post(new Runnable() {
            @Override
            public void run() {
                Iterator<Task> iterator = listeners.iterator();
                while (iterator.hasNext()) {
                    Task task = iterator.next();
                    if (task.shouldRemoveOnBackground()) {
                        iterator.remove();
                    }
                }

            }
        });
    }
}
