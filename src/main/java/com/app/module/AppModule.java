/*
 * Base class for app modules; subclasses supply the init, create and priority callbacks and must
 * set the public initialized flag themselves, since nothing here assigns it.
 */
package com.app.module;

import android.app.Application;
import android.content.Context;

/**
 * 应用
 *
 */
public abstract class AppModule {
    public boolean initialized = false;

    /**
     * 如果该module初始化完毕，则返回true
     */
    public final boolean isInitialized() {
        return initialized;
    }

    public abstract void onInit(Application application, Context context);


    public abstract void onAppCreate(Application application);

    public abstract int getPriority();
}
