/*
 * Hands out one shared instance, made on first use with double-checked locking on a volatile
 * field; debugMode starts false and is read and set directly.
 */
package ad.sdk.core.config;

/**
 * 广告 SDK 的调试开关：debugMode 打开时埋点库输出调试日志
 */
public class AdReporter {
    private static volatile AdReporter instance;
    public boolean debugMode;

    public static AdReporter getInstance() {
        if (instance == null) {
            synchronized (AdReporter.class) {
                if (instance == null) {
                    instance = new AdReporter();
                }
            }
        }
        return instance;
    }
}
