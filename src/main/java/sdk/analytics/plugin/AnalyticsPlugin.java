/*
 * Gives analytics plug-ins hooks for setup, debug mode, application and activity lifecycle, plain,
 * labelled and valued events, an account id, item use and purchase, bonuses and payments, player
 * level and level start, finish and failure, sign-in and sign-off, page start and end, the OpenGL
 * context, first-launch events and tracked parameters. Every body here is empty, so a plug-in
 * handles only the calls it overrides and silently ignores the rest.
 */
package sdk.analytics.plugin;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.microedition.khronos.opengles.GL10;

// The base of the analytics plug-ins that AnalyticsDispatcher loads; each call does nothing unless a plug-in overrides it
public abstract class AnalyticsPlugin {

    /**
     * The default returns false; a plug-in that overrides it chooses its own result.
     */
    public boolean init(Context context) {
        return false;
    }

    public void setDebugMode(boolean on) {
    }

    public void applicationAttachBaseContext(Application application) {
    }

    public void applicationOnCreate(Application application) {
    }

    public void onCreate(Activity activity) {
    }

    public void onResume(Activity activity) {
    }

    public void onPause(Activity activity) {
    }

    public void onDestroy(Activity activity) {
    }

    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
    }

    public void event(Context context, String eventName) {
    }

    public void event(Context context, String eventName, String label) {
    }

    public void event(Context context, String eventName, HashMap<String, String> params) {
    }

    public void eventValue(Context context, String eventName, HashMap<String, String> params, int value) {
    }

    public void setAccountId(String accountId) {
    }

    public void use(String item, int amount, double price) {
    }

    public void buy(String item, int amount, double price) {
    }

    public void bonus(double virtualCoin, int source) {
    }

    /**
     * The two bonus overloads differ in what is granted: a virtual-coin amount, or an item with
     * amount and price; both carry an int source.
     */
    public void bonus(String item, int amount, double price, int source) {
    }

    public void pay(double cash, double virtualCoin, int source) {
    }

    /**
     * The two pay overloads differ in the same way: cash paid for virtual coin, or cash paid for
     * an item with amount and coin value; both carry an int source.
     */
    public void pay(double cash, String item, int amount, double virtualCoin, int source) {
    }

    public void setPlayerLevel(int level) {
    }

    public void startLevel(String level) {
    }

    public void finishLevel(String level, String reason) {
    }

    public void failLevel(String level, String reason) {
    }

    public void profileSignIn(String uid) {
    }

    public void profileSignIn(String provider, String uid) {
    }

    public void profileSignOff() {
    }

    public void onPageStart(String pageName) {
    }

    public void onPageEnd(String pageName) {
    }

    public void setOpenGLContext(GL10 gl) {
    }

    public void setFirstLaunchEvent(Context context, List<String> events) {
    }

    public void trackCustomParameter(String key) {
    }

    public void trackCommonParameter(Map<String, Object> map) {
    }
}
