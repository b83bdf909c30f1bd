package app.callback;

import java.util.concurrent.CopyOnWriteArrayList;

import app.analytics.sdk.core.config.TreeNode;

/**
 * The activation rules StatsReporter checks events against, and whether they have been loaded. The rules come from
 * a remote config whose address is a hidden string; no first-commit code loads them, so none are loaded.
 */
public class CacheManager {
    private static CacheManager instance;

    public boolean loaded;
    public final CopyOnWriteArrayList<TreeNode> items = new CopyOnWriteArrayList<>();

    public static synchronized CacheManager getInstance() {
        if (instance == null) {
            instance = new CacheManager();
        }
        return instance;
    }
}
