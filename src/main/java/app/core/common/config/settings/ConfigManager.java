package app.core.common.config.settings;

import app.config.remote.LaunchConfig;

/**
 * The real-name check's launch settings, read from the launch settings: whether the real-name screen opens as the
 * app starts (landing), and whether it opens a second after the start instead (delayed show). Both off by default.
 */
public class ConfigManager {
    private static ConfigManager instance;

    public static synchronized ConfigManager getInstance() {
        if (instance == null) {
            instance = new ConfigManager();
        }
        return instance;
    }

    public boolean isLandingEnabled() {
        return "1".equals(LaunchConfig.getInstance().getProp("real_name_landing"));
    }

    public boolean isDelayedShowEnabled() {
        return "1".equals(LaunchConfig.getInstance().getProp("real_name_delayed"));
    }
}
