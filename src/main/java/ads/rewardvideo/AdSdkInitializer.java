/*
 * Initializes the MiMo mediation SDK through a lazily created shared instance and reports the
 * outcome to an InitCallback. initSdk returns success at once when the initialized flag is set.
 * Otherwise it derives debug and staging flags, logs a tracking value and starts MiMoNewSdk.init.
 * The SDK listener updates initialized and retryCount, and forwards the result to the caller on
 * the main thread only while retryCount is still zero. The static helpers read or change those two
 * fields from outside the instance.
 */
package ads.rewardvideo;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.velraria.DeviceInfo;
import com.xiaomi.ad.mediation.internal.config.IMediationConfigInitListener;
import com.xiaomi.ad.mediation.internal.track.BaseAction;
import com.xiaomi.ad.mediation.mimonew.MIMOAdSdkConfig;
import com.xiaomi.ad.mediation.mimonew.MiMoNewSdk;

import app.analytics.report.SdkManager;
import app.common.util.AdLogger;
import app.util.ThreadUtils;

/**
 * 广告 SDK 初始化管理器，已初始化时重复调用直接回调成功
 */
public class AdSdkInitializer {

    /**
     * Created on the first getInstance call and reused afterwards; nothing in this class clears
     * it.
     */
    public static AdSdkInitializer instance;
    public boolean initialized = false;
    public String logPrefix = HexDecryptUtils.decrypt(new byte[]{}, 107);
    /**
     * Counts delivered successes: it goes from 0 to 1 on the first success and is never reset
     * here, so from then on neither listener callback reaches a caller.
     */
    public int retryCount = 0;

    public static boolean setInitialized(AdSdkInitializer initializer, boolean value) {
        initializer.initialized = value;
        return value;
    }

    public static int getRetryCount(AdSdkInitializer initializer) {
        return initializer.retryCount;
    }

    public static AdSdkInitializer getInstance() {
        if (instance == null) {
            instance = new AdSdkInitializer();
        }
        return instance;
    }

    public static String getLogPrefix(AdSdkInitializer initializer) {
        return initializer.logPrefix;
    }

    /**
     * Post-increment: with retryCount at 0 this returns 0 and leaves the field at 1.
     */
    public static int incrementRetryCount(AdSdkInitializer initializer) {
        return initializer.retryCount++;
    }

    /**
     * 从 PackageManager 获取应用名称
     */
    public String getAppName() {
        try {
            Context context = SdkManager.getSdkManager().getApplication();
            PackageManager packageManager = context.getPackageManager();
            ApplicationInfo applicationInfo = packageManager.getApplicationInfo(context.getPackageName(), 0);
            return packageManager.getApplicationLabel(applicationInfo).toString();
        } catch (PackageManager.NameNotFoundException unused) {
            // A missing package entry yields an empty name instead of an exception, so
            // initialization still proceeds.
            return "";
        }
    }

    /**
     * 初始化广告 SDK，完成后通过回调通知
     */
    public void initSdk(String appId, final InitCallback initCallback) {
        if (initialized) {
            // On this early path the callback runs synchronously on the calling thread, while the
            // listener path posts it to the main thread.
            if (initCallback != null) {
                initCallback.onSuccess();
            }
            AdLogger.trace(Base64DecryptUtils.decrypt(new byte[]{}, 16), logPrefix + HexDecryptUtils.decrypt(new byte[]{}, 219));
            return;
        }
        // Staging mode is chosen only when the host package name matches one fixed string;
        // TextUtils.equals also counts two nulls as equal.
        boolean equals = TextUtils.equals(SdkManager.getSdkManager().getApplication().getPackageName(), Base64DecryptUtils.decrypt(new byte[]{}, 49));
        String appName = getAppName();
        // Debug mode is on only when the stored value is exactly 1; any other value leaves it off.
        boolean isDebugEnabled = DeviceInfo.getStoredIntValue() == 1;
        MIMOAdSdkConfig build = new MIMOAdSdkConfig.Builder()
                .setDebug(isDebugEnabled)
                .setStaging(equals)
                .build();
        
        // The tracking action is built only to log one field of its content, and any exception is
        // swallowed so this logging cannot stop initialization.
        try {
            Context context = SdkManager.getSdkManager().getApplication();
            BaseAction baseAction = new BaseAction.Builder(context)
                    .action(Base64DecryptUtils.decrypt(new byte[]{}, 251))
                    .tagId("")
                    .triggerId("")
                    .build();
            String config = baseAction.mContent.optString(Base64DecryptUtils.decrypt(new byte[]{}, 125));
            String tag = HexDecryptUtils.decrypt(new byte[]{}, 191);
            AdLogger.trace(tag, logPrefix + Base64DecryptUtils.decrypt(new byte[]{}, 16) + config);
        } catch (Exception unused) {
        }

        MiMoNewSdk.init(SdkManager.getSdkManager().getApplication(), appId, appName, build, new IMediationConfigInitListener() {

            @Override
            public void onSuccess() {
                AdLogger.trace(HexDecryptUtils.decrypt(new byte[]{}, 49), logPrefix + Base64DecryptUtils.decrypt(new byte[]{}, 10));
                // only the first init result is delivered
                if (retryCount == 0) {
                    retryCount++;
                    // The flag is set before the callback is posted, so an initSdk call made in
                    // between already takes the early return.
                    initialized = true;
                    ThreadUtils.runOnMainThread(new Runnable() {

                        @Override
                        public void run() {
                            if (initCallback != null) {
                                initCallback.onSuccess();
                            }
                        }
                    });
                }
            }

            @Override
            public void onFailed(int i) {
                AdLogger.trace(Base64DecryptUtils.decrypt(new byte[]{}, 30), logPrefix + Base64DecryptUtils.decrypt(new byte[]{}, 19) + i);
                // Before any success each failure is delivered and initialized stays false, so
                // initSdk can be called again; after a success a failure is only logged and
                // initialized stays true.
                if (retryCount == 0) {
                    initialized = false;
                    ThreadUtils.runOnMainThread(new Runnable() {

                        @Override
                        public void run() {
                            if (initCallback != null) {
                                initCallback.onFailed();
                            }
                        }
                    });
                }
            }
        });
    }

    public boolean isInitialized() {
        return this.initialized;
    }

    /**
     * 广告 SDK 初始化回调
     */
    public interface InitCallback {
        void onSuccess();

        void onFailed();
    }
}
