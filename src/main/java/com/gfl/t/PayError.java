package com.gfl.t;

import android.app.Activity;
import android.content.Context;

import app.config.xml.ConfigXmlReader;
import app.config.xml.SdkCore;
import app.config.xml.TaskDetail;

// The pay module base: the pay core (SdkCore) starts each module, has it pay an order and takes its result.
// The modules speak two vocabularies for the same steps (init/initWithContext, getName/getChannelName,
// pay/handlePay, onPayResult/notifyResult, isInitialized/isAvailable, markInitialized/startOrDefer,
// checkEnvironment/canInit); each pair here is one step.
public abstract class PayError {
    private boolean initialized;
    private Callback callback;
    private ConfigXmlReader configReader;
    private int errorCode;
    private String errorMessage;

    public interface Callback {
        void onComplete(TaskDetail task);
    }

    public abstract int getType();

    public boolean init(Context context) {
        return initWithContext(context);
    }

    public boolean initWithContext(Context context) {
        return false;
    }

    public String getName() {
        return getChannelName();
    }

    public String getChannelName() {
        return "";
    }

    public int getOrder() {
        return 0;
    }

    public int getChannelId() {
        return 0;
    }

    public void pay(Activity activity, TaskDetail task) {
        handlePay(activity, task);
    }

    // A module that has no pay of its own can't take the order
    public void handlePay(Activity activity, TaskDetail task) {
        task.setLayoutMode(-2);
        notifyResult(task);
    }

    public void onPayResult(TaskDetail task) {
        notifyResult(task);
    }

    public void notifyResult(TaskDetail task) {
        errorCode = task.getLayoutMode();
        errorMessage = task.getLayoutName();
        if (callback != null) {
            callback.onComplete(task);
        }
        SdkCore.getSdkInstance().dispatchOrder(task);
    }

    public boolean isInitialized() {
        return initialized;
    }

    public boolean isAvailable() {
        return isInitialized();
    }

    public void markInitialized() {
        initialized = true;
    }

    public void startOrDefer() {
        markInitialized();
    }

    public boolean checkEnvironment(Context context) {
        return context != null;
    }

    public boolean canInit(Context context) {
        return checkEnvironment(context);
    }

    public void onResume(Activity activity) {
    }

    public void onRestart(Activity activity) {
    }

    public void onDestroy(Activity activity) {
    }

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    // The module's fee table, read once from the module's fee file (named after the module)
    public ConfigXmlReader getConfigReader() {
        if (configReader == null) {
            configReader = new ConfigXmlReader();
            Context context = SdkCore.getSdkInstance().getApplication();
            if (context != null) {
                configReader.parse(context, getName());
            }
        }
        return configReader;
    }

    // The order takes the module's pay type and channel (TaskDetail.copyFrom)
    public int getSpacing() {
        return getType();
    }

    public int getPageStart() {
        return getChannelId();
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorMessage() {
        return errorMessage;
    }
}
