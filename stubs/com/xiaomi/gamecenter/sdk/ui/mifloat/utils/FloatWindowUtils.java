/*
 * Stand-in for the game platform SDK's float window settings (ui.mifloat.utils.FloatWindowUtils): the float's
 * saved position, and whether hiding it asks first (only the first time).
 */
package com.xiaomi.gamecenter.sdk.ui.mifloat.utils;

import android.content.Context;
import android.content.SharedPreferences;

public class FloatWindowUtils {
    private static final String PREFS = "mi_float_window";

    public static void savePosition(Context context, MiFloatPosition position) {
        prefs(context).edit().putInt("x", position.getX()).putInt("y", position.getY()).apply();
    }

    public static MiFloatPosition loadPosition(Context context) {
        MiFloatPosition position = new MiFloatPosition();
        position.setX(prefs(context).getInt("x", 0));
        position.setY(prefs(context).getInt("y", 0));
        return position;
    }

    public static boolean shouldPromptHide(Context context) {
        boolean asked = prefs(context).getBoolean("hide_asked", false);
        if (!asked) {
            prefs(context).edit().putBoolean("hide_asked", true).apply();
        }
        return !asked;
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }
}
