// Stand-in for the ad SDK's WindowHelper (com.qq.e.comm.plugin.window.WindowHelper): the SDK's window helper; none is attached to a plain context, so from() answers null
package com.qq.e.comm.plugin.window;

import android.content.Context;

public class WindowHelper {
    private final WindowController controller = new WindowController();

    public static WindowHelper from(Context context) {
        return null;
    }

    public WindowController getController() {
        return controller;
    }
}

