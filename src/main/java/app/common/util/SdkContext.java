/*
 * Holds process-wide state filled in once by init: the Application, a main-thread Handler, a
 * Handler on its own background HandlerThread, a random instance id and the enabled flag. Until
 * init runs, the getters return null or false.
 */
package app.common.util;

import android.app.Application;
import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;

import java.util.UUID;

// The application, its context and the handlers the SDK parts share; set once at the start
public final class SdkContext {
    private static Application application;
    private static Handler mainHandler;
    private static Handler workHandler;
    private static String instanceId;
    private static boolean sdkEnabled;

    private SdkContext() {
    }

    public static synchronized void init(Context context) {
        // A repeat call returns at once, so only one worker thread is ever started and the
        // instance id stays fixed for the process.
        if (application != null) {
            return;
        }
        application = (Application) context.getApplicationContext();
        mainHandler = new Handler(Looper.getMainLooper());
        HandlerThread thread = new HandlerThread(SdkContext.class.getSimpleName());
        thread.start();
        workHandler = new Handler(thread.getLooper());
        instanceId = UUID.randomUUID().toString();
        sdkEnabled = true;
    }

    public static Context getAppContext() {
        return application;
    }

    public static Application getApplication() {
        return application;
    }

    public static Handler getMainHandler() {
        return mainHandler;
    }

    public static Handler getWorkHandler() {
        return workHandler;
    }

    public static String getInstanceId() {
        return instanceId;
    }

    public static boolean isDebugEnabledFlag() {
        // This is true when AdLogger's level is 2 or higher.
        return AdLogger.logLevel > 1;
    }

    public static boolean isSdkEnabled() {
        return sdkEnabled;
    }
}
