/*
 * Stand-in for the game platform SDK's float menu settings (ui.mifloat.menu.MenuConfig): the menu's size, from
 * the screen density.
 */
package com.xiaomi.gamecenter.sdk.ui.mifloat.menu;

import android.content.res.Resources;

public class MenuConfig {
    private static MenuConfig instance;

    public static synchronized MenuConfig getInstance() {
        if (instance == null) {
            instance = new MenuConfig();
        }
        return instance;
    }

    public int getMenuWidth() {
        return (int) (200 * Resources.getSystem().getDisplayMetrics().density);
    }

    public int getMenuHeight() {
        return (int) (48 * Resources.getSystem().getDisplayMetrics().density);
    }
}
