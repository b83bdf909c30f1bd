/*
 * Subclasses supply the type and the account calls. Share, invite and the other social calls
 * answer their callback with null at once, and the activity hooks do nothing until overridden.
 * init only sets the inited flag and runs the ready callback on the caller's thread.
 * updateUserInfoWithDelay runs updateUserInfo later on the main thread.
 */
package com.g.cul;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

import java.util.HashMap;

import app.sdk.lifecycle.ApiResult;
import app.sdk.lifecycle.ResultCallback;
import app.util.MainThreadHandler;

// The base of a social plug-in that AgentManager loads by class name: its type, account calls and activity hooks.
// A plug-in overrides what its platform offers; what it doesn't offer answers with no result.
public abstract class Agent {
    /**
     * Set only by init and never cleared, so isInited stays true after the first init.
     */
    private boolean inited;

    public abstract int getType();

    public abstract void login(ResultCallback callback);

    public abstract void logout();

    public abstract boolean isLogined();

    public abstract ApiResult getLoginResult();

    public abstract ApiResult getUserInfo();

    public abstract void updateUserInfo(ResultCallback callback);

    public void init(Context context, Runnable onReady) {
        inited = true;
        if (onReady != null) {
            onReady.run();
        }
    }

    public boolean isInited() {
        return inited;
    }

    /**
     * The default ignores mode and does a plain login.
     */
    public void loginWithMode(int mode, ResultCallback callback) {
        login(callback);
    }

    public void updateUserInfoWithDelay(final ResultCallback callback, int delay) {
        // The delay is in milliseconds, and the call runs on the main thread whatever thread asked
        // for it.
        MainThreadHandler.postDelayed2(new Runnable() {
            @Override
            public void run() {
                updateUserInfo(callback);
            }
        }, delay);
    }

    public void setUserInfo(HashMap<String, String> params) {
    }

    public boolean isSupportSocial() {
        return false;
    }

    public void share(HashMap<String, String> params, ResultCallback callback) {
        // These defaults answer at once with a null result; a null callback throws
        // NullPointerException here and in invite, askPeople and openWxCustomer.
        callback.onResult(null);
    }

    public boolean isInviteEnabled() {
        return false;
    }

    public void invite(HashMap<String, String> params, ResultCallback callback) {
        callback.onResult(null);
    }

    public void askPeople(int action, String[] permissions, String title, String message, ResultCallback callback) {
        callback.onResult(null);
    }

    public void openWxCustomer(String extraData, String url, ResultCallback callback) {
        callback.onResult(null);
    }

    public void launchMiniProgram(String userName, String path) {
    }

    public void openApplication() {
    }

    /**
     * The lifecycle hooks are no-ops, so a plug-in overrides only the ones its platform needs.
     */
    public void onCreate(Activity activity) {
    }

    public void onStart(Activity activity) {
    }

    public void onRestart(Activity activity) {
    }

    public void onResume(Activity activity) {
    }

    public void onPause(Activity activity) {
    }

    public void onStop(Activity activity) {
    }

    public void onDestroy(Activity activity) {
    }

    public void onNewIntent(Activity activity, Intent intent) {
    }

    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
    }

    public void onConfigurationChanged(Activity activity, Configuration newConfig) {
    }

    public void onSaveInstanceState(Activity activity, Bundle outState) {
    }
}
