package app.analytics.sdk.core.config;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

/**
 * An activation rule (StatsReporter): its type (1, 2 and 5 are reported to the server), name and code, and the
 * task items whose conditions make it up.
 */
public class TreeNode {
    private final int type;
    private final String appName;
    private final String code;
    private final List<NodeItem> items = new ArrayList<>();

    public TreeNode(int type, String appName, String code) {
        this.type = type;
        this.appName = appName;
        this.code = code;
    }

    public int getType() {
        return type;
    }

    public String getAppName() {
        return appName;
    }

    public String getCode() {
        return code;
    }

    public List<NodeItem> getItems() {
        return items;
    }

    /**
     * One task of a rule: which events it counts (fromType 2-7, event name, package, required parameter, text
     * match), how much (threshold, need count, duration mode, check mode), how often (sample rate, limit type,
     * scene status) and when it reports (activate mode). Its tasks wait in afterTasks/immediateTasks; a task met
     * is reported now or later and waits in the matching upload map until the rule's report is done.
     */
    public static class NodeItem {
        public int fromType;
        public String appName;
        public String packageName;
        public String eventName;
        public String requiredParam;
        public String activateMode;
        public String matchText;
        public int matchType;
        public int sceneStatus;
        public int checkMode;
        public int threshold;
        public int needCount;
        public int durationMode;
        public int sampleRate;
        public int limitType;
        private final ConcurrentHashMap<String, NodeItem> afterTasks = new ConcurrentHashMap<>();
        private final ConcurrentHashMap<String, NodeItem> afterTaskUploads = new ConcurrentHashMap<>();
        private final ConcurrentHashMap<String, NodeItem> immediateTasks = new ConcurrentHashMap<>();
        private final ConcurrentHashMap<String, NodeItem> immediateTaskUploads = new ConcurrentHashMap<>();

        public int getFromType() {
            return fromType;
        }

        public String getAppName() {
            return appName;
        }

        public String getPackageName() {
            return packageName;
        }

        public String getEventName() {
            return eventName;
        }

        public String getRequiredParam() {
            return requiredParam;
        }

        public String getActivateMode() {
            return activateMode;
        }

        public String getMatchText() {
            return matchText;
        }

        public int getMatchType() {
            return matchType;
        }

        public int getSceneStatus() {
            return sceneStatus;
        }

        public int getCheckMode() {
            return checkMode;
        }

        public int getThreshold() {
            return threshold;
        }

        public int getNeedCount() {
            return needCount;
        }

        public int getDurationMode() {
            return durationMode;
        }

        public int getSampleRate() {
            return sampleRate;
        }

        public int getLimitType() {
            return limitType;
        }

        public ConcurrentHashMap<String, NodeItem> getAfterTasks() {
            return afterTasks;
        }

        public ConcurrentHashMap<String, NodeItem> getAfterTaskUploads() {
            return afterTaskUploads;
        }

        public ConcurrentHashMap<String, NodeItem> getImmediateTasks() {
            return immediateTasks;
        }

        public ConcurrentHashMap<String, NodeItem> getImmediateTaskUploads() {
            return immediateTaskUploads;
        }

        // A task met that reports at once
        public void reportNow(String key, NodeItem item) {
            immediateTaskUploads.put(key, item);
        }

        // A task met that reports with the rule
        public void reportLater(String key, NodeItem item) {
            afterTaskUploads.put(key, item);
        }

        public void finishAfterTask(String key) {
            afterTaskUploads.remove(key);
        }

        public void finishImmediateTask(String key) {
            immediateTaskUploads.remove(key);
        }
    }
}
