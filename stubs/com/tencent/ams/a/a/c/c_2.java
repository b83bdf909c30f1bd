// Stand-in for the monitor SDK's c_2 (com.tencent.ams.a.a.c.c_2): the monitor SDK's config loader; loads none here (no server), so the config is null
package com.tencent.ams.a.a.c;

import android.content.Context;

import com.tencent.ams.a.a.b.g;

public class c_2 {
    private static Context context;

    public static void c(Context c) {
        context = c;
    }

    public static void c(Context c, String key) {
        context = c;
    }

    public static g a() {
        return null;
    }
}

